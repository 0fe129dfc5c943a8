/*
 * Reads the file named by the first argument twice: once to learn its document type from the
 * header, and once to load it with the processor for that type. The loaded DTO is printed, then
 * written back to bytes and printed as text. An unknown file_type ends the process with status 1
 * before the second read. The generic show helper ties each processor's loader and writer to the
 * same DTO type.
 */
package ai.soldenor.common.api.example

import ai.soldenor.common.api.entity.enums.DocumentType
import ai.soldenor.common.api.processor.impl.ConsumptionFileProcessorImpl
import ai.soldenor.common.api.processor.impl.ContactFileProcessorImpl
import ai.soldenor.common.api.processor.impl.CurrenciesFileProcessorImpl
import ai.soldenor.common.api.processor.impl.FileProcessorImpl
import ai.soldenor.common.api.processor.impl.ItemFileProcessorImpl
import ai.soldenor.common.api.processor.impl.OrderItemsFileProcessorImpl
import ai.soldenor.common.api.processor.impl.PriceListFileProcessorImpl
import ai.soldenor.common.api.processor.impl.SupplierFileProcessorImpl
import ai.soldenor.common.api.processor.impl.SupplierTransportationsProcessorImpl
import ai.soldenor.common.api.processor.impl.WarehouseStateFileProcessorImpl
import java.io.BufferedReader
import java.io.File
import kotlin.system.exitProcess

/**
 * Tells the kind of the file given as the argument, reads it into its DTO, prints the DTO and then
 * the text that the DTO is written back as.
 */
fun main(args: Array<String>) {
    val file = File(args[0])
    // use closes this first reader, so the second reader at the next read starts again from the
    // file's first line when the processor loads it.
    val type = file.bufferedReader().use { FileProcessorImpl().getFileType(it) }
    if (type == null) {
        // exitProcess returns Nothing, so type is smart-cast to non-null below and the when needs
        // no null branch.
        System.err.println("$file: unknown file_type")
        exitProcess(1)
    }
    println("$file: $type")
    // The when is an expression over every DocumentType constant, so it is exhaustive and yields a
    // ByteArray; a new constant breaks compilation here until it gets a branch.
    val text = file.bufferedReader().use { reader ->
        when (type) {
            DocumentType.CONSUMPTION -> ConsumptionFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.CONTACT -> ContactFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.CURRENCIES -> CurrenciesFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.ITEM -> ItemFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.ORDER_ITEMS -> OrderItemsFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.PRICE_LIST -> PriceListFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.SUPPLIER -> SupplierFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.SUPPLIER_TRANSPORTATIONS ->
                SupplierTransportationsProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
            DocumentType.WAREHOUSE_STATE -> WarehouseStateFileProcessorImpl().let { show(reader, it::loadFile, it::toArrayByte) }
        }
    }
    // String(ByteArray) decodes with the platform default charset.
    print(String(text))
}

/**
 * Loads, prints the DTO through its toString, then hands that same DTO to write; T makes a loader
 * and writer from different processors fail to type-check.
 */
private fun <T> show(reader: BufferedReader, load: (BufferedReader) -> T, write: (T) -> ByteArray): ByteArray =
    load(reader).also(::println).let(write)
