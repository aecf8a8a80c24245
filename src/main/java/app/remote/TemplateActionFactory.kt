/*
 * Builds the BaseAction list for a module from two sources: bundled templates, read from a raw
 * JSON resource and pointing at asset paths, and server module content. buildModuleActions loads
 * the bundled templates first. It then turns each content entry into an action, through
 * ActionFactory or, for module 131317, through the aging actions, and fills it with
 * fillActionFields. Bundled templates come first in the list, except in module 131317, where they
 * are appended after the server entries.
 */
package app.remote

import util.IdGenerator
import app.action.ActionFactory
import app.util2.ViewUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import app.AppContextHolder
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.VideoDorbeRenAction
import com.torvitec.video.module.home.bean.ModuleBean
import com.torvitec.video.module.home.bean.ModuleContentBean
import com.torvitec.video.module.home.bean.HomeTemplateLocalBean
import android.text.format.Formatter
import org.json.JSONObject

object TemplateActionFactory {

    val uniqueKeys = mutableSetOf<String>()

    /**
     * Returns true only when the text parses as a JSON object; null, empty or malformed text and a
     * JSON array such as "[1]" all give false.
     */
    fun isValidJson(json: String?): Boolean {
        if (json.isNullOrEmpty()) return false

        return try {
            JSONObject(json)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Maps the module id to a key in the raw template JSON. An id that is not listed returns an
     * empty list before any resource is read, and an empty id selects the "animal" key.
     */
    fun loadTemplateActions(moduleId: String): List<BaseAction> {
        val type = when {
            moduleId.isNullOrEmpty() -> "animal"
            moduleId == "888890" || moduleId == "888891" -> "ai_draw"
            moduleId == "131003" -> "cartoon"
            moduleId == "131005" -> "face_swap"
            moduleId == "131125" -> "ai_face"
            moduleId == "100005" -> "hot"
            moduleId == "100006" -> "hot"
            moduleId == "131317" -> "time_magic"
            else -> return emptyList()
        }
        return try {
            val context = AppContextHolder.getAppContext()
            val templateJson = ResourceUtils.readRaw2String(2131755023, null)
            // getString throws when the key is absent, and the catch below turns that into an
            // empty list for the whole module.
            val rawJson = JSONObject(templateJson).getString(type)

            if (rawJson.isEmpty())
                return emptyList()

            val listType = HomeTemplateListType().type
            val list = Gson().fromJson<List<HomeTemplateLocalBean>>(rawJson, listType)
            val resources = context.resources
            val packageName = ViewUtils.getAppPackageName()
            list.map { item ->
                val action = ActionFactory.createActionForId(item.moduleId).apply {
                    setMaterialId(item.moduleId)
                    outputPath = "file:///android_asset/home_template/$type/${item.previewUrl}"
                    // getIdentifier returns 0 when no raw resource has that name.
                    videoResId = resources.getIdentifier(item.videoUrl, "raw", packageName)
                    enabled = item.isVip
                    subId = item.templateId
                    label = item.templateName
                    tag = item.otherMsg
                    note = item.author
                    actionType = item.style
                }

                item.zip?.let { zipName ->
                    action.zipPath = "file:///android_asset/home_template/$type/$zipName"
                    // The size comes from the length of the asset's file descriptor; openFd throws
                    // for assets stored compressed, and any failure leaves an empty label.
                    action.sizeLabel = try {
                        val length = context.assets.openFd("home_template/$type/$zipName")
                            .use { fd -> fd.length }
                        Formatter.formatFileSize(
                            context,
                            length
                        )
                    } catch (e: Throwable) {
                        ""
                    }
                }
                if (action is VideoDorbeRenAction) {
                    action.hasFakeModel = true
                }

                action
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun buildModuleActions(
        contentBean: ModuleBean,
        moduleId: String
    ): ArrayList<BaseAction> {
        val templateActions = loadTemplateActions(moduleId)
        val list = ArrayList<BaseAction>()
        val isTimeMagic = moduleId == "131317"
        if(!isTimeMagic)
        {
            list.addAll(templateActions)
        }
        // Each map key serves both as the ActionFactory id and as the material id of every action
        // built from its contents.
        contentBean.data?.forEach { (key, value) ->
            value.contents?.let {
                if (it.isEmpty()) {
                    // This returns only from the let, so an empty content list skips just this
                    // key.
                    return@let
                }
                it.forEach { moduleContentBean ->
                    moduleContentBean.contentInfo?.let { info ->
                        val action = if (moduleId == "131317") {
                            // In module 131317, a download URL ending in .zip selects
                            // AgingBodySegAction whatever otherMsg holds.
                            if (info.downUrl.endsWith(".zip")) {
                                AgingBodySegAction()
                            } else {
                                val rawJson = moduleContentBean.otherMsg
                                // 非 JSON 的非空文本走普通工厂，其余交给 AgingVideoAction
                                val isPlainText = !isValidJson(rawJson) &&
                                        (rawJson != null &&
                                                rawJson.isNotEmpty() &&
                                                !rawJson.isBlank())
                                // Example: otherMsg "hello" goes to ActionFactory, while null, "
                                // " or "{}" each build an AgingVideoAction that holds the content
                                // bean.
                                if (isPlainText) {
                                    ActionFactory.createActionForId(key)
                                } else {
                                    AgingVideoAction().apply {
                                        this.moduleContent = moduleContentBean
                                    }
                                }
                            }
                        } else {
                            ActionFactory.createActionForId(key)
                        }

                        fillActionFields(action, key, moduleContentBean)
                        list.add(action)
                    }
                }
            }
        }
        if(isTimeMagic)
        {
            list.addAll(templateActions)
        }
        return list
    }

    @JvmStatic
    fun fillActionFields(
        action: BaseAction,
        uniqueKey: String,
        moduleContentBean: ModuleContentBean
    ) {
        moduleContentBean.run {
            val info = contentInfo!!
            action.setMaterialId(uniqueKey)
            action.subId = info.mapId.toString()
            action.label = info.name
            action.zipPath = info.downUrl
            action.outputPath = info.preview
            action.extraData = info.videoUrl ?: ""
            // A null, empty or "0" size leaves sizeLabel null, whereas bundled templates get a
            // formatted label or an empty string.
            action.sizeLabel = info.size?.takeIf { it.isNotEmpty() && it != "0" }
            action.enabled = info.isCharge()
            action.tag = otherMsg
            action.note = copywriting?.subTitle ?: ""
            action.actionType = info.styleType
        }
    }
}
