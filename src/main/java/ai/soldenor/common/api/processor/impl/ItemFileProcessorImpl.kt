/*
 * Converts a two-section CSV text into an ItemDTO and back again. The first section holds a header
 * record, and the second holds the item rows. loadFile reads from a single BufferedReader in a
 * fixed order: plain readLine calls consume the header section, then OpenCSV parses whatever
 * remains. toArrayByte writes the same layout, so the skip counts used when reading line up with
 * the text this class produces.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.ItemDTO
import ai.soldenor.common.api.entity.Item
import ai.soldenor.common.api.processor.ItemFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class ItemFileProcessorImpl: ItemFileProcessor {
    /**
     * Section names and column lines used only when writing; reading skips these lines instead of
     * checking them.
     */
    private val HEAD_STATUS = "header"
    private val HEADER = "file_type,date_created"
    private val RESULT_STATUS = "item"
    private val RESULT_HEADER = "item_no,description,storage_cost,width,length,height,unit,category,abc_category"
    /**
     * XXX prints the offset as in +02:00, or Z for a zero offset.
     */
    private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    /**
     * The header must be read before the rows because both steps advance the same reader.
     */
    override fun loadFile(reader: BufferedReader): ItemDTO {
        logger.info { "Start converting consumption to DTO" }
        val itemDTO = processHeaderToDTO(reader)
        itemDTO.rows = processRowsToDTO(reader)
        logger.info { "Converting item to DTO has been completed" }

        return itemDTO
    }

    override fun toArrayByte(itemDTO: ItemDTO): ByteArray {
        logger.info { "Start converting itemDTO to ByteArray" }
        val result = getHeader(itemDTO) + getRows(itemDTO)
        logger.info { "ItemDTO has been converted" }

        // Kotlin's toByteArray encodes as UTF-8 by default.
        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): ItemDTO {
        logger.info { "Start converting of item header" }
        // skip the section name and the column names of the header section
        reader.readLine()
        reader.readLine()
        logger.info { "Header has been converted" }

        // The third line holds the header values, split on bare commas with no quote handling, so
        // a comma inside a value would yield an extra element.
        return ItemDTO(reader.readLine().split(","))
    }

    /**
     * OpenCSV reads from the reader's current position, just after the header values, and
     * continues to the end of the input.
     */
    private fun processRowsToDTO(reader: BufferedReader): List<Item> {
        logger.info { "Start converting of items rows" }
        // skip the blank separator line and the section name before the item column names
        val rowsDTO = CsvToBeanBuilder<Item>(reader)
            .withType(Item::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()
        logger.info { "Rows has been converted" }

        return rowsDTO
    }

    private fun getHeader(itemDTO: ItemDTO): String {
        return HEAD_STATUS + "\n" +
                HEADER + "\n" +
                itemDTO.fileType + "," +
                DATE_TIME_FORMATTER.format(itemDTO.dateCreated) + "\n\n"

    }

    private fun getRows(itemDTO: ItemDTO): String {
        var result = RESULT_STATUS + "\n" +
                RESULT_HEADER + "\n"
        // Fields follow RESULT_HEADER's order; when rows is null, only the section name and column
        // line are written.
        itemDTO.rows?.forEach {
            // The item number and the description are quoted, so a comma inside them stays in one
            // field; a null dimension becomes an empty field rather than the text "null".
            result += "\"" + it.itemNo + "\"," +
                    "\"" + it.description + "\"," +
                    it.storageCost + "," +
                    (it.width ?: "") + "," +
                    (it.length ?: "") + "," +
                    (it.height ?: "") + "," +
                    it.unit + "," +
                    it.category + "," +
                    it.abcCategory + "\n"
        }

        return result
    }
}
