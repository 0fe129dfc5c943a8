/*
 * Holds one stock row that OpenCSV binds by the column names in the annotations. Every field
 * except immediateConsumption is nullable and starts as null, and toString prints all six fields.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class WarehouseState {

    @CsvBindByName(column = "item_no")
    var itemNo: String? = null

    @CsvBindByName(column = "store_qty")
    var storeQuantity: Int? = null

    @CsvBindByName(column = "minimum_qty")
    var minimumQuantity: Int? = null

    /**
     * Unlike the other fields, this one is non-null and defaults to false.
     */
    @CsvBindByName(column = "immediate_consumption")
    var immediateConsumption: Boolean = false

    @CsvBindByName(column = "unit")
    var unit: String? = null

    @CsvBindByName(column = "total_price")
    var totalPrice: String? = null

    override fun toString(): String {
        return "WarehouseState(itemNo=$itemNo," +
                " storeQuantity=$storeQuantity," +
                " minimumQuantity=$minimumQuantity," +
                " immediateConsumption=$immediateConsumption," +
                " unit=$unit," +
                " total price=$totalPrice)"
    }
}
