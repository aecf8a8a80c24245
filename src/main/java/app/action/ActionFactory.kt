/*
 * Turns a scene id string or an action name into a fresh BaseAction, and converts a media file's
 * reported duration to milliseconds. createActionForId only translates ids into action names and
 * hands them to createActionByName, so the two tables must agree for an id to reach its intended
 * action. Any id or name not listed ends at DefaultAction instead of failing. The only state kept
 * is the fixed state field.
 */
package app.action

import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.module.action.AIFigureAction
import com.torvitec.video.module.action.AIStyleAction
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.action.AnimalCatAction
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.AnimalNewAction
import com.torvitec.video.module.action.AnimalPropsAction
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.ClipVideoAction
import com.torvitec.video.module.action.ConstellationAction
import com.torvitec.video.module.action.DefaultAction
import com.torvitec.video.module.action.DynamicFaceAction
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.module.action.GifToGifAction
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.action.VideoCartoonAction
import com.torvitec.video.module.action.VideoDorbeRenAction
import com.torvitec.video.module.action.VideoFaceSwapAction
import com.coder.ffmpeg.jni.FFmpegCommand
import kotlinx.coroutines.flow.SharingStarted

/**
 * AI Action的工厂类，该类会生产出对应的业务逻辑
 */
object ActionFactory {

    /**
     * Holds the kotlinx SharingStarted.Eagerly policy, under which sharing begins at once and is
     * never stopped.
     */
    val state = SharingStarted.Eagerly

    /**
     * Two-step lookup: the id picks an action name, then createActionByName builds the instance,
     * so every call returns a new object. Ids are compared as exact strings, so an id with extra
     * spaces or leading zeros falls through to default.
     */
    fun createActionForId(sceneId: String): BaseAction {
        return when (sceneId) {
            "131003" -> {
                return createActionByName("video_cartoon")
            }
            "131005" -> {
                return createActionByName("video_faceSwap")
            }
            "131125", "135889" -> {
                return createActionByName("video_face_fake")
            }
            "131317" -> {
                return createActionByName("photo_face_aging")
            }
            "100413" -> {
                return createActionByName("photo_face_cartoon")
            }
            "100001" -> {
                return createActionByName("animal_face")
            }
            "100007" -> {
                return createActionByName("animal_cat")
            }
            "100008" -> {
                return createActionByName("animal_new")
            }
            "130007",
            "130029",
            "100002" -> {
                // Three ids share one name here, so 130007, 130029 and 100002 all produce a
                // StickerAction.
                return createActionByName("animal_sticker")
            }
            "100003" -> {
                return createActionByName("animal_props")
            }
            "100005" -> {
                return createActionByName("constellation")
            }
            "800001",
            "800002" -> {
                return createActionByName("aging_bodyseg")
            }
            "134701" -> {
                return createActionByName("funny_face")
            }
            "134909" -> {
                return createActionByName("dynamic_face")
            }
            "100006" -> {
                return createActionByName("baby_predict")
            }
            "135471" -> {
                return createActionByName("funny_cartoon")
            }
            "888887",
            "888888",
            "888889" -> {
                // The three consecutive ids 888887, 888888 and 888889 all give ai_draw, while the
                // neighbouring 888890 and 888891 lead to different actions.
                return createActionByName("ai_draw")
            }
            "888890" -> {
                return createActionByName("ai_comb")
            }
            "888891" -> {
                return createActionByName("ai_figure")
            }
            "136993" -> {
                return createActionByName("ai_style")
            }
            "147759" -> {
                return createActionByName("body_editor")
            }
            "153797" -> {
                return createActionByName("ai_emoji")
            }
            else -> {
                // Any unmatched id is routed through the default name and so yields DefaultAction.
                return createActionByName("default")
            }
        }
    }

    /**
     * Returns 0 for a null path or when getMediaInfo yields null. Otherwise it takes whole
     * millions times 1000 plus the remainder divided by 1000, which converts a microsecond count
     * to truncated milliseconds. For example, 2,345,678 gives 2*1000 + 345678/1000 = 2000 + 345 =
     * 2345.
     */
    fun getMediaDurationMs(path: String?): Long {
        path ?: return 0
        val rst = FFmpegCommand.getMediaInfo(path, 0)
        return rst?.let { result->
            result / 1000000 * 1000L + result.rem(1000000) / 1000
        } ?: 0L
    }

    /**
     * Names are matched exactly, and an unlisted name gets DefaultAction, the same result as
     * "default". Class names do not always follow the key: ai_comb builds PriteToAction and
     * body_editor builds AiNorbeVelAction, so read this table rather than guessing. gif_picture,
     * gif_video, gif_2gif, clip_video and aging_video are produced by no id in createActionForId
     * and are reached only by name.
     */
    fun createActionByName(actionName: String): BaseAction {
        return when (actionName) {
            "animal_face" -> AnimalFaceAction()
            "animal_new" -> AnimalNewAction()
            "animal_sticker" -> StickerAction()
            "animal_props" -> AnimalPropsAction()
            "animal_cat" -> AnimalCatAction()
            "constellation" -> ConstellationAction()
            "photo_face_cartoon" -> PhotoFaceCartoonAction()
            "photo_face_aging" -> PhotoFaceAgingAction()
            "baby_predict" -> BabyPredictAction()
            "gif_picture" -> GifPictureAction()
            "video_cartoon" -> VideoCartoonAction()
            "video_faceSwap" -> VideoFaceSwapAction()
            "video_face_fake" -> VideoDorbeRenAction()
            "ai_style" -> AIStyleAction()
            "ai_emoji" -> EmojiAction()
            "dynamic_face" -> DynamicFaceAction()
            "ai_draw" -> AIDrawAction()
            "aging_bodyseg" -> AgingBodySegAction()
            "funny_face" -> FunnyFaceAction()
            "ai_figure" -> AIFigureAction()
            "ai_comb" -> PriteToAction()
            "funny_cartoon" -> FunnyCartoonAction()
            "gif_video" -> GifVideoAction()
            "gif_2gif" -> GifToGifAction()
            "clip_video" -> ClipVideoAction()
            "body_editor" -> AiNorbeVelAction()
            "aging_video" -> AgingVideoAction()
            "default" -> DefaultAction()
            else -> DefaultAction()
        }
    }

}
