package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.ContactDTO
import ai.soldenor.common.api.entity.Contact
import ai.soldenor.common.api.processor.ContactFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader

private val logger = KotlinLogging.logger {}

class ContactFileProcessorImpl : ContactFileProcessor {

    private val HEAD_STATUS = ""
    private val HEADER = ""
    private val RESULT_STATUS = ""
    private val RESULT_HEADER = ""

    override fun loadFile(reader: BufferedReader): ContactDTO {
        val dto = processHeaderToDTO(reader)
        // The three header lines are already consumed; skipping two more (the blank separator and
        // the section status line) leaves the column-name line next for the row parser.
        val rows = CsvToBeanBuilder<Contact>(reader)
            .withType(Contact::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()
        dto.rows = rows
        return dto
    }

    override fun toArrayByte(contactDTO: ContactDTO): ByteArray {
        TODO("Not yet implemented")
    }

    private fun processHeaderToDTO(reader: BufferedReader): ContactDTO {
        // Skip the section status and column-name lines; the third line holds the header values
        reader.readLine()
        reader.readLine()
        // Runs before row parsing because both read the same reader. A file with fewer than three
        // lines throws here, since readLine returns null.
        return ContactDTO(reader.readLine().split(","))
    }

    private fun getHeader(contactDTO: ContactDTO): String {
        TODO("Not yet implemented")
    }

    private fun getRows(contactDTO: ContactDTO): String {
        TODO("Not yet implemented")
    }
}
