package json

/** The device fields a request body sends under "device", kept in the order they are put. */
class DeviceParams : LinkedHashMap<String, Any?>() {
    fun putString(key: String, value: String?) {
        put(key, value)
    }
}
