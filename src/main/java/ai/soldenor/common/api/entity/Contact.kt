/*
 * Binds a CSV contact row by header name to an organisation's name, address and phone details. The
 * setters are private, so the CSV binding fills the values and other code can only read them.
 */
package ai.soldenor.common.api.entity

import com.opencsv.bean.CsvBindByName

class Contact {

    /**
     * Any column absent from the header, or empty in a row, leaves its property null.
     */
    @CsvBindByName(column = "contact_name")
    var contactName: String? = null
        private set

    /**
     * The same organisation_id column appears in Supplier, OrderItem, PriceItem and
     * SupplierTransportations.
     */
    @CsvBindByName(column = "organisation_id")
    var organisationId: String? = null
        private set

    @CsvBindByName(column = "street")
    var street: String? = null
        private set

    @CsvBindByName(column = "city")
    var city: String? = null
        private set

    /**
     * Parsed as an integer, so text such as 01234 becomes 1234, and non-digit postcodes do not
     * convert.
     */
    @CsvBindByName(column = "zip")
    var zip: Int? = null
        private set

    @CsvBindByName(column = "state")
    var state: String? = null
        private set

    @CsvBindByName(column = "country")
    var country: String? = null
        private set

    @CsvBindByName(column = "email")
    var email: String? = null
        private set

    @CsvBindByName(column = "telephone")
    var telephone: String? = null
        private set

    @CsvBindByName(column = "fax")
    var fax: String? = null
        private set

    /**
     * Lists every field, so printing a contact also prints its email and telephone.
     */
    override fun toString(): String {
        return "Contact(contactName=$contactName, organisationId=$organisationId, street=$street, city=$city, zip=$zip, state=$state, country=$country, email=$email, telephone=$telephone, fax=$fax)"
    }


}
