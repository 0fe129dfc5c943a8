@file:JvmName("OrderItemsFileProcessorImplKt")

package ai.soldenor.common.api.processor.impl

import mu.KotlinLogging

/**
 * File-level logger shared by this package's processor code.
 */
internal val logger = KotlinLogging.logger {}
