/*
 * Converts a sectioned CSV text into a SupplierTransportationDTO and back again. loadFile reads
 * the header section line by line and then passes the same reader to opencsv for the row beans, so
 * the header must be read first. toArrayByte writes the header section, a blank line, then the
 * supplier_transportation section, and encodes the result as bytes.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.SupplierTransportationDTO
import ai.soldenor.common.api.entity.SupplierTransportations
import ai.soldenor.common.api.processor.SupplierTransportationsProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class SupplierTransportationsProcessorImpl : SupplierTransportationsProcessor {

    private val HEAD_STATUS = "header"

    private val HEADER = "file_type,date_created,warehouse_name"

    private val RESULT_STATUS = "supplier_transportation"

    private val RESULT_HEADER = "organisation_id,transportation_cost,currency"

    /**
     * The XXX pattern writes the zone offset as Z or a form like +02:00, and it needs a
     * dateCreated value that carries an offset.
     */
    private val DATE_TIME_FORMATTER  = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): SupplierTransportationDTO{
        logger.info { "Start converting supplier to DTO" }

        // The header and row steps share the reader's position, so this call must come before
        // processRowsToDTO.
        val dto = processHeaderToDTO(reader)

        dto.rows = processRowsToDTO(reader)

        logger.info { "Converting supplier to DTO has been completed" }

        return dto
    }

    override fun toArrayByte(supplierTransportationDTO: SupplierTransportationDTO): ByteArray {
        logger.info { "Start converting supplierTransportationDTO to ByteArray" }

        val result = getHeader(supplierTransportationDTO) + getRows(supplierTransportationDTO)

        logger.info { "SupplierDTO has been converted" }

        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): SupplierTransportationDTO{
        logger.info { "Start converting of supplierTransportations header" }
        //skip header status
        reader.readLine()
        //skip header caption
        reader.readLine()

        logger.info { "Header has been converted" }

        // The third line is split on commas, and the resulting fields are passed to the DTO
        // constructor.
        return SupplierTransportationDTO(reader.readLine().split(","))
    }

    private fun processRowsToDTO(reader: BufferedReader): List<SupplierTransportations>{
        logger.info { "Start converting of supplierTransportations rows" }

        // Two more lines are skipped before the bean mapping starts, and the filter drops empty
        // lines from the mapped rows.
        val rowsDTO = CsvToBeanBuilder<SupplierTransportations>(reader)
            .withType(SupplierTransportations::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()

        logger.info { "Rows has been converted" }

        return rowsDTO
    }

    private fun getHeader(supplierTransportationDTO: SupplierTransportationDTO): String {
        var result = ""
        result += HEAD_STATUS + "\n" + HEADER + "\n"
        // The trailing blank line separates the header section from the row section.
        result += supplierTransportationDTO.fileType + "," + DATE_TIME_FORMATTER.format(supplierTransportationDTO.dateCreated) + "," + supplierTransportationDTO.warehouseName + "\n\n"
        return result
    }

    private fun getRows(supplierTransportationDTO: SupplierTransportationDTO): String {
        var result = ""

        result += RESULT_STATUS + "\n" + RESULT_HEADER + "\n"

        // When rows is null, the section still gets its status and caption lines but no data
        // lines.
        supplierTransportationDTO.rows?.forEach {
            result += it.organisationId + "," + it.transportationCost + "," + it.currency + "\n"
        }

        return result
    }
}
