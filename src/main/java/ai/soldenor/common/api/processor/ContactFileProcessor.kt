/*
 * Contract for parsing a contact file into a ContactDTO and serialising it back to bytes.
 */
package ai.soldenor.common.api.processor

import ai.soldenor.common.api.dto.ContactDTO

import java.io.BufferedReader

interface ContactFileProcessor {

    fun loadFile(reader: BufferedReader): ContactDTO

    fun toArrayByte(contactDTO: ContactDTO): ByteArray

}
