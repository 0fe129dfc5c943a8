/*
 * Converts between a SupplierDTO and a two-section CSV text: a "header" section holding file type,
 * creation date and region, then a "supplier" section with one line per supplier. loadFile reads
 * the header lines directly and then hands the same reader to OpenCSV for the rows, so the header
 * must be consumed first. toArrayByte writes both sections back in the layout that loadFile
 * expects.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.SupplierDTO
import ai.soldenor.common.api.entity.Supplier
import ai.soldenor.common.api.processor.SupplierFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class SupplierFileProcessorImpl : SupplierFileProcessor {

    /**
     * Section markers and column-name lines are written before each section; loading skips these
     * lines without checking their text.
     */
    private val HEAD_STATUS = "header"
    private val HEADER = "file_type,date_created,region"
    private val RESULT_STATUS = "supplier"
    private val RESULT_HEADER = "organisation_id,company_id,company_name,company_description,vat_id,website"
    /**
     * XXX writes the zone offset with a colon, such as +02:00, and writes Z for a zero offset.
     */
    private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): SupplierDTO {
        logger.info { "Start converting supplier to DTO" }

        val dto = processHeaderToDTO(reader)
        // This must run after processHeaderToDTO, because both read the same reader and the rows
        // begin where the header section ends.
        dto.rows = processRowsToDTO(reader)

        logger.info { "Converting supplier to DTO has been completed" }

        return dto
    }

    override fun toArrayByte(supplierDTO: SupplierDTO): ByteArray {
        logger.info { "Start converting supplierDTO to ByteArray" }

        val result = getHeader(supplierDTO) + getRows(supplierDTO)

        logger.info { "SupplierDTO has been converted" }

        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): SupplierDTO {
        logger.info { "Start converting of supplier header" }

        // skip the section marker and the column names line
        reader.readLine()
        reader.readLine()

        logger.info { "Header has been converted" }

        // The third line holds the header values; the comma-split list is passed unchanged to the
        // SupplierDTO constructor.
        return SupplierDTO(reader.readLine().split(","))
    }

    private fun processRowsToDTO(reader: BufferedReader): List<Supplier> {
        logger.info { "Start converting of supplier rows" }

        // In the layout written by getHeader and getRows, the two skipped lines are the blank
        // separator and the "supplier" marker, so the column-names line comes next.
        val rowsDTO: List<Supplier> = CsvToBeanBuilder<Supplier>(reader)
            .withType(Supplier::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()

        logger.info { "Rows has been converted" }

        return rowsDTO
    }

    private fun getHeader(supplierDTO: SupplierDTO): String {
        return HEAD_STATUS + '\n' +
                HEADER + '\n' +
                supplierDTO.fileType +
                ',' +
                DATE_TIME_FORMATTER.format(supplierDTO.dateCreated) +
                ',' +
                supplierDTO.region + "\n\n"
    }

    private fun getRows(supplierDTO: SupplierDTO): String {
        // Each pass of the loop builds a new string with +=. In Kotlin string concatenation, a
        // null field is written as the text null.
        var result = RESULT_STATUS + '\n' + RESULT_HEADER + '\n'

        // With null rows, only the marker and column-names lines are written. The company name and
        // description are quoted, so a comma inside them stays in one field.
        val rows = supplierDTO.rows ?: emptyList()

        for (supplier in rows) {
            result += supplier.organisationId +
                    ',' +
                    supplier.companyId +
                    ",\"" +
                    supplier.companyName +
                    "\",\"" +
                    supplier.companyDescription +
                    "\"," +
                    supplier.vatId +
                    ',' +
                    supplier.website +
                    '\n'
        }

        return result
    }
}
