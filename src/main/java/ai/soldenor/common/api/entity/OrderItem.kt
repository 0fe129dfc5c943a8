/*
 * Binds one order line from CSV by header name: order and line ids, order and arrival times, item,
 * supplier, quantity, price and currency. It has no toString override, so printing it shows only
 * the class name and hash.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName
import com.opencsv.bean.CsvDate

import java.time.ZonedDateTime

class OrderItem {

    @CsvBindByName(column = "id")
    var id: String? = null

    @CsvBindByName(column = "order_id")
    var orderId: String? = null

    /**
     * Both date columns use the same offset-bearing pattern, so each must include an offset such
     * as Z.
     */
    @CsvBindByName(column = "order_date")
    @CsvDate("yyyy-MM-dd'T'HH:mm:ssXXX")
    var orderDate: ZonedDateTime? = null

    @CsvBindByName(column = "arrival_date")
    @CsvDate("yyyy-MM-dd'T'HH:mm:ssXXX")
    var arrivalDate: ZonedDateTime? = null

    @CsvBindByName(column = "item_no")
    var itemNo: String? = null

    @CsvBindByName(column = "organisation_id")
    var organisationId: String? = null

    /**
     * The property name differs from the column; the header must say qty.
     */
    @CsvBindByName(column = "qty")
    var quantity: Int? = null

    /**
     * Integer here, while PriceItem keeps its price as a Double.
     */
    @CsvBindByName(column = "item_price")
    var itemPrice: Int? = null

    @CsvBindByName(column = "currency")
    var currency: String? = null

    /**
     * Kept as text, so it is not checked as a number.
     */
    @CsvBindByName(column = "item_price_base_currency")
    var itemPriceBaseCurr: String? = null

    @CsvBindByName(column = "unit")
    var unit: String? = null

    /**
     * An empty field leaves this null rather than false.
     */
    @CsvBindByName(column = "force_update")
    var forceUpdate: Boolean? = null
}
