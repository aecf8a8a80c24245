// Branches of ViewClickListener for kinds nothing in the app constructs: copies of Material (date picker, text field end icons) internals and app branches no caller builds, kept out of the build.

package ui.click

import app.subscribe.data.getSubscribeBean
import analytics.AnalyticsEvent
import android.os.Bundle
import androidx.camera.core.impl.utils.executor.i_2
import app.aging.EventParamsSetter
import com.torvitec.video.R
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.ai.comb.PriteToView
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.constellation.ConstellationActivity
import com.torvitec.video.module.result.TemplateResultActivity
import com.torvitec.video.module.setting.FeedbackActivity
import com.torvitec.video.subscribe.subcover.SubToast1Layout
import com.torvitec.video.subscribe.substyle.SubscribeViewIHandy
import com.torvitec.video.subscribe.substyle.SubscribeViewNature01
import com.torvitec.video.subscribe.substyle.SubscribeViewNature02
import com.torvitec.video.subscribe.substyle.SubscribeViewNatureTime
import com.torvitec.video.subscribe.substyle.SubscribeViewNext
import com.torvitec.video.subscribe.substyle.SubscribeViewNextNew
import com.bumptech.glide.e_2
import com.google.android.material.datepicker.k_2
import app.AppContextHolder
import dialog.CombResultDialog
import result.BaseResultActivityNew
import app.result.EditDialogFragment
import ai.draw.ui.SelectionAdapter
import textfield.ClearTextHandler
import textfield.EndIconHandler
import utils.AppFlags
import toast.ToastUtils

            0 -> if (ClickThrottle.instance.allowClick()) {
                val t = target as SubToast1Layout
                t.toast?.cancel()
            }

            1 -> {
                // Returns before the PriteToView cast below, so the save view never reaches it.
                if (v.id == R.id.tv_save) {
                    return
                }

                val v = v as PriteToView
                val t = target as PriteToActivity
                // Until loadedOnce is set, a click only reports the unlock event and shows the
                // unlock dialog.
                if (!v.loadedOnce.get()) {
                    i_2.k("c000_four_unlock", EventParamsSetter(1, v))
                    t.showUnlockDialog()
                    return
                }

                val data = v.data ?: return
                val drawUrl = data.text
                if (drawUrl != null) {
                    // The flow value depends on which image was tapped. Any other view gives an
                    // empty string.
                    val type = if (v.id == R.id.iv_original) "2"
                    else if (v.id == R.id.iv_style_a) "3"
                    else if (v.id == R.id.iv_style_b) "4"
                    else ""
                    // Falls back to style 0 when styleNums is missing or empty.
                    val index = v.data?.style?.styleNums?.getOrNull(0) ?: 0
                    val event = AnalyticsEvent().apply {
                        this.eventName = "c000_four_result"
                        this.flow = type
                        this.value = index.toString()
                        this.param1 = ""
                        this.param2 = ""
                        this.param3 = ""
                        this.param4 = ""
                        this.param5 = "1"
                    }
                    event.report()

                    val fragmentManager = t.supportFragmentManager
                    val action = t.combAction
                    // The watermark is only shown to non-subscribers whose scene switch is on
                    val enableWaterMark = if (!e_2.o().isSubscribed()) {
                        val sceneConfig = e_2.o().getSubscribeBean(7, AppContextHolder.getContext())
                        sceneConfig?.isSceneSwitchOn
                        sceneConfig != null && sceneConfig.isSceneSwitchOn
                    } else {
                        false
                    }
                    val dialog = CombResultDialog()
                    val bundle = Bundle()
                    bundle.putString("extra_result", drawUrl)
                    bundle.putString("extra_flow", type)
                    bundle.putSerializable("extra_action", action)
                    bundle.putInt("style_num", index)
                    bundle.putBoolean("enable_water_mark", enableWaterMark)
                    dialog.arguments = bundle
                    // Back presses and outside taps cannot dismiss the result dialog.
                    dialog.isCancelable = false
                    dialog.showDialog(fragmentManager)
                }
            }

            3 -> {
                // Clicks closer than 100 ms to the previous one are ignored
                val throttle = ClickThrottle.instance
                val now = System.currentTimeMillis()
                val allowed = now - throttle.lastClickTime >= 100L
                // The time is recorded even for ignored clicks, so steady rapid tapping stays
                // ignored until a 100 ms gap.
                throttle.lastClickTime = now
                if (allowed) {
                    val adapter = target as SelectionAdapter
                    // The tag must hold the item's Int position.
                    val position = v.tag as Int
                    val oldPosition = adapter.selectedPosition
                    if (oldPosition != position) {
                        adapter.notifyItemChanged(oldPosition, "no_selected")
                        adapter.selectedPosition = position
                        // Position 0 becomes selectedPosition but gets no "selected" payload.
                        if (position > 0) {
                            adapter.notifyItemChanged(position, "selected")
                        }
                    }
                }
            }

            4 -> (target as SubscribeViewIHandy).purchaseSku()
            5 -> (target as SubscribeViewNature01).purchaseSku()
            6 -> (target as SubscribeViewNature02).restorePurchase()
            7 -> (target as SubscribeViewNatureTime).onPurchaseClick()
            8 -> (target as SubscribeViewNext).onPurchaseClick()
            9 -> (target as SubscribeViewNextNew).onPurchaseClick()

            11 -> (target as BabyPredictActivity).finish()

            13 -> (target as ConstellationActivity).finish()

            15 -> (target as k_2).m()

            18 -> ((target as EditDialogFragment).requireActivity() as BaseResultActivityNew<*>).onEditClicked()

            // With AppFlags disabled, only a toast shows and playback is left untouched.
            19 -> if (!AppFlags.isEnabled()) {
                ToastUtils.show(R.string.network_disabled)
            } else {
                val t = target as TemplateResultActivity
                if (t.videoView != null) {
                    // The play icon is selected while paused and cleared while playing.
                    if (t.videoView!!.isPlaybackReady) {
                        t.videoView!!.pausePlayer()
                        t.binding.ivPlay.isSelected = true
                    } else {
                        if (t.videoView!!.player != null) {
                            t.videoView!!.player!!.play()
                        }
                        t.binding.ivPlay.isSelected = false
                    }
                }
            }

            20 -> {
                val t = target as FeedbackActivity
                t.finish()
                // finish() only schedules closing, so the window token can still be used to hide
                // the keyboard. Throws if inputMethodManager is null.
                if (t.inputMethodManager!!.isActive) {
                    t.inputMethodManager!!.hideSoftInputFromWindow(t.binding.etFeedback.windowToken, 0)
                }
            }

            21 -> {
                val t = target as ClearTextHandler
                val input = t.input
                // With no input attached, the click does nothing.
                if (input != null) {
                    input.text?.clear()
                    t.clearInput()
                }
            }

            22 -> (target as EndIconHandler).clearResult()

