/*
 * Checks the file processors against small CSV texts: a header section (name line, column line,
 * value line), a blank line, then a named row section with its own column line and rows.
 * FileProcessorImpl is tested for reading file_type and the header map. Each typed processor is
 * tested by loading a text into its DTO, checking converted fields, and requiring toArrayByte to
 * return the same text byte for byte. The last two tests cover a blank line among rows and a DTO
 * whose rows are null.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.dto.ItemDTO
import ai.soldenor.common.api.entity.enums.DocumentType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.BufferedReader
import java.io.StringReader
import java.time.ZoneOffset
import java.time.ZonedDateTime

class FileProcessorsTest {

    /**
     * trimIndent drops the common indent and the blank first and last lines of the raw string, so
     * the added newline makes the text end the way the round-trip comparisons expect.
     */
    private fun csv(text: String) = text.trimIndent() + "\n"

    private fun reader(text: String) = BufferedReader(StringReader(text))

    @Test
    fun `getFileType tells the kind from file_type and null for an unknown one`() {
        // The %s slot takes the file_type value, so the two checks differ only in that one field.
        val header = "header\nfile_type,date_created\n%s,2021-03-01T08:00:00Z\n"
        assertEquals(DocumentType.SUPPLIER_TRANSPORTATIONS,
            FileProcessorImpl().getFileType(reader(header.format("supplier_transportations"))))
        // invoice matches no DocumentType value, so getFileType gives null rather than failing.
        assertNull(FileProcessorImpl().getFileType(reader(header.format("invoice"))))
    }

    @Test
    fun `getHeader maps each column name to its value`() {
        val text = "header\nfile_type,date_created,region\nsupplier,2021-03-01T08:00:00Z,EU\n"
        // Map equality ignores order, so this checks only that each of the three column names is
        // paired with its value as a string.
        assertEquals(mapOf("file_type" to "supplier", "date_created" to "2021-03-01T08:00:00Z", "region" to "EU"),
            FileProcessorImpl().getHeader(reader(text)))
    }

    @Test
    fun `consumption file loads and writes back`() {
        val text = csv("""
            header
            file_type,date_created,start,end,warehouse_name
            consumption,2021-03-01T08:00:00+01:00,2021-02-01T00:00:00Z,2021-02-28T23:59:59Z,Main

            consumption_item
            item_no,consumption_date,project_id,quantity,unit
            "A-1",2021-02-03T10:00:00+01:00,P1,5,pcs
            "B-2",2021-02-04T11:30:00Z,P2,3,kg
        """)
        val processor = ConsumptionFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals("consumption", dto.fileType)
        // An end value with Z must load with ZoneOffset.UTC, since ZonedDateTime equality also
        // compares the zone.
        assertEquals(ZonedDateTime.of(2021, 2, 28, 23, 59, 59, 0, ZoneOffset.UTC), dto.endDate)
        assertEquals("Main", dto.warehouseName)
        val row = dto.rows!![0]
        // The quotes around A-1 are removed on load, and quantity must equal the Int 5, because
        // list equality compares the elements with equals.
        assertEquals(listOf("A-1", "P1", 5, "pcs"), listOf(row.itemNo, row.projectID, row.quantity, row.unit))
        // The +01:00 offset is kept as given and not turned into UTC, otherwise this equality
        // would fail.
        assertEquals(ZonedDateTime.of(2021, 2, 3, 10, 0, 0, 0, ZoneOffset.ofHours(1)), row.consumptionDate)
        // The quotes on item_no and the exact timestamp text must come back on write for the bytes
        // to match.
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `contact file loads and writes back`() {
        val text = csv("""
            header
            file_type,date_created
            contact,2021-03-01T08:00:00Z

            contact
            contact_name,organisation_id,street,city,zip,state,country,email,telephone,fax
            Ann Lee,ORG-1,Main St 1,Springfield,12345,IL,US,ann@example.com,555-0100,555-0101
            Bob Roe,ORG-2,High St 2,Shelbyville,54321,IL,US,bob@example.com,555-0200,
        """)
        val processor = ContactFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals("contact", dto.fileType)
        assertEquals(ZonedDateTime.of(2021, 3, 1, 8, 0, 0, 0, ZoneOffset.UTC), dto.dateCreated)
        val (ann, bob) = dto.rows!!
        // zip is compared with the Int 12345, so a zip column must load as a number.
        assertEquals(listOf("Ann Lee", "ORG-1", 12345, "ann@example.com", "555-0101"),
            listOf(ann.contactName, ann.organisationId, ann.zip, ann.email, ann.fax))
        // An empty field loads as an empty string, not null, and writes back as an empty field.
        assertEquals("", bob.fax)
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `currencies file loads and writes back`() {
        val text = csv("""
            header
            file_type,date_created,region,base_currency_code,base_currency_name
            currencies,2021-03-01T08:00:00Z,EU,EUR,Euro

            currency
            currency_code,currency_name,exchange_rate
            USD,US Dollar,1.2
            GBP,Pound Sterling,0.85
        """)
        val processor = CurrenciesFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals(listOf("currencies", "EU", "EUR", "Euro"),
            listOf(dto.fileType, dto.region, dto.base_currency_code, dto.base_currency_name))
        val row = dto.rows!![1]
        // exchange_rate must equal the Double 0.85, and the second row checks that rows keep file
        // order.
        assertEquals(listOf("GBP", "Pound Sterling", 0.85), listOf(row.currency_code, row.currency_name, row.exchange_rate))
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `item file loads and writes back, a missing dimension as an empty field, a description quoted`() {
        val text = csv("""
            header
            file_type,date_created
            item,2021-03-01T08:00:00Z

            item
            item_no,description,storage_cost,width,length,height,unit,category,abc_category
            "A-1","Bolt, steel",2,10,20,30,pcs,hardware,A
            "B-2","Oil",5,,,,l,fluids,C
        """)
        val processor = ItemFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals("item", dto.fileType)
        val (bolt, oil) = dto.rows!!
        assertEquals(listOf("A-1", "Bolt, steel", 2, 10, 20, 30, "pcs", "hardware", "A"),
            listOf(bolt.itemNo, bolt.description, bolt.storageCost, bolt.width, bolt.length, bolt.height,
                bolt.unit, bolt.category, bolt.abcCategory))
        // Empty width, length and height fields load as null, and null must write back as an empty
        // field.
        assertEquals(listOf(null, null, null), listOf(oil.width, oil.length, oil.height))
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `order items file loads and writes back`() {
        val text = csv("""
            header
            file_type,date_created,start,end,warehouse_name
            order_items,2021-03-01T08:00:00Z,2021-02-01T00:00:00Z,2021-02-28T00:00:00Z,Main

            order_item
            id,order_id,order_date,arrival_date,item_no,organisation_id,qty,item_price,currency,item_price_base_currency,unit,force_update
            1,O-1,2021-02-02T09:00:00+02:00,2021-02-10T09:00:00+02:00,"A-1",ORG-1,4,12,USD,10.5,pcs,1
            2,O-2,2021-02-03T09:00:00Z,2021-02-11T09:00:00Z,"B-2",ORG-2,6,7,EUR,7,kg,0
        """)
        val processor = OrderItemsFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals(listOf("order_items", "Main"), listOf(dto.fileType, dto.warehouseName))
        assertEquals(ZonedDateTime.of(2021, 2, 1, 0, 0, 0, 0, ZoneOffset.UTC), dto.startDate)
        val (first, second) = dto.rows!!
        // id and item_price_base_currency stay strings ("1", "10.5") while qty and item_price load
        // as Ints, and force_update 1 becomes true.
        assertEquals(listOf("1", "O-1", "A-1", "ORG-1", 4, 12, "USD", "10.5", "pcs", true),
            listOf(first.id, first.orderId, first.itemNo, first.organisationId, first.quantity, first.itemPrice,
                first.currency, first.itemPriceBaseCurr, first.unit, first.forceUpdate))
        assertEquals(ZonedDateTime.of(2021, 2, 10, 9, 0, 0, 0, ZoneOffset.ofHours(2)), first.arrivalDate)
        // force_update 0 loads as false.
        assertEquals(false, second.forceUpdate)
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `price list file loads and writes back`() {
        val text = csv("""
            header
            file_type,start,end,region
            price_list,2021-01-01T00:00:00Z,2021-12-31T23:59:59Z,EU

            price_item
            item_no,organisation_id,qty,item_price,currency,lead_time,bulk,unit
            "A-1",ORG-1,10,9.99,EUR,5,no,pcs
            "B-2",ORG-2,100,1.5,USD,14,yes,kg
        """)
        val processor = PriceListFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        // This header has no date_created column, so dateCreated is null and the header line must
        // still write back without it.
        assertEquals(listOf("price_list", "EU", null), listOf(dto.fileType, dto.region, dto.dateCreated))
        assertEquals(ZonedDateTime.of(2021, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC), dto.startDate)
        val row = dto.rows!![0]
        assertEquals(listOf("A-1", "ORG-1", 10, 9.99, "EUR", 5, "no", "pcs"),
            listOf(row.itemNo, row.organisationId, row.quantity, row.itemPrice, row.currency, row.leadTime,
                row.bulk, row.unit))
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `supplier file loads and writes back, company name and description quoted`() {
        val text = csv("""
            header
            file_type,date_created,region
            supplier,2021-03-01T08:00:00Z,EU

            supplier
            organisation_id,company_id,company_name,company_description,vat_id,website
            ORG-1,C-1,"Acme, Inc","Tools, parts",DE0123,acme.example
            ORG-2,C-2,"Globex","Oils",FR0456,globex.example
        """)
        val processor = SupplierFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals(listOf("supplier", "EU"), listOf(dto.fileType, dto.region))
        val row = dto.rows!![0]
        // The quoted company name and description keep their inner commas, and the writer must
        // quote both fields again.
        assertEquals(listOf("ORG-1", "C-1", "Acme, Inc", "Tools, parts", "DE0123", "acme.example"),
            listOf(row.organisationId, row.companyId, row.companyName, row.companyDescription, row.vatId, row.website))
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `supplier transportations file loads and writes back`() {
        val text = csv("""
            header
            file_type,date_created,warehouse_name
            supplier_transportations,2021-03-01T08:00:00Z,Main

            supplier_transportation
            organisation_id,transportation_cost,currency
            ORG-1,150,EUR
            ORG-2,90,USD
        """)
        val processor = SupplierTransportationsProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals(listOf("supplier_transportations", "Main"), listOf(dto.fileType, dto.warehouseName))
        val row = dto.rows!![1]
        // transportation_cost 90 must load as the Int 90.
        assertEquals(listOf("ORG-2", 90, "USD"), listOf(row.organisationId, row.transportationCost, row.currency))
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `warehouse state file loads and writes back`() {
        val text = csv("""
            header
            file_type,date_created,warehouse_name
            warehouse_state,2021-03-01T08:00:00Z,Main

            state
            item_no,store_qty,minimum_qty,immediate_consumption,unit,total_price
            "A-1",10,2,1,pcs,100.5
            "B-2",4,1,0,kg,20
        """)
        val processor = WarehouseStateFileProcessorImpl()
        val dto = processor.loadFile(reader(text))
        assertEquals(listOf("warehouse_state", "Main"), listOf(dto.fileType, dto.warehouseName))
        val (first, second) = dto.rows!!
        // immediate_consumption 1 loads as true, while total_price stays the string 100.5.
        assertEquals(listOf("A-1", 10, 2, true, "pcs", "100.5"),
            listOf(first.itemNo, first.storeQuantity, first.minimumQuantity, first.immediateConsumption,
                first.unit, first.totalPrice))
        assertFalse(second.immediateConsumption)
        assertEquals(text, String(processor.toArrayByte(dto)))
    }

    @Test
    fun `a blank line among the rows is skipped on load`() {
        // The blank line between the two item rows must be skipped, giving exactly two rows in
        // file order.
        val text = "header\nfile_type,date_created\nitem,2021-03-01T08:00:00Z\n\nitem\n" +
                "item_no,description\n\"A-1\",Bolt\n\n\"B-2\",Oil\n"
        assertEquals(listOf("A-1", "B-2"), ItemFileProcessorImpl().loadFile(reader(text)).rows!!.map { it.itemNo })
    }

    @Test
    fun `null rows write only the two section lines`() {
        // The two-argument constructor leaves rows null, so the writer must still emit the blank
        // line, the item section name and its full column line, and then nothing more.
        val dto = ItemDTO("item", ZonedDateTime.of(2021, 3, 1, 8, 0, 0, 0, ZoneOffset.UTC))
        assertTrue(String(ItemFileProcessorImpl().toArrayByte(dto)).endsWith(
            "\n\nitem\nitem_no,description,storage_cost,width,length,height,unit,category,abc_category\n"))
    }
}
