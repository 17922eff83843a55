package app.navigation

import android.util.Log
import app.data.ImportFormats
import app.data.ImportResult
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaInstant
import app.model.Note
import app.model.NoteDetails
import app.model.Tag
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID

class ImportExportHelper(@JvmField val kind: Int) {

    /**
     * Reads a note that has no note header as a raw text blob.
     * Used when the first line is not a note header, treating the entire file as note content.
     */
    suspend fun readForeignNote(firstLine: String, reader: BufferedReader, onNoteRead: suspend (ImportResult) -> Unit) {
        val linesList = arrayListOf(firstLine)
        // The whole remainder is read into memory. Any failure is reported here, so it never
        // reaches the catch in readNotes.
        try {
            // Read the rest of the file content
            linesList.addAll(reader.readLines())
            val id = UUID.randomUUID().toString()
            val sep = System.lineSeparator()
            // The postfix adds a trailing separator, so a foreign note's content always ends with
            // a line break. The id is new on every import and the title is empty.
            val newNote = NoteDetails(Note(id, "", linesList.joinToString(sep, postfix = sep)))
            val importResult = ImportResult(newNote, null)
            onNoteRead(importResult)
        } catch (e: Exception) {
            Log.e("ImportExportHelper", "readNotNoteMeNoteFromReader: Failed to read external note", e)
            onNoteRead(ImportResult(null, e))
        }
    }


