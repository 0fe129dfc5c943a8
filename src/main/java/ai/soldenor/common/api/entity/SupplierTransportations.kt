/*
 * Binds a per-supplier transportation cost row from CSV by header name; the cost must be an
 * integer.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class SupplierTransportations {

    @CsvBindByName(column = "organisation_id")
    var organisationId: String? = null

    @CsvBindByName(column = "transportation_cost")
    var transportationCost: Int? = null

    @CsvBindByName(column = "currency")
    var currency: String? = null



}
