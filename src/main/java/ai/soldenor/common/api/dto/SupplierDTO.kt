/*
 * Holds a supplier file header and rows; the list constructor reads type, creation time and region
 * by position, leaving rows null.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.Supplier
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class SupplierDTO(
	var fileType: String? = null,
	var dateCreated: ZonedDateTime? = null,
	var region: String? = null,
	var rows: List<Supplier>? = null
) {
	private val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

	constructor(data: List<String>) : this() {
		this.fileType = data[0]
		// A list with fewer than three entries throws IndexOutOfBoundsException.
		this.dateCreated = ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.region = data[2]
	}
}
