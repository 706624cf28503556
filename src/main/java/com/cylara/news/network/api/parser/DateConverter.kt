package com.cylara.news.network.api.parser

import app.callbacks.ServiceFactory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Dates travel as ISO 8601 timestamps; a plain "yyyy-MM-dd" date is accepted too and anything else
 * reads as null. Each call takes its own formatter, as SimpleDateFormat is not thread-safe.
 */
class DateConverter : JsonSerializer<Date>, JsonDeserializer<Date> {
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive((ServiceFactory(1)() as SimpleDateFormat).format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? =
        listOf(1, 2).firstNotNullOfOrNull {
            runCatching { (ServiceFactory(it)() as SimpleDateFormat).parse(json.asString) }.getOrNull()
        }
}
