/*
 * Holds a warehouse state file's header (file type, creation time, warehouse name) plus its
 * WarehouseState rows; the list constructor fills only the header, leaving rows null.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.WarehouseState

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class WarehouseStateDTO(

        var fileType: String? = null,

        var dateCreated: ZonedDateTime? = null,

        var warehouseName: String? = null,

        var rows: MutableList<WarehouseState>? = null
) {

        /**
         * Initialised while this() runs, so it is ready before the list constructor parses; data
         * class equality and toString ignore it.
         */
        private val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

        // Expects [fileType, dateCreated, warehouseName] in this order
        constructor(data: List<String>) : this() {
                this.fileType = data[0]
                // XXX accepts offsets such as +02:00 or Z; other text throws
                // DateTimeParseException.
                this.dateCreated =
                        ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN))
                this.warehouseName = data[2]
        }
}
