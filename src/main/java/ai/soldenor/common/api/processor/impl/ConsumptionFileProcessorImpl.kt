/*
 * Converts consumption data between ConsumptionDTO and a CSV text with two sections: a "header"
 * block with one data row and a "consumption_item" block of item rows. loadFile reads both
 * sections from the same reader in order, so the header step must use up its three lines before
 * the row parser starts. toArrayByte writes the same layout back.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.ConsumptionDTO
import ai.soldenor.common.api.entity.ConsumptionItem
import ai.soldenor.common.api.processor.ConsumptionFileProcessor

import com.opencsv.bean.CsvToBeanBuilder

import mu.KotlinLogging

import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class ConsumptionFileProcessorImpl : ConsumptionFileProcessor {

    private val HEAD_STATUS: String = "header"
    private val HEADER: String = "file_type,date_created,start,end,warehouse_name"
    private val RESULT_STATUS = "consumption_item"

    private val RESULT_HEADER = "item_no,consumption_date," +
            "project_id,quantity,unit"

    /**
     * XXX prints the zone offset, so every date formatted here needs a value that carries an
     * offset, or format throws.
     */
    private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): ConsumptionDTO {
        logger.info { "Start converting consumption to DTO" }
        val dto = processHeaderToDTO(reader)
        dto.rows = processRowsToDTO(reader)
        logger.info { "Converting consumption to DTO has been completed" }
        return dto
    }

    override fun toArrayByte(consumptionDTO: ConsumptionDTO): ByteArray {
        logger.info { "Start converting consumptionDTO to ByteArray" }
        val result = getHeader(consumptionDTO) + getRows(consumptionDTO)
        logger.info { "ConsumptionDTO has been converted" }
        // Kotlin's toByteArray encodes with UTF-8 by default.
        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): ConsumptionDTO {
        logger.info { "Start converting of consumption header" }

        // skip the section name and the column names line
        reader.readLine()
        reader.readLine()
        logger.info { "Header has been converted" }
        // The third line is the header's data row. It is split on every comma, with no quote
        // handling, before it goes to the DTO constructor.
        return ConsumptionDTO(reader.readLine().split(","))
    }

    private fun processRowsToDTO(reader: BufferedReader): List<ConsumptionItem> {
        logger.info { "Start converting of consumption rows" }
        // Skips the blank line and the section name after the header row, so the column-name line
        // becomes the header that binds fields by name; the filter drops empty lines.
        val rowsDTO = CsvToBeanBuilder<ConsumptionItem>(reader)
            .withType(ConsumptionItem::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()

        logger.info { "Rows has been converted" }
        return rowsDTO
    }

    private fun getHeader(consumptionDTO: ConsumptionDTO): String {
        // The trailing blank line is one of the two lines that processRowsToDTO skips when the
        // text is read back.
        return HEAD_STATUS + '\n' +
                HEADER + '\n' +
                consumptionDTO.fileType + ',' +
                DATE_TIME_FORMATTER.format(consumptionDTO.dateCreated) + ',' +
                DATE_TIME_FORMATTER.format(consumptionDTO.startDate) + ',' +
                DATE_TIME_FORMATTER.format(consumptionDTO.endDate) + ',' +
                consumptionDTO.warehouseName + "\n\n"
    }

    private fun getRows(consumptionDTO: ConsumptionDTO): String {
        var result = RESULT_STATUS + '\n' + RESULT_HEADER + '\n'
        consumptionDTO.rows?.forEach {
            // Only itemNo is quoted; the other values are written as plain text, and a null value
            // prints as null.
            result += "\"" + it.itemNo + "\"," +
                    DATE_TIME_FORMATTER.format(it.consumptionDate) +
                    ',' + it.projectID +
                    ',' + it.quantity +
                    ',' + it.unit +
                    '\n'
        }
        return result
    }
}
