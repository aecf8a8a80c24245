// Branches of ActionFailureContinuation for kinds nothing in the app constructs: the other actions' failure handlers, and kotlinx.coroutines flow transform internals, kept out of the build.
package ai.draw.ui
import app.aging.UploadOptions
import com.torvitec.video.R
import com.torvitec.video.activity.HomeViewModel
import com.torvitec.video.activity.TabState
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.AnimalPropsAction
import com.torvitec.video.module.action.DynamicFaceAction
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.action.VideoCartoonAction
import com.torvitec.video.module.action.VideoFaceSwapAction
import com.torvitec.video.statistic.protocol101.ChildEditReportFailedBean
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crash.PromptCan
import app.action.ActionFactory
import app.face.FaceViewModel
import model.ActionCategory
import model.ActionGroup
import model.ActionItem
import com.google.gson.Gson
import analytics.AnalyticsEvent
import app.remote.TemplateActionFactory
import app.util2.ViewUtils
            /**
             * Kind 0, the AI draw action. It records BitmapStyler's description of the failure on
             * the action. It then sends Crashlytics a JSON report tagged "aidraw" with the
             * template id and the error message. Last, it emits status 4 with that message to the
             * collector.
             */
            0 -> {
                val action = receiver as AIDrawAction
                // The action's own record gets BitmapStyler's description of the failure, not the
                // raw message that the crash report and the status carry.
                action.reportFailure(BitmapStyler.describe(failure))

                // The tab field names the feature in the report; a null failure or a failure
                // without a message leaves the exception field empty.
                val bean = ChildEditReportFailedBean().apply {
                    setTab("aidraw")
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                // If Gson throws while serializing the bean, the report text falls back to empty,
                // so Crashlytics still receives an exception record for this failure.
                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                // The JSON text is wrapped in a PromptCan and handed to recordException, which
                // logs it as a non-fatal exception rather than crashing the app.
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                // The status is emitted only after the action record and the crash report are
                // done, so a collector reacting to it sees a failure that has already been logged.
                val v = ActionResults.statusOf(4, action, failure!!.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 1, cartoon video: the same steps as kind 0, with the tab "Cartoon Video".
             */
            1 -> {
                val action = receiver as VideoCartoonAction
                action.reportFailure(BitmapStyler.describe(failure))

                val bean = ChildEditReportFailedBean().apply {
                    setTab("Cartoon Video")
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                val v = ActionResults.statusOf(4, action, failure!!.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 2, video face swap: the same steps as kind 0, with the tab "Swap Face".
             */
            2 -> {
                val action = receiver as VideoFaceSwapAction
                action.reportFailure(BitmapStyler.describe(failure))

                val bean = ChildEditReportFailedBean().apply {
                    setTab("Swap Face")
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                val v = ActionResults.statusOf(4, action, failure!!.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 3, animal face: the action's record gets an empty text instead of a
             * description. The tab comes from the action's own category rather than a fixed name.
             */
            3 -> {
                val action = receiver as AnimalFaceAction
                action.reportFailure("")

                val bean = ChildEditReportFailedBean().apply {
                    setTab(action.getCategory())
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                val v = ActionResults.statusOf(4, action, failure!!.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 4, animal props: no action record and no crash report, only status 4. A null
             * failure here gives an empty message instead of being dereferenced.
             */
            4 -> {
                val action = receiver as AnimalPropsAction
                val v = ActionResults.statusOf(4, action, failure?.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 5, sticker: status only, exactly as kind 4.
             */
            5 -> {
                val action = receiver as StickerAction
                val v = ActionResults.statusOf(4, action, failure?.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 7, cartoon picture: the same steps as kind 0, with the tab "Cartoon Pic".
             */
            7 -> {
                val action = receiver as PhotoFaceCartoonAction
                action.reportFailure(BitmapStyler.describe(failure))

                val bean = ChildEditReportFailedBean().apply {
                    setTab("Cartoon Pic")
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                val v = ActionResults.statusOf(4, action, failure!!.message ?: "")
                collector.emit(v)
            }
            /**
             * Kind 8, emoji: the same steps as kind 0 with the tab "emoji". A failure whose
             * message is null emits "emoji generation crashed" instead of an empty message.
             */
            8 -> {
                val action = receiver as EmojiAction
                action.reportFailure(BitmapStyler.describe(failure))

                val bean = ChildEditReportFailedBean().apply {
                    setTab("emoji")
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                val v = ActionResults.statusOf(4, action, failure!!.message ?: "emoji generation crashed")
                collector.emit(v)
            }
            /**
             * Kind 9, material upload on the face view model. Instead of a crash report it sends
             * an analytics event and logs the upload failure. It then pushes a request built by
             * ActionFactory with code 3 onto the view model's requestChannel, and nothing goes to
             * the collector.
             */
            9 -> {
                val model = receiver as FaceViewModel
                // Every field starts empty except status "1"; only category is filled in
                // afterwards, from the action's category.
                val stats =
                    AnalyticsEvent().apply {
                        source = ""
                        target = ""
                        detail = ""
                        extra = ""
                        category = ""
                        remark = ""
                        status = "1"
                        eventName = "a000_material_upload_report_failed"
                    }

            // The action is taken from this continuation's own action field, because the receiver
            // in this branch is the view model, not an action.
            val action = this.action as BaseAction
                stats.category = action.getCategory()
                stats.send()
                ActionLogger.reportUploadFailed(action, "", failure!!.message ?: "")
                // Consumers of requestChannel get the request built with code 3 from the action
                // and the failure message, or an empty message when it is null.
                model.requestChannel.emit(
                    ActionFactory.build(3, action, failure.message ?: ""),
                )
            }
            /**
             * Kind 10, funny face: the same steps as kind 0, with the tab "funny face".
             */
            10 -> {
                val action = receiver as DynamicFaceAction
                action.reportFailure(BitmapStyler.describe(failure))

                val bean = ChildEditReportFailedBean().apply {
                    setTab("funny face")
                    setTemplateId(action.subId)
                    setException(failure?.message ?: "")
                }

                val crashReporter = try {
                    Gson().toJson(bean)
                } catch (ex: Exception) {
                    ""
                }
                val exception = PromptCan(crashReporter)
                FirebaseCrashlytics.getInstance().recordException(exception)

                val v = ActionResults.statusOf(4, action, failure!!.message ?: "")
                collector.emit(v)
            }
            12 -> {
                // Emits each value after passing it through the wrapped suspend transform.
                val next = (receiver as suspend (Any?) -> Any?).invoke(value)
                // The transform's result is emitted as is, null included; an exception thrown by
                // the transform propagates out of this branch before anything is emitted.
                collector.emit(next)
            }
            14 -> {
                // Hands the three latest values to the wrapped collector-side transform.
                val result = value as Array<Any?>
                // The value must be a three-element array in fixed order: image info, a Boolean,
                // upload options. Any other order or type fails these casts with
                // ClassCastException.
                val s3 = result[0] as S3ImageInfo
                val flow = result[1] as Boolean
                val options = result[2] as UploadOptions
                (receiver as suspend (FlowCollector<Any?>, S3ImageInfo, Boolean, UploadOptions) -> Unit)
                    .invoke(collector, s3, flow, options)
                }
