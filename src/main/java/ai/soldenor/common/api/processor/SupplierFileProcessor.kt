/*
 * Contract for loading a supplier file into a SupplierDTO and writing that DTO back as bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.SupplierDTO

import java.io.BufferedReader

interface SupplierFileProcessor {

    fun loadFile(reader: BufferedReader): SupplierDTO

    fun toArrayByte(supplierDTO: SupplierDTO): ByteArray

}
