/*
 * Contract for reading a supplier transportations file into a SupplierTransportationDTO and
 * converting that DTO back into a byte array.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.SupplierTransportationDTO

import java.io.BufferedReader

interface SupplierTransportationsProcessor {

    fun loadFile(reader: BufferedReader): SupplierTransportationDTO

    fun toArrayByte(supplierTransportationDTO: SupplierTransportationDTO): ByteArray

}
