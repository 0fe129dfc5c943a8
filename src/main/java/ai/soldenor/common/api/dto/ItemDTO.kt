/*
 * Holds an item file's header and rows; the list constructor parses the type and the creation
 * timestamp from its first two strings and leaves rows null.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.Item
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class ItemDTO(
    var fileType: String? = null,
    var dateCreated: ZonedDateTime? = null,
    var rows: List<Item>? = null
    ){

    private val DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ssXXX"

    constructor(data: List<String>): this(){
        this.fileType = data[0]
        this.dateCreated = (ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN)))
    }
}
