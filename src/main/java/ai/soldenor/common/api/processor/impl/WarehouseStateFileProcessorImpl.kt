/*
 * Converts a two-section CSV warehouse state file into a WarehouseStateDTO and back into bytes.
 * loadFile reads the header section line by line, then hands the same reader to OpenCSV for the
 * row section, so the reader's position carries from one step to the next. toArrayByte writes both
 * sections in the same layout: a status line, a column line, then values, with a blank line after
 * the header section.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.WarehouseStateDTO
import ai.soldenor.common.api.entity.WarehouseState
import ai.soldenor.common.api.processor.WarehouseStateFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class WarehouseStateFileProcessorImpl : WarehouseStateFileProcessor {
    private val HEAD_STATUS: String = "header"
    private val HEADER: String = "file_type,date_created,warehouse_name"
    private val RESULT_STATUS: String = "state"
    private val RESULT_HEADER: String =
        "item_no,store_qty,minimum_qty,immediate_consumption,unit,total_price"
    /**
     * The XXX offset prints Z for a zero offset or a form like +02:00, so dateCreated must carry
     * an offset for format to succeed.
     */
    private val DATE_TIME_FORMATTER: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): WarehouseStateDTO {
        logger.info { "Start converting warehouseState to DTO" }
        return this.processHeaderToDTO(reader).apply {
            // Must run after the header is parsed, since both read from the shared reader's
            // current position.
            rows = processRowsToDTO(reader)
        }.also {
            logger.info { "Converting warehouseState to DTO has been completed" }
        }
    }

    /**
     * Header and rows are joined into one string, then encoded with Kotlin's default UTF-8.
     */
    override fun toArrayByte(warehouseStateDTO: WarehouseStateDTO): ByteArray {
        logger.info { "Start converting warehouseStateDTO to ByteArray" }
        return (getHeader(warehouseStateDTO) + getRows(warehouseStateDTO)).also {
            logger.info { "WarehouseStateDTO has been converted" }
        }.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): WarehouseStateDTO {
        logger.info { "Start converting of warehouseState header" }
        // These are the header section's status line and column line; the third line holds the
        // values.
        reader.readLine() // skip first line
        reader.readLine() // skip second line
        logger.info { "Header has been converted" }
        // The third line's fields, split on every comma, are passed as one list to the
        // WarehouseStateDTO constructor.
        return reader.readLine().split(",").run(::WarehouseStateDTO)
    }

    private fun processRowsToDTO(reader: BufferedReader): MutableList<WarehouseState> {
        logger.info { "Start converting of warehouseState rows" }
        return CsvToBeanBuilder<WarehouseState>(reader).apply {
            withType(WarehouseState::class.java)
            // Skips the blank separator line and the "state" status line, leaving the column line
            // next.
            withSkipLines(2)
            withIgnoreLeadingWhiteSpace(true)
            withFilter(CsvEmptyLineFilterImpl())
        }.build().parse().also {
            logger.info { "Rows has been converted" }
        }
    }

    private fun getHeader(warehouseStateDTO: WarehouseStateDTO): String {
        return "$HEAD_STATUS\n" +
                "$HEADER\n" +
                "${warehouseStateDTO.fileType},${DATE_TIME_FORMATTER.format(warehouseStateDTO.dateCreated)},${warehouseStateDTO.warehouseName}\n\n"
    }

    /**
     * Item numbers are quoted, immediateConsumption becomes 1 or 0, and every row ends in a
     * newline; null rows yield only the two heading lines.
     */
    private fun getRows(warehouseStateDTO: WarehouseStateDTO): String {
        return "$RESULT_STATUS\n" +
                "$RESULT_HEADER\n" +
                warehouseStateDTO.rows?.joinToString("") { warehouseState ->
                    "\"${warehouseState.itemNo}\"," +
                            "${warehouseState.storeQuantity}," +
                            "${warehouseState.minimumQuantity}," +
                            "${if (warehouseState.immediateConsumption) "1" else "0"}," +
                            "${warehouseState.unit}," +
                            "${warehouseState.totalPrice}\n"
                }.orEmpty()
    }
}
