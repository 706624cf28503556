/*
 * Gson factory giving polymorphic reading and writing for one base type. create answers only for
 * exactly baseType. It builds one delegate adapter per registered subtype plus a reverse map from
 * class to label. The returned adapter picks a delegate by the object's "type" string when
 * reading, and by the value's class when writing.
 */
package com.cylara.news.network.api.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads a value declared as [baseType] as the subtype registered for its "type" label. The label
 * stays in the object, so a field mapped to "type" still sees it; an unknown label reads as null.
 */
class RuntimeTypeAdapterFactory<T : Any>(private val baseType: Class<T>) : TypeAdapterFactory {
    private val subtypes = LinkedHashMap<String, Class<out T>>()

    /**
     * A later registration under the same label replaces the earlier class. Delegates are copied
     * when create runs, so registrations made after that are not seen by that adapter.
     */
    fun registerSubtype(type: Class<out T>, label: String) = apply { subtypes[label] = type }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) return null
        val elements = gson.getAdapter(JsonElement::class.java)
        @Suppress("UNCHECKED_CAST")
        val delegates = subtypes.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) as TypeAdapter<R> }
        val labels: Map<Class<*>, String> = subtypes.entries.associate { it.value to it.key }
        return object : TypeAdapter<R>() {
            override fun write(out: JsonWriter, value: R) {
                // Lookup is by exact class, so a subclass of a registered subtype has no label and
                // throws.
                val label = labels[(value as Any).javaClass]
                    ?: throw JsonParseException("No label registered for ${value.javaClass.name}")
                val json = delegates.getValue(label).toJsonTree(value).asJsonObject
                // The label is added only when the delegate wrote no "type" or a JSON null, so a
                // non-null "type" written from a field is kept.
                if (json.get("type")?.isJsonNull != false) json.addProperty("type", label)
                elements.write(out, json)
            }

            override fun read(reader: JsonReader): R? {
                val json = elements.read(reader)?.takeIf { it.isJsonObject } ?: return null
                // A missing or non-primitive "type" gives a null label, and delegates[null] is
                // null, so such an object reads as null too.
                val label = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                return delegates[label]?.fromJsonTree(json)
            }
        }.nullSafe()
    }
}
