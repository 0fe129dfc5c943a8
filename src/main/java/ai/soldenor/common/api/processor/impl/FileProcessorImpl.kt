/*
 * Reads the first three lines from the reader's current position, ignoring the section name, to
 * return either a column-to-value map or the document type; each call consumes those lines.
 */
package ai.soldenor.common.api.processor.impl

import ai.soldenor.common.api.entity.enums.DocumentType
import ai.soldenor.common.api.processor.FileProcessor
import java.io.BufferedReader

class FileProcessorImpl: FileProcessor {

    override fun getHeader(reader: BufferedReader): Map<String, String> {
        reader.readLine()
        val headerList = reader.readLine().split(",")
        val values = reader.readLine().split(",")
        return HashMap<String, String>().apply {
            // A duplicate column name keeps its last value; fewer values than names throws
            // IndexOutOfBoundsException.
            headerList.forEachIndexed { index, header ->
                this[header] = values[index]
            }
        }
    }

    override fun getFileType(reader: BufferedReader): DocumentType? {
        reader.readLine()
        reader.readLine()
        // The first value of the third line is the file type
        return DocumentType.from(reader.readLine().split(',')[0])
    }
}
