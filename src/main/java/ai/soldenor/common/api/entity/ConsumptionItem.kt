/*
 * Maps one CSV consumption record onto a bean by header name: which item was consumed, when, for
 * which project, how much and in what unit. Every property is nullable, so a field left empty
 * stays null, and the class is Serializable so instances can travel as Java objects.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName
import com.opencsv.bean.CsvDate

import java.io.Serializable
import java.time.ZonedDateTime

class ConsumptionItem : Serializable {

    @CsvBindByName(column = "item_no")
    var itemNo: String? = null

    /**
     * The text must carry an offset such as +01:00 or Z, or conversion fails.
     */
    @CsvBindByName(column = "consumption_date")
    @CsvDate("yyyy-MM-dd'T'HH:mm:ssXXX")
    var consumptionDate: ZonedDateTime? = null

    @CsvBindByName(column = "project_id")
    var projectID: String? = null

    /**
     * Must hold a whole number; a value such as 2.5 does not convert.
     */
    @CsvBindByName(column = "quantity")
    var quantity: Int? = null

    @CsvBindByName(column = "unit")
    var unit: String? = null

    override fun toString(): String {
        return "ConsumptionItem(itemNo=$itemNo, consumptionDate=$consumptionDate, projectID=$projectID, quantity=$quantity, unit=$unit)"
    }
}
