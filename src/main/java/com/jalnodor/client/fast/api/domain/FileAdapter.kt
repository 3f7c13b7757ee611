package com.jalnodor.client.fast.api.domain

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.File

/**
 * Gson form of the models' local File fields (kept in ObjectCache): the path as a string. Gson
 * cannot reach java.io.File's own fields on Java 9 and later.
 */
class FileAdapter : TypeAdapter<File>() {
    override fun write(out: JsonWriter, value: File?) {
        if (value == null) out.nullValue() else out.value(value.path)
    }

    override fun read(reader: JsonReader): File? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return File(reader.nextString())
    }
}
