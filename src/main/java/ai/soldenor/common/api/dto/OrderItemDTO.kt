/*
 * Carries an order-item file's header and its rows; the list constructor fills the header by
 * position and leaves rows null.
 */
package ai.soldenor.common.api.dto

import ai.soldenor.common.api.entity.OrderItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class OrderItemDTO(
	var fileType: String? = null,
	var dateCreated: ZonedDateTime? = null,
	var startDate: ZonedDateTime? = null,
	var endDate: ZonedDateTime? = null,
	var warehouseName: String? = null,
	var rows: List<OrderItem>? = null
) {
	private val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

	constructor(data: List<String>) : this() {
		this.fileType = data[0]
		// Each timestamp must carry seconds and an offset such as +02:00, or parse throws
		// DateTimeParseException.
		this.dateCreated = ZonedDateTime.parse(data[1], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.startDate = ZonedDateTime.parse(data[2], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.endDate = ZonedDateTime.parse(data[3], DateTimeFormatter.ofPattern(DATE_PATTERN))
		this.warehouseName = data[4]
	}
}
