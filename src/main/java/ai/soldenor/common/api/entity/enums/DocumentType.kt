package ai.soldenor.common.api.entity.enums

/**
 * The kind of a file, as named by the file_type value in its header.
 */
enum class DocumentType(val value: String) {
    CONSUMPTION("consumption"),
    CONTACT("contact"),
    CURRENCIES("currencies"),
    ITEM("item"),
    ORDER_ITEMS("order_items"),
    PRICE_LIST("price_list"),
    SUPPLIER("supplier"),
    SUPPLIER_TRANSPORTATIONS("supplier_transportations"),
    WAREHOUSE_STATE("warehouse_state");

    companion object {
        /**
         * Returns null for a file_type that no constant holds.
         */
        fun from(value: String): DocumentType? = entries.firstOrNull { it.value == value }
    }
}
