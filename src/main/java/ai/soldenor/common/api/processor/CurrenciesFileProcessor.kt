/*
 * Contract for reading a currencies file into a CurrenciesDTO and turning that DTO into bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.CurrenciesDTO

import java.io.BufferedReader

interface CurrenciesFileProcessor {

    fun loadFile(reader: BufferedReader): CurrenciesDTO

    fun toArrayByte(currenciesDTO: CurrenciesDTO): ByteArray

}