    /**
     * Reads notes that start with a note header, parsing header fields and note body.
     */
    suspend fun parseNoteLines(
        firstLine: String,
        reader: BufferedReader,
        onNoteRead: suspend (ImportResult) -> Unit
    ) {
        Log.d("ImportExportHelper", "readNoteMeNoteFromReader: lastLine=$firstLine")

        // Hands a finished note with its collected body lines to the caller.
        val callback: suspend (MutableList<String>, NoteDetails) -> Unit = { lines, note ->
            // writeNote ends every note with a blank line; it separates notes and is not body text.
            if (lines.lastOrNull()?.isEmpty() == true) lines.removeAt(lines.lastIndex)
            onNoteRead(
                ImportResult(
                    note.copy(note = note.note.copy(content = lines.joinToString(System.lineSeparator()))),
                    null
                )
            )
            lines.clear()
        }
        // Shared by all notes: callback joins it into the note before clearing it, so each note
        // starts with an empty body.
        val content = ArrayList<String>()
        // Holds the field prefixes seen for the current note and is cleared at each header.
        val state = LinkedHashSet<String>()

        var record = false
        var currentNote: NoteDetails? = null
        var lastLine: String? = firstLine
        while (lastLine != null) {
            when {
                // After "NOTE TEXT:" every line up to the next note header is body text, even if it
                // starts like a field label.
                record && currentNote != null && parseNoteId(lastLine) == null -> {
                    content.add(lastLine)
                }

                lastLine.startsWith("----- ") -> {
                    if (currentNote != null) {
                        Log.d("ImportExportHelper", "call back called as we moving to parsing next note")
                        callback(content, currentNote)
                    }
                    val noteId = parseNoteId(lastLine)
                    // A "----- " line without the closing " -----" stops the whole parse after one
                    // error. The previous note was already handed over above.
                    if (noteId == null) {
                        Log.e("ImportExportHelper", "readNoteMeNoteFromReader: Failed to extract note id")
                        onNoteRead(ImportResult(null, RuntimeException("Failed to extract note id")))
                        return
                    }
                    currentNote = NoteDetails(Note(noteId, "", ""))
                    state.clear()
                    record = false
                }

                lastLine.startsWith("TITLE: ") -> {
                    if (isRepeatedField(state, "TITLE: ", currentNote)) {
                        // A repeated field closes the note. currentNote stays null, so later body
                        // and field lines are dropped until the next "----- " header.
                        callback(content, currentNote!!)
                        currentNote = null
                    } else if (currentNote != null) {
                        currentNote = currentNote.copy(note = currentNote.note.copy(title = lastLine.substring(7)))
                    }
                }

                lastLine.startsWith("TAGS:") -> {
                    if (isRepeatedField(state, "TAGS:", currentNote)) {
                        callback(content, currentNote!!)
                        currentNote = null
                    } else {
                        if (currentNote != null) {
                            currentNote = currentNote.copy(tags = stringToTagList(lastLine.substring(5), onNoteRead))
                        }
                        // Marking "TITLE: " as seen here means a TITLE line that arrives after
                        // TAGS counts as a repeated field and ends the current note.
                        state += "TITLE: "
                    }
                }

                lastLine.startsWith("NOTE CREATED ON: ") -> {
                    // Parsed before the repeat check, so a malformed timestamp throws even when no
                    // note is open. readNotes catches it and reports one error, and notes already
                    // handed over stay delivered. Replacing the space with "T" gives the ISO form
                    // LocalDateTime.parse expects; 17 is the length of "NOTE CREATED ON: ".
                    val timestamp = LocalDateTime.parse(
                        lastLine.substring(17)
                            .replace(" ", "T")
                    )

                    if (isRepeatedField(state, "NOTE CREATED ON: ", currentNote)) {
                        callback(content, currentNote!!)
                        currentNote = null
                    } else if (currentNote != null) {
                        currentNote = currentNote.copy(
                            note = currentNote.note.copy(
                                createTime = timestamp.toInstant(
                                    TimeZone.currentSystemDefault()
                                )
                            )
                        )
                    }
                    Log.d("ImportExportHelper", "parse: $timestamp currentNote: $currentNote")
                }

                lastLine.startsWith("NOTE MODIFIED ON: ") -> {
                    // 18 is the length of "NOTE MODIFIED ON: ". The same parsing and failure rules
                    // apply as for the created timestamp.
                    val timestamp = LocalDateTime.parse(
                        lastLine.substring(18)
                            .replace(" ", "T")
                    )

                    if (isRepeatedField(state, "NOTE MODIFIED ON: ", currentNote)) {
                        callback(content, currentNote!!)
                        currentNote = null
                    } else if (currentNote != null) {
                        currentNote = currentNote.copy(
                            note = currentNote.note.copy(
                                updateTime = timestamp.toInstant(
                                    TimeZone.currentSystemDefault()
                                )
                            )
                        )
                    }
                    Log.d("ImportExportHelper", "parse: $timestamp currentNote: $currentNote")
                }

                lastLine.startsWith("NOTE TEXT:") -> {
                    if (isRepeatedField(state, "NOTE TEXT:", currentNote)) {
                        callback(content, currentNote!!)
                        currentNote = null
                    } else {
                        record = true
                    }
                }

                else -> {
                    // Body lines are kept only after "NOTE TEXT:" and while a note is open. Blank
                    // lines are kept too.
                    if (record && currentNote != null) {
                        content.add(lastLine)
                    }
                }
            }
            lastLine = reader.readLine()
        }

        Log.d("ImportExportHelper", "call back called from last line")
        // Flushes the last note, since no header follows it.
        currentNote?.let { callback(content, it) }
    }


