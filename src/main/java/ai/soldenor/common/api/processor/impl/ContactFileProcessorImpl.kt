/*
 * Reads and writes contact files laid out as a header section (section name, column names, one
 * value line), a blank line, then a contact section (section name, column names, one row per
 * contact). loadFile consumes the header lines itself and then passes the same reader to opencsv
 * for the rows, so the header must be read first; toArrayByte writes the same layout back.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.ContactDTO
import ai.soldenor.common.api.entity.Contact
import ai.soldenor.common.api.processor.ContactFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class ContactFileProcessorImpl : ContactFileProcessor {

    private val HEAD_STATUS = "header"
    private val HEADER = "file_type,date_created"
    private val RESULT_STATUS = "contact"
    private val RESULT_HEADER =
        "contact_name,organisation_id,street,city,zip,state,country,email,telephone,fax"
    /**
     * XXX prints the zone offset, as Z for zero or as +02:00 otherwise, so the formatted date must
     * carry an offset.
     */
    private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): ContactDTO {
        val dto = processHeaderToDTO(reader)
        dto.rows = CsvToBeanBuilder<Contact>(reader)
            .withType(Contact::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()
        return dto
    }

    override fun toArrayByte(contactDTO: ContactDTO): ByteArray {
        logger.info { "Start converting contactDTO to ByteArray" }
        val result = getHeader(contactDTO) + getRows(contactDTO)
        logger.info { "ContactDTO has been converted" }
        // Encoded as UTF-8, the default charset of Kotlin's toByteArray.
        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): ContactDTO {
        // Skip the section status and column-name lines; the third line holds the header values
        reader.readLine()
        reader.readLine()
        // Needs at least three lines: at end of stream readLine returns null and split throws; how
        // the values map to fields is left to ContactDTO.
        return ContactDTO(reader.readLine().split(","))
    }

    private fun getHeader(contactDTO: ContactDTO): String {
        // The trailing blank line is the first of the two lines that loadFile skips before the rows.
        return HEAD_STATUS + "\n" +
                HEADER + "\n" +
                contactDTO.fileType + "," +
                DATE_TIME_FORMATTER.format(contactDTO.dateCreated) + "\n\n"
    }

    private fun getRows(contactDTO: ContactDTO): String {
        var result = RESULT_STATUS + "\n" +
                RESULT_HEADER + "\n"
        // With null rows, only the section name and the column names are written.
        contactDTO.rows?.forEach {
            // Values are joined as they are, with no quoting, in the same order as RESULT_HEADER.
            result += it.contactName + "," +
                    it.organisationId + "," +
                    it.street + "," +
                    it.city + "," +
                    it.zip + "," +
                    it.state + "," +
                    it.country + "," +
                    it.email + "," +
                    it.telephone + "," +
                    it.fax + "\n"
        }
        return result
    }
}
