/*
 * Holds a currency file's header (type, timestamp, region, base currency) plus its rows; as a
 * plain class it has no generated equals, hashCode or copy, unlike the data classes beside it.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.Currencies
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class CurrenciesDTO(
    var fileType: String? = null,
    var dateCreated: ZonedDateTime? = null,
    var region: String? = null,
    var base_currency_code: String? = null,
    var base_currency_name: String? = null,
    var rows: List<Currencies>? = null

){

    private val DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ssXXX"

    /**
     * Reads five positional strings and leaves rows null; fewer entries throw
     * IndexOutOfBoundsException.
     */
    constructor(data: List<String>): this(){
        this.fileType = data[0]
        this.dateCreated = (ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN)))
        this.region = data[2]
        this.base_currency_code = data[3]
        this.base_currency_name = data[4]
    }
}
