/*
 * Contract for reading a price-list file into a PriceListDTO and turning it back into bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.PriceListDTO

import java.io.BufferedReader

interface PriceListFileProcessor {

    fun loadFile(reader: BufferedReader): PriceListDTO

    fun toArrayByte(priceListDTO:PriceListDTO): ByteArray

}
