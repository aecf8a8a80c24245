/*
 * Turns a JSON value into nested maps, lists and plain values by recursing through read.
 * deserialize returns an empty map when the top value is not an object.
 */
package com.at.android.ad.core

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads a config entry as a plain map: whole numbers as Int (Long when too big), others as Double. */
class ConfigMapAdapter : JsonDeserializer<Map<String, Any>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, Any> {
        @Suppress("UNCHECKED_CAST")
        return read(json) as? Map<String, Any> ?: emptyMap()
    }

    private fun read(json: JsonElement): Any? = when {
        json.isJsonNull -> null
        // A member whose value is JSON null is left out of the map, and mapNotNull drops null
        // array items the same way.
        json.isJsonObject -> LinkedHashMap<String, Any>().also { map ->
            for ((key, value) in json.asJsonObject.entrySet()) read(value)?.let { map[key] = it }
        }
        json.isJsonArray -> json.asJsonArray.mapNotNull { read(it) }
        json.asJsonPrimitive.isBoolean -> json.asBoolean
        json.asJsonPrimitive.isNumber -> {
            val number = json.asBigDecimal
            when {
                // 2.50 strips to 2.5 (scale 1) and becomes a Double, while 3.0 strips to 3 (scale
                // 0) and goes on as a whole number.
                number.stripTrailingZeros().scale() > 0 -> number.toDouble()
                // 2147483647 has bitLength 31 and becomes an Int, while 2147483648 has bitLength
                // 32 and becomes a Long.
                number.toBigInteger().bitLength() < 32 -> number.toInt()
                else -> number.toLong()
            }
        }
        else -> json.asString
    }
}
