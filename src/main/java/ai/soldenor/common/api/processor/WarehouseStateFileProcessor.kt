/*
 * Contract for loading a warehouse-state file into a WarehouseStateDTO and turning that DTO back
 * into a byte array.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.WarehouseStateDTO

import java.io.BufferedReader

interface WarehouseStateFileProcessor {

    fun loadFile(reader: BufferedReader): WarehouseStateDTO

    fun toArrayByte(warehouseStateDTO: WarehouseStateDTO): ByteArray

}
