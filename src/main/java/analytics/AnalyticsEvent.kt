package analytics

import android.util.Log

/**
 * One statistics event: the callers fill the fields they know and call [send] (or [report]); the
 * event goes out with its name and every field that was set.
 */
class AnalyticsEvent {
    @JvmField var eventName: String? = null
    @JvmField var eventname: String? = null
    @JvmField var eventId: String? = null
    @JvmField var eventKey: String? = null
    @JvmField var category: String? = null
    @JvmField var subCategory: String? = null
    @JvmField var page: String? = null
    @JvmField var pageName: String? = null
    @JvmField var label: String? = null
    @JvmField var value: String? = null
    @JvmField var detail: String? = null
    @JvmField var status: String? = null
    @JvmField var source: String? = null
    @JvmField var sourceName: String? = null
    @JvmField var statKey: String? = null
    @JvmField var flag: String? = null
    @JvmField var remark: String? = null
    @JvmField var type: String? = null
    @JvmField var action: String? = null
    @JvmField var actionName: String? = null
    @JvmField var actionKey: String? = null
    @JvmField var item: String? = null
    @JvmField var subItem: String? = null
    @JvmField var itemId: String? = null
    @JvmField var itemName: String? = null
    @JvmField var module: String? = null
    @JvmField var moduleName: String? = null
    @JvmField var content: String? = null
    @JvmField var contentType: String? = null
    @JvmField var contentId: String? = null
    @JvmField var funcId: String? = null
    @JvmField var materialId: String? = null
    @JvmField var feature: String? = null
    @JvmField var tag: String? = null
    @JvmField var target: String? = null
    @JvmField var tab: String? = null
    @JvmField var position: String? = null
    @JvmField var entrance: String? = null
    @JvmField var clickType: String? = null
    @JvmField var navigationState: String? = null
    @JvmField var billingState: String? = null
    @JvmField var durationSeconds: String? = null
    @JvmField var count: String? = null
    @JvmField var opCode: String? = null
    @JvmField var skuId: String? = null
    @JvmField var extra: String? = null
    @JvmField var extraInfo: String? = null
    @JvmField var extra1: String? = null
    @JvmField var extra2: String? = null
    @JvmField var extra3: String? = null
    @JvmField var extra4: String? = null
    @JvmField var extra5: String? = null
    @JvmField var param6: String? = null
    @JvmField var env: String? = null
    @JvmField var group: String? = null
    @JvmField var channel: String? = null
    @JvmField var programId: String? = null
    @JvmField var srcPage: String? = null
    @JvmField var v3: String? = null
    @JvmField var v4: String? = null
    @JvmField var v5: String? = null
    @JvmField var vn: String? = null
    @JvmField var avi: String? = null

    /** The fields that were set, by name. */
    fun toMap(): Map<String, String> = javaClass.declaredFields
        .filter { it.type == String::class.java && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .mapNotNull { field -> (field.get(this) as String?)?.let { field.name to it } }
        .toMap()

    fun send() {
        Log.i("AnalyticsEvent", "${eventName ?: eventname ?: eventId ?: eventKey} ${toMap()}")
    }

    fun report() = send()

    fun commit() = send()
}
