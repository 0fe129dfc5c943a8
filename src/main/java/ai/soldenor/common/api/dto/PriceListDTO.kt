/*
 * Holds a price-list header and rows, filling the header by position from strings.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.PriceItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class PriceListDTO(
	var fileType: String? = null,
	var dateCreated: ZonedDateTime? = null,
	var startDate: ZonedDateTime? = null,
	var endDate: ZonedDateTime? = null,
	var region: String? = null,
	var rows: List<PriceItem>? = null
) {
	private val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

	constructor(data: List<String>) : this() {
		this.fileType = data[0]
		// This layout has no creation timestamp, so the dates sit at indexes 1 and 2 and the
		// region at 3.
		this.dateCreated = null
		this.startDate = ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.endDate = ZonedDateTime.parse(data[2], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.region = data[3]
	}
}
