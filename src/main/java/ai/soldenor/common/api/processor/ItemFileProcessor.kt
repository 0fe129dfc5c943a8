/*
 * Contract for reading an item file into an ItemDTO and writing it to bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.ItemDTO

import java.io.BufferedReader

interface ItemFileProcessor {

    fun loadFile(reader: BufferedReader): ItemDTO

    fun toArrayByte(itemDTO: ItemDTO): ByteArray

}
