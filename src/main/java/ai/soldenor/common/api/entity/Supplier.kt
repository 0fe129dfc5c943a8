/*
 * Binds a supplier's company CSV row by header name, with each property nullable so empty or
 * missing columns stay null. Its organisation_id matches the column of that name in the contact,
 * order, price and transportation beans.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class Supplier {

    @CsvBindByName(column = "organisation_id")
    var organisationId: String? = null

    @CsvBindByName(column = "company_name")
    var companyName: String? = null

    @CsvBindByName(column = "company_description")
    var companyDescription: String? = null

    @CsvBindByName(column = "company_id")
    var companyId: String? = null

    @CsvBindByName(column = "vat_id")
    var vatId: String? = null

    @CsvBindByName(column = "website")
    var website: String? = null

    override fun toString(): String {
        return "Supplier(organisationId=$organisationId, companyName=$companyName, companyDescription=$companyDescription, companyId=$companyId, vatId=$vatId, website=$website)"
    }


}
