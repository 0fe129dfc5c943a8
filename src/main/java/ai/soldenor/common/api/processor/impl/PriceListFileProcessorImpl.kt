/*
 * Converts a sectioned CSV price list to and from PriceListDTO. loadFile reads everything from one
 * shared BufferedReader. The header step consumes the first three lines, then opencsv parses the
 * remaining lines as PriceItem beans, so the two steps must run in that order. toArrayByte writes
 * the same layout back: a header section, a blank line, then a price_item section with one line
 * per item.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.PriceListDTO
import ai.soldenor.common.api.entity.PriceItem
import ai.soldenor.common.api.processor.PriceListFileProcessor
import com.opencsv.bean.CsvToBeanBuilder
import mu.KLogger
import mu.KotlinLogging
import java.io.BufferedReader
import java.time.format.DateTimeFormatter

private val logger: KLogger = KotlinLogging.logger {}

class PriceListFileProcessorImpl : PriceListFileProcessor {

  private val HEAD_STATUS = "header"
  private val HEADER = "file_type,start,end,region"
  private val RESULT_STATUS = "price_item"
  private val RESULT_HEADER = "item_no,organisation_id,qty,item_price,currency,lead_time,bulk,unit"
  private val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

  override fun loadFile(reader: BufferedReader): PriceListDTO {
    logger.info { "Start converting priceList to DTO" }
    val priceListDTO = processHeaderToDTO(reader)
    priceListDTO.rows = processRowsToDTO(reader)
    logger.info { "Converting priceList to DTO has been completed" }
    return priceListDTO
  }

  override fun toArrayByte(priceListDTO: PriceListDTO): ByteArray {
    logger.info { "Start converting priceListDTO to ByteArray" }

    val result: String = getHeader(priceListDTO) +
      getRows(priceListDTO)

    logger.info { "PriceListDTO has been converted" }
    // Kotlin's toByteArray encodes as UTF-8 by default.
    return result.toByteArray()
  }

  private fun processHeaderToDTO(reader: BufferedReader): PriceListDTO {
    logger.info { "Start converting of priceList header" }
    // skip headers of processor
    reader.readLine() // = "header"
    reader.readLine() // = file_type,start,end,region
    logger.info { "Header has been converted" }
    // Only the third line carries values. It is split on every comma, so "a,b,c,d" gives four
    // fields for the PriceListDTO constructor.
    return PriceListDTO(reader.readLine().split(","))
  }

  private fun processRowsToDTO(reader: BufferedReader): List<PriceItem> {
    logger.info { "Start converting of priceItem rows" }
    val rowsDTO: List<PriceItem> = CsvToBeanBuilder<PriceItem>(reader)
      .withType(PriceItem::class.java)
      .withSkipLines(2)
      .withIgnoreLeadingWhiteSpace(true)
      .withFilter(CsvEmptyLineFilterImpl())
      .build().parse()
    logger.info { "Rows has been converted" }
    return rowsDTO
  }

  /**
   * Both dates use an offset pattern with a colon, such as +01:00, and the trailing blank line
   * separates the two sections.
   */
  private fun getHeader(priceListDTO: PriceListDTO) =
    HEAD_STATUS
      .plus('\n')
      .plus(HEADER)
      .plus('\n')
      .plus(priceListDTO.fileType)
      .plus(',')
      .plus(DATE_TIME_FORMATTER.format(priceListDTO.startDate))
      .plus(',')
      .plus(DATE_TIME_FORMATTER.format(priceListDTO.endDate))
      .plus(',')
      .plus(priceListDTO.region)
      .plus('\n')
      .plus('\n')

  private fun getRows(priceListDTO: PriceListDTO): String {
    var result = RESULT_STATUS
      .plus('\n')
      .plus(RESULT_HEADER)
      .plus('\n')

    // If rows is null, only the marker and column lines are written. Only itemNo is quoted, and a
    // null field is written as the text "null".
    priceListDTO.rows?.forEach {
      result = result
        .plus('"')
        .plus(it.itemNo)
        .plus('"')
        .plus(',')
        .plus(it.organisationId)
        .plus(',')
        .plus(it.quantity)
        .plus(',')
        .plus(it.itemPrice)
        .plus(',')
        .plus(it.currency)
        .plus(',')
        .plus(it.leadTime)
        .plus(',')
        .plus(it.bulk)
        .plus(',')
        .plus(it.unit)
        .plus('\n')
    }
    return result
  }
}
