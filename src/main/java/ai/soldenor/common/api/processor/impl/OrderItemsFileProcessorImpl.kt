/*
 * Converts a sectioned CSV order-item file into an OrderItemDTO and back into bytes. loadFile
 * reads the header section line by line and then hands the same reader to OpenCSV for the item
 * rows. The row parsing therefore depends on the reader sitting exactly where the header parsing
 * stopped. toArrayByte writes the same layout: a header section, a blank line, then the order_item
 * section with its column names and one line per row.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.OrderItemDTO
import ai.soldenor.common.api.entity.OrderItem
import ai.soldenor.common.api.processor.OrderItemsFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class OrderItemsFileProcessorImpl : OrderItemsFileProcessor {


    private val HEAD_STATUS = "header"
    private val HEADER = "file_type,date_created,start,end,warehouse_name"
    private val RESULT_STATUS = "order_item"
    private val RESULT_HEADER =
        "id,order_id,order_date,arrival_date,item_no,organisation_id,qty,item_price,currency,item_price_base_currency,unit,force_update"

    /**
     * The XXX offset prints Z for UTC and a form such as +02:00 otherwise.
     */
    private val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): OrderItemDTO {
        // This must run first, because it consumes three lines (section status, column names and
        // values) that the row parser never sees.
        val dto = processHeaderToDTO(reader)
        logger.info { "Start converting orderItem to DTO" }
        dto.rows = processRowsToDTO(reader)
        logger.info { "Converting orderItem to DTO has been completed" }
        return dto
    }

    override fun toArrayByte(orderItemDTO: OrderItemDTO): ByteArray {
        logger.info { "Start converting orderItemDTO to ByteArray" }
        val result = getHeader(orderItemDTO) + getRows(orderItemDTO)
        logger.info { "orderItemDTO has been converted" }
        // Kotlin's toByteArray encodes as UTF-8 by default.
        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): OrderItemDTO {
        logger.info { "Start converting of orderItem header" }
        // Skip the section status line and the column names line
        reader.readLine()
        reader.readLine()
        logger.info { "Header has been converted" }
        // A file with fewer than three lines makes readLine return null, and the split then
        // throws.
        return OrderItemDTO(reader.readLine().split(","))
    }

    private fun processRowsToDTO(reader: BufferedReader): List<OrderItem> {
        logger.info { "Start converting of consumption rows" }
        // In the layout written by getHeader and getRows, skipping two lines passes the blank
        // separator and the order_item line. OpenCSV then reads the RESULT_HEADER line as the
        // column names for bean binding.
        val rowsDTO: List<OrderItem> = CsvToBeanBuilder<OrderItem>(reader)
            .withType(OrderItem::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()
        logger.info { "Rows has been converted" }
        return rowsDTO
    }

    private fun getHeader(orderItemDTO: OrderItemDTO): String {
        return ("${HEAD_STATUS}\n" +
                "${HEADER}\n" +
                "${orderItemDTO.fileType},${
                    DATE_TIME_FORMATTER.format(
                        orderItemDTO.dateCreated
                    )
                },${DATE_TIME_FORMATTER.format(orderItemDTO.startDate)},${
                    DATE_TIME_FORMATTER.format(
                        orderItemDTO.endDate
                    )
                },${orderItemDTO.warehouseName}\n\n")
    }

    private fun getRows(orderItemDTO: OrderItemDTO): String {
        var result = "${RESULT_STATUS}\n" +
                "${RESULT_HEADER}\n"

        // With null rows, the output holds only the section status and column-name lines.
        orderItemDTO.rows?.let {
            // itemNo is quoted so that commas inside it stay in one field, forceUpdate is written
            // as 1 or 0, and a null forceUpdate throws a NullPointerException.
            it.forEach { row ->
                result += "${row.id},${row.orderId},${
                    DATE_TIME_FORMATTER.format(
                        row.orderDate
                    )
                },${DATE_TIME_FORMATTER.format(row.arrivalDate)},\"${row.itemNo}\",${row.organisationId},${row.quantity},${row.itemPrice},${row.currency},${row.itemPriceBaseCurr},${row.unit},${row.forceUpdate!!.let { if (it) "1" else "0" }}\n"
            }
        }
        return result
    }

}
