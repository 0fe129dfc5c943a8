/*
 * Keeps a parsed CSV line only when some field is non-empty, dropping blank lines.
 */
package ai.soldenor.common.api.processor.impl

import com.opencsv.bean.CsvToBeanFilter

class CsvEmptyLineFilterImpl: CsvToBeanFilter {
    override fun allowLine(strings: Array<out String>): Boolean {
        strings.forEach {
            if (it.isNotEmpty()) return true
        }
        return false
    }
}
