/*
 * Reads and writes currency files: a header section whose value line holds file type, creation
 * date, region and base currency code and name, a blank line, then a currency section with one
 * code, name and rate row per currency. loadFile reads the header lines directly and then lets
 * opencsv parse the rest of the same reader, so the two steps must run in that order; toArrayByte
 * rebuilds the same layout as UTF-8 bytes.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.CurrenciesDTO
import ai.soldenor.common.api.entity.Currencies
import ai.soldenor.common.api.processor.CurrenciesFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger = KotlinLogging.logger {}

class CurrenciesFileProcessorImpl : CurrenciesFileProcessor {

    private val HEAD_STATUS = "header"
    private val HEADER =
        "file_type,date_created,region,base_currency_code,base_currency_name"
    private val RESULT_STATUS = "currency"
    private val RESULT_HEADER =
        "currency_code,currency_name,exchange_rate"
    /**
     * XXX needs the date value to carry a zone offset; a zero offset is written as Z.
     */
    private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun loadFile(reader: BufferedReader): CurrenciesDTO {
        logger.info { "Start converting currencies to DTO" }
        val dto = processHeaderToDTO(reader)
        dto.rows = processRowsToDTO(reader)
        logger.info { "Converting consumption to DTO has been completed" }
        return dto
    }

    override fun toArrayByte(currenciesDTO: CurrenciesDTO): ByteArray {
        logger.info { "Start converting currenciesDTO to ByteArray" }
        val result = getHeader(currenciesDTO) + getRows(currenciesDTO)

        logger.info { "CurrenciesDTO has been converted" }
        return result.toByteArray()
    }

    private fun processHeaderToDTO(reader: BufferedReader): CurrenciesDTO {
        logger.info { "Start converting of currencies header" }
        // Skip the section status and column-name lines; the third line holds the header values
        reader.readLine()
        reader.readLine()
        logger.info { "Header has been converted" }
        // If the input has fewer than three lines, readLine returns null and split throws.
        return CurrenciesDTO(reader.readLine().split(","))
    }

    private fun processRowsToDTO(reader: BufferedReader): List<Currencies> {
        logger.info { "Start converting of currencies rows" }
        val rowsDTO = CsvToBeanBuilder<Currencies>(reader)
            .withType(Currencies::class.java)
            .withSkipLines(2)
            .withIgnoreLeadingWhiteSpace(true)
            .withFilter(CsvEmptyLineFilterImpl())
            .build()
            .parse()
        logger.info { "Rows has been converted" }
        return rowsDTO
    }

    private fun getHeader(currenciesDTO: CurrenciesDTO): String {
        // Writes the five header values in HEADER's column order, then a blank line before the
        // currency section.
        return HEAD_STATUS + '\n' +
                HEADER + '\n' +
                currenciesDTO.fileType + ',' +
                DATE_TIME_FORMATTER.format(currenciesDTO.dateCreated) + ',' +
                currenciesDTO.region + ',' +
                currenciesDTO.base_currency_code + ',' +
                currenciesDTO.base_currency_name + '\n' + '\n'
    }

    private fun getRows(currenciesDTO: CurrenciesDTO): String {
        var result = RESULT_STATUS + '\n' + RESULT_HEADER + '\n'
        currenciesDTO.rows?.forEach {
            // Null rows produce only the section name and column names; each row is joined with
            // commas without quoting.
            result += it.currency_code + ',' +
                    it.currency_name + ',' +
                    it.exchange_rate + '\n'
        }
        return result
    }
}
