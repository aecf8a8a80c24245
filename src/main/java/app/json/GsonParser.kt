package app.json

import com.google.gson.Gson

/** Writes a value as JSON text. */
class GsonParser {
    fun parse(value: Any?): String = Gson().toJson(value)
}