import android.text.method.PasswordTransformationMethod
import textfield.PasswordToggleHandler

                val t = target as PasswordToggleHandler
                if (t.passwordView != null) {
                    // The caret is read before the swap and restored after it. A negative end is
                    // not restored.
                    val end = t.passwordView!!.selectionEnd
                    // With password masking on, the text is shown plain. In any other state
                    // masking is applied.
                    if (t.passwordView == null || t.passwordView!!.transformationMethod !is PasswordTransformationMethod) {
                        t.passwordView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    } else {
                        t.passwordView!!.transformationMethod = null
                    }
                    if (end >= 0) {
                        t.passwordView!!.setSelection(end)
                    }
                    t.refresh()
                }
            }

// Kind 16, the branches for the views of the tabbed GIF editor layout (last frame, reset, player and
// editor tabs, step back and forward), which GifEditorBinding lacks; they followed the tvRight and
// playButton branches of ViewClickListener.onClick:
                } else if (v == t.binding.btnLastFrame) {
                    t.lifecycleScope.launch {
                        t.applyLastFrame()
                    }
                } else if (v == t.binding.btnReset) {
                    t.lifecycleScope.launch {
                        t.resetFrames()
                    }
                } else if (v == t.binding.btnPlayerTab) {
                    if (ClickThrottle.instance.allowClick()) {
                        t.lifecycleScope.launch {
                            t.showPlayerTab(v)
                        }
                    }
                } else if (v == t.binding.btnEditorTab) {
                    if (ClickThrottle.instance.allowClick()) {
                        t.lifecycleScope.launch {
                            t.showEditorTab(v)
                        }
                    }
                } else if (v == t.binding.btnStepBack) {
                    if (ClickThrottle.instance.allowClick()) {
                        // Step back to the previous multiple of 10
                        val progress = t.seekBar.progress
                        // For example, 37 goes to 30 and 40 goes to 30. At 10 or less the bar goes
                        // to 0, never below.
                        if (progress > 0) {
                            var count = 10
                            if (progress > 10) {
                                val restCount = progress % 10
                                if (restCount > 0) {
                                    count = restCount
                                }
                            } else {
                                count = progress
                            }
                            t.seekBar.progress = t.seekBar.progress - count
                            t.seekBar.progress
                        }
                    }
                } else if (v == t.binding.btnStepForward) {
                    if (ClickThrottle.instance.allowClick()) {
                        // Step forward to the next multiple of 10
                        val progress = t.seekBar.progress
                        // For example, 37 goes to 40 and 40 goes to 50. Nothing happens once
                        // progress equals max.
                        if (progress < t.seekBar.max) {
                            var count = 10
                            if (progress % 10 > 0) {
                                val restCount = 10 - progress % 10
                                count = restCount
                            }
                            t.seekBar.progress = t.seekBar.progress + count
                            t.seekBar.progress
                        }
                    }
