/*
 * Binds an item master CSV row by header name: identity, description, storage cost, dimensions,
 * unit and categories. Cost and the three dimensions are integers, so decimal text in those
 * columns does not convert, while an empty field stays null.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class Item {

    @CsvBindByName(column = "item_no")
    var itemNo: String? = null

    @CsvBindByName(column = "description")
    var description: String? = null

    @CsvBindByName(column = "storage_cost")
    var storageCost: Int? = null

    @CsvBindByName(column = "width")
    var width: Int? = null

    @CsvBindByName(column = "length")
    var length: Int? = null

    @CsvBindByName(column = "height")
    var height: Int? = null

    @CsvBindByName(column = "unit")
    var unit: String? = null

    @CsvBindByName(column = "category")
    var category: String? = null

    /**
     * A separate column from category; both are kept as plain text without checks on their values.
     */
    @CsvBindByName(column = "abc_category")
    var abcCategory: String? = null

    override fun toString(): String {
        return "Item(itemNo=$itemNo, description=$description, storageCost=$storageCost, width=$width, length=$length, height=$height, unit=$unit, category=$category, abcCategory=$abcCategory)"
    }


}
