/*
 * Holds a consumption file's header (type, creation time, period, warehouse) plus its rows; the
 * list constructor fills only the header from positional strings and leaves rows null.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.ConsumptionItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class ConsumptionDTO (
    var fileType: String? = null,
    var dateCreated: ZonedDateTime? = null,
    var startDate: ZonedDateTime? = null,
    var endDate: ZonedDateTime? = null,
    var warehouseName: String? = null,
    var rows: List<ConsumptionItem>? = null
    ){

    private val DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ssXXX"

    /**
     * Needs at least five entries, otherwise IndexOutOfBoundsException; the timestamps must carry
     * an offset such as "Z" or "+02:00".
     */
    constructor(data: List<String>): this(){
        this.fileType = data[0]
        this.dateCreated = (ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN)))
        this.startDate = (ZonedDateTime.parse(data[2], DateTimeFormatter.ofPattern(DATE_PATTERN)))
        this.endDate = (ZonedDateTime.parse(data[3], DateTimeFormatter.ofPattern(DATE_PATTERN)))
        this.warehouseName = data[4]
    }
}
