/*
 * Builds three config texts from remote config. load parses the setting JSON and, for each KeyCfg
 * list, takes the text of the first matching config; when a list yields nothing, it reads an
 * organic or paid default key instead. The rate text is then parsed into rateConfig. The channel
 * text's "f" field and its data.abtest_id become abtestId and statKey. The fields are plain vars
 * with no locking of their own; UpdateJob and AppResetJob call load while holding appScope's lock.
 */
package app.providers

import com.google.gson.Gson
import app.config.Defaults
import app.media.model.MediaEntry
import app.util.compat.MultiHolder
import app.aging.BranchComparator
import util.IdGenerator
import com.bumptech.glide.c_2
import org.json.JSONObject

class SettingManager {
    var setting: SettingData? = null
    var rateConfig: MediaEntry? = null

    companion object {
        /**
         * One instance for the whole process; the l() extension casts its value to SettingManager,
         * so the factory's result must be one.
         */
        val lock: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyFactory(0))
    }

    val cache: Lazy<Any> = lazy(LazyFactory(this))

    var channelText: String = ""
    var adText: String = ""
    var rateText: String = ""
    var statKey: String = "null"
    var abtestId: String = ""

    fun load(reason: String) {
        // read the setting json
        var text = MultiHolder.readConfigString("artplay_setting")
        // parse json into SettingData
        this.setting = try {
            // A parse failure leaves setting null, so only the fallback keys below supply the
            // texts.
            Gson().fromJson(text, SettingData::class.java)
        } catch (e: Exception) {
            e.message
            null
        }

        // reset cached texts
        this.adText = ""
        // Cleared so texts from an earlier load do not survive when no config matches this time.
        this.channelText = ""
        this.rateText = ""

        this.setting?.let { setting ->
            // channel and camp used to match the key configs
            val userIdMd5 = IdGenerator.generate(Defaults.attribution.userId())
            val camp = Defaults.attribution.campaign()
            if (setting.cfgDy.isNotEmpty()) {
                // Each list is sorted with its own BranchComparator before picking, because
                // pickText returns the first match in that order.
                val sorted = setting.cfgDy.sortedWith(BranchComparator(9))
                this.channelText = pickText(userIdMd5, camp, sorted)
            }
            if (setting.cfgGg.isNotEmpty()) {
                val sorted = setting.cfgGg.sortedWith(BranchComparator(10))
                this.adText = pickText(userIdMd5, camp, sorted)
            }
            if (setting.cfgRt.isNotEmpty()) {
                val sorted = setting.cfgRt.sortedWith(BranchComparator(11))
                this.rateText = pickText(userIdMd5, camp, sorted)
            }
        }

        // Organic users fall back to the "nature" keys and everyone else to the "buy" keys, but
        // only for texts still empty after matching.
        val isProd = Defaults.attribution.isOrganic()

        if (channelText.isEmpty()) {
            var key = if (isProd) "artplay_sub_nature" else "artplay_sub_buy"
            this.channelText = MultiHolder.readConfigString(key).orEmpty()
        }
        if (adText.isEmpty()) {
            var key = if (isProd) "artplay_ad_nature" else "artplay_ad_buy"
            this.adText = MultiHolder.readConfigString(key).orEmpty()
        }
        if (rateText.isEmpty()) {
            var key = if (isProd) "artplay_rate_nature" else "artplay_rate_buy"
            this.rateText = MultiHolder.readConfigString(key).orEmpty()
        }

        // When rateText is empty, rateConfig keeps its value from the previous load; a parse
        // failure sets it to null.
        if (this.rateText.isNotEmpty()) {
            val res = runCatching { Gson().fromJson(this.rateText, MediaEntry::class.java) }
            res.exceptionOrNull()?.let {
                it.message
            }
            res.getOrNull().let {
                rateConfig = it
            }
        }

        // Non-JSON channel text gives "", and a missing "f" also gives "" through optString.
        val abf = runCatching {
            JSONObject(this.channelText).optString("f")
        }.getOrDefault("")

        if (abtestId != abf) {
            abtestId = abf
        }

        // For example, {"data":{"abtest_id":"A1"}} gives "artplay_sub:A1"; missing data or
        // unparsable text gives "artplay_sub:null". The initial "null" never equals either, so the
        // first load always counts as a change.
        val key = "artplay_sub:" + runCatching {
            JSONObject(this.channelText).optJSONObject("data")?.optString("abtest_id") ?: "null"
        }.getOrDefault("null")
        if (statKey != key) {
            statKey = key
            // Fires only when statKey changes, not on every load.
            c_2.y("User Statistic", LazyFactory(2) as Function0<Unit>, 22)
        }

        this.setting.toString()
        this.rateConfig.toString()
    }

    /** pick first matching text by sorted list */
    fun pickText(channel: String, camp: String, sorted: List<KeyCfg>): String {
        // A config that matches but whose key reads as empty is skipped, so a later config can
        // still win. The result is "" when none qualifies.
        for (lt in sorted) {
            var t = MultiHolder.readConfigString(lt.key).orEmpty()
            if (lt.matches(channel, camp)) {
                if (t.isNotEmpty()) {
                    lt.toString()
                    return t
                }
            }
        }
        return ""
    }
}

/** The process's one SettingManager (the remote config's settings), made on first use. */
fun androidx.camera.core.d_2.l(): SettingManager = SettingManager.lock.value as SettingManager
