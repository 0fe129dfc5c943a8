/*
 * Holds a contact file's header and rows; the list constructor reads only the type and the
 * creation timestamp from the first two strings and leaves rows null.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.Contact
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class ContactDTO (
    var fileType: String? = null,
    var dateCreated: ZonedDateTime? = null,
    var rows: List<Contact>? = null
){

    private val DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ssXXX"

    constructor(data: List<String>): this(){
        this.fileType = data[0]
        this.dateCreated = (ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN)))
    }
}
