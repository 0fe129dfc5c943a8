/*
 * Binds a supplier price-list CSV row by header name: item, supplier, quantity, price, currency,
 * lead time, bulk flag and unit.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class PriceItem{
    @CsvBindByName(column = "item_no")
    var itemNo: String? = null
    @CsvBindByName(column = "organisation_id")
    var organisationId: String? = null
    /**
     * The header column is qty, not quantity.
     */
    @CsvBindByName(column = "qty")
    var quantity: Int ? = null
    /**
     * Double, so fractional prices such as 3.75 convert here.
     */
    @CsvBindByName(column = "item_price")
    var itemPrice: Double? = null
    @CsvBindByName(column = "currency")
    var currency: String? = null
    @CsvBindByName(column = "lead_time")
    var leadTime: Int? = null
    /**
     * Stored as raw text; no yes/no conversion is applied.
     */
    @CsvBindByName(column = "bulk")
    var bulk: String? = null
    @CsvBindByName(column = "unit")
    var unit: String? = null

    override fun toString(): String {
        return "PriceItem(itemNo=$itemNo, organisationId=$organisationId, quantity=$quantity, itemPrice=$itemPrice, currency=$currency, leadTime=$leadTime, bulk=$bulk, unit=$unit)"
    }

}
