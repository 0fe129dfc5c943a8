/*
 * Binds a currency CSV row by header name, with property names matching the column names and the
 * rate parsed as a Double.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class Currencies{
    @CsvBindByName(column = "currency_code")
    var currency_code: String? = null
    @CsvBindByName(column = "currency_name")
    var currency_name: String? = null
    @CsvBindByName(column = "exchange_rate")
    var exchange_rate: Double? = null
}
