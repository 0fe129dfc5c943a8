/*
 * Contract for loading an order-items file as an OrderItemDTO and converting it back to bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.OrderItemDTO

import java.io.BufferedReader

interface OrderItemsFileProcessor {

    fun loadFile(reader: BufferedReader): OrderItemDTO

    fun toArrayByte(orderItemDTO: OrderItemDTO): ByteArray

}