    /**
     * Main entry point for reading notes from a reader, detecting whether it starts with a note header.
     */
    suspend fun readNotes(
        reader: BufferedReader, onNoteRead: suspend (ImportResult) -> Unit
    ) {
        try {
            // An empty input reports nothing to onNoteRead.
            val firstLine = reader.readLine() ?: run {
                Log.d("ImportExportHelper", "readNotesFromReader: Empty file")
                return
            }

            // Only the first line decides the mode. A header there parses the whole file as notes;
            // otherwise the whole file becomes one note.
            val uuid = parseNoteId(firstLine)
            if (uuid != null) {// Starts with a note header
                parseNoteLines(firstLine, reader, onNoteRead)
            } else {
                // Try reading it as a raw note content
                readForeignNote(firstLine, reader, onNoteRead)
            }
        } catch (e: Exception) {
            Log.e("ImportExportHelper", "readNotesFromReader: Failed to read notes", e)
            onNoteRead(ImportResult(null, e))
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun stringToTagList(str: String, onError: suspend (ImportResult) -> Unit): List<Tag> {
        val tags = ArrayList<Tag>()
        // Split the main string into individual "tag:color" parts.
        val tagParts = str.split(',')

        // Parts are split on commas and then trimmed, so "A:ff0000, B:00ff00" yields two parts.
        // Parts that fail the pattern are only logged and never reported through onError.
        for (part in tagParts) {
            val matcher =
                ImportFormats.hexColorTagPattern.matcher(part.trim()) // Trim to handle potential spaces

            if (matcher.find()) { // Use find() to locate the pattern within the string
                // Names are uppercased, so "work" is stored as "WORK".
                val tagName = matcher.group(1)?.trim()?.uppercase() // Group 1 is the tag name
                val colorHex = matcher.group(2) // Group 2 is the hex color
                Log.d(
                    "ImportExportHelper",
                    "stringToTagList: tagName=$tagName colorHex=$colorHex"
                )
                if (tagName != null && colorHex != null) {
                    try {
                        // OR with 0xFF000000 forces full alpha. "ff0000" gives 0xFFFF0000
                        // (-65536), and "80ff0000" also gives 0xFFFF0000. writeNote writes -65536
                        // back as "ffff0000".
                        val storedColor = (colorHex.toLong(16) or 0xFF000000).toInt()
                        Log.d(
                            "ImportExportHelper",
                            "stringToTagList: tagName=$tagName storedColor=${storedColor.toHexString()}"
                        )
                        tags.add(Tag("", tagName, storedColor, 0L))
                    } catch (e: NumberFormatException) {
                        val message = "Warning: Could not parse color for tag: $part"
                        Log.d("ImportExportHelper", message)
                        // The error is reported but parsing goes on. The caller can get this error
                        // result and later the note itself, without this tag.
                        onError(ImportResult(null, RuntimeException(message, e)))
                    }
                }
            } else {
                // This means the part did not match the "TAGNAME:HEXCOLOR" format
                Log.d("ImportExportHelper", "Warning: Could not parse tag string part: $part")
            }
        }
        return tags
    }

    companion object {
        /**
         * Records [field] as seen; returns true when it was already seen for the current note.
         */
        @JvmStatic
        fun isRepeatedField(fields: MutableSet<String>, field: String, note: NoteDetails?): Boolean {
            // A repeat only counts while a note is open. With no note, false is returned and the
            // set is left unchanged.
            if (field in fields) {
                if (note != null) {
                    return true
                }
            } else {
                fields.add(field)
            }
            return false
        }

        /**
         * Returns the id from a "----- id -----" header line, or null if the line is not a header.
         */
        @JvmStatic
        fun parseNoteId(line: String): String? {
            if (line.startsWith("----- ") && line.endsWith(" -----")) {
                // "----- abc -----" gives "abc". Any spaces beyond the single ones next to the
                // dashes stay part of the id.
                return line.substring(6, line.length - 6)
            }
            return null
        }

        /**
         * Writes a full note object to the writer with tags and timestamps.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeNote(
            writer: BufferedWriter, details: NoteDetails
        ) {
            //"----- ${it.id} -----"
            writer.write("----- ")
            val note = details.note
            writer.write(note.id)
            writer.write(" -----")
            writer.newLine()

            // TITLE:
            writer.write("TITLE: ")
            writer.write(note.title)
            writer.newLine()

            // TAGS:
            writer.write("TAGS:")
            // Colors are written as unpadded hex of the int, the form stringToTagList parses.
            writer.write(details.tags.joinToString(",") { tag ->
                "${tag.name}:${Integer.toHexString(tag.color)}"
            })
            writer.newLine()

            // NOTE CREATED ON: and NOTE MODIFIED ON:
            val formatter = ImportFormats.timestampFormatter
            writer.write("NOTE CREATED ON: ")
            // Formatted in the device zone. parseNoteLines reads it back in the zone current at
            // import time.
            writer.write(ZonedDateTime.ofInstant(note.createTime.toJavaInstant(), ZoneId.systemDefault()).format(formatter))
            writer.newLine()

            writer.write("NOTE MODIFIED ON: ")
            writer.write(ZonedDateTime.ofInstant(note.updateTime.toJavaInstant(), ZoneId.systemDefault()).format(formatter))
            writer.newLine()

            // NOTE TEXT: [newline here]
            writer.write("NOTE TEXT:")
            writer.newLine()

            // Note body
            writer.write(note.content)
            writer.newLine()
            // A blank line between notes.
            writer.newLine()
        }
    }
}
