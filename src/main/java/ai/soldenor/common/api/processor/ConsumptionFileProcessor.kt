/*
 * Contract for reading a consumption file into a ConsumptionDTO and writing one back to bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.ConsumptionDTO

import java.io.BufferedReader

interface ConsumptionFileProcessor {

    fun loadFile(reader: BufferedReader): ConsumptionDTO

    fun toArrayByte(consumptionDTO: ConsumptionDTO): ByteArray

}
