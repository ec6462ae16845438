/*
 * The Gson the OTT API's replies are read with: Joda DateTimes from ISO-8601 strings (the offset kept as the zone),
 * enums by name, and the polymorphic models by their discriminator field: a module by "type" (Module.classOf), a lane
 * item by "item_type" (MixedList.Type), a filter by "type" (Filter.classOf).
 */
package ag.sportradar.android.spott.api.parser

import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import org.joda.time.DateTime

object GsonParser {

    fun create(): Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter)
        .registerTypeAdapterFactory(ByField(Module::class.java, "type", Module::classOf))
        .registerTypeAdapterFactory(ByField(MixedList.Item::class.java, "item_type") { type ->
            MixedList.Type.values().firstOrNull { it.name == type }?.itemClass?.java
        })
        .registerTypeAdapterFactory(ByField(Filter::class.java, "type", Filter::classOf))
        .create()

    private object DateTimeAdapter : TypeAdapter<DateTime>() {
        override fun write(out: JsonWriter, value: DateTime?) {
            out.value(value?.toString())
        }

        override fun read(reader: JsonReader): DateTime? =
            if (reader.peek() == JsonToken.NULL) reader.nextNull().let { null } else DateTime.parse(reader.nextString())
    }

    /**
     * Reads values declared as [base] as the subclass that [classOf] names for their [field]; a value whose field
     * names no known class is an error.
     */
    private class ByField<B>(
        private val base: Class<B>,
        private val field: String,
        private val classOf: (String) -> Class<out B>?
    ) : TypeAdapterFactory {

        @Suppress("UNCHECKED_CAST")
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (type.rawType != base) return null
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) out.nullValue() else (gson.getAdapter(value::class.java) as TypeAdapter<T>).write(out, value)
                }

                override fun read(reader: JsonReader): T? {
                    val json = elements.read(reader)
                    if (json.isJsonNull) return null
                    val name = json.asJsonObject.get(field)?.asString ?: ""
                    val cls = classOf(name) ?: throw JsonParseException("unknown ${base.simpleName} $field '$name'")
                    return gson.getAdapter(cls).fromJsonTree(json) as T
                }
            }
        }
    }
}
