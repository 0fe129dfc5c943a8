/*
 * Contract for reading a file's header as a name-to-value map and its document type, which may be
 * null.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.entity.enums.DocumentType

import java.io.BufferedReader

interface FileProcessor {
    fun getHeader(reader: BufferedReader): Map<String, String>

    fun getFileType(reader: BufferedReader): DocumentType?
}
