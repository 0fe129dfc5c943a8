/*
 * Holds a supplier-transportation header and rows, filled from strings by position; unlike the
 * other headers it is a plain class, so it has no generated equals or copy.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.SupplierTransportations
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class SupplierTransportationDTO(
	var fileType: String? = null,
	var dateCreated: ZonedDateTime? = null,
	var warehouseName: String? = null,
	var rows: List<SupplierTransportations>? = null
) {
	private val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

	constructor(data: List<String>) : this() {
		this.fileType = data[0]
		this.dateCreated = ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.warehouseName = data[2]
	}
}
