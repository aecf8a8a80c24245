// Branches of CallbackRunnable for kinds nothing in the app constructs: copies of ExoPlayer, CameraX, Material and other library internals, and app screens no live caller reaches (kind 7 is built only by PageChangeDispatcher kind 0, which nothing constructs, for an older FrontAdActivity with adSlot/currentPage), kept out of the build.
package ai.draw.ui
import android.media.AudioManager
import androidx.camera.camera2.internal.D0_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.subscribe.binding.CartoonTemplateShowBinding
import com.torvitec.video.activity.TemplateAdapter
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.LinkedHashSet
import java.util.concurrent.ScheduledFuture
            (1) -> {
                (target as R4.b_2).b.run {
                    // The value is an AudioManager focus-change code. Each known code ends in a
                    // different call: b(1), a(), b(2) or b(3).
                    when (value) {
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            // Audio focus was acquired.
                            b(1)
                            c?.run {
                                // When focus is gained, W1 gets 1 as both its first and second
                                // arguments, with z1's current value as the third.
                                d.W1(1, 1, d.z1())
                            }
                        }

                        // On a permanent loss, c, if it is set, is told -1 before a() runs.
                        AudioManager.AUDIOFOCUS_LOSS -> {
                            c?.run {
                                // The second argument is 2 when z1 reports true and 1 otherwise.
                                val wasPlaying = d.z1()
                                d.W1(-1, if (!wasPlaying) 1 else 2, wasPlaying)
                            }
                            a()
                        }

                        // A transient loss uses the same second-argument mapping as a permanent
                        // loss, but with 0 as the first argument, and then calls b(2).
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            c?.run {
                                val wasPlaying = d.z1()
                                d.W1(0, if (wasPlaying) 2 else 1, wasPlaying)
                            }
                            b(2)
                        }

                        // A loss that allows ducking only calls b(3); c is not told.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> b(3)
                        else -> {
                            // Any other code, such as AUDIOFOCUS_GAIN_TRANSIENT, goes to B.i_2.s
                            // with the message and the tag "AudioFocusManager".
                            B.i_2.s(value, "Unknown focus change type: ", "AudioFocusManager")
                        }
                    }
                }
            }

            ((2)) -> (target as CartoonTemplateResultActivity).run {
                (binding as CartoonTemplateShowBinding).recyclerView.run {
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(value, 0)
                }
            }

            (3) -> {
                (target as z.o_2).a(value)
            }

            ((4)) -> {
                // Every callback in the set gets the same value, in the set's insertion order.
                for (callback in target as LinkedHashSet<*>) {
                    (callback as D0_2).v(value)
                }
            }

            (5) ->
                (target as androidx.camera.video.A_2).run {
                    // U is overwritten right away, so all later checks compare against oldState.
                    val oldState: Int = U
                    U = value
                    // A repeat of the current state is only logged; nothing else changes.
                    if (oldState != value) {
                        Ba.d_2.m("Recorder", "Video source has transitioned to state: " + V6.y_2.v(value))

                        // State 3 with no s: the pending S has its c flag set, its future
                        // cancelled without interrupting, and is cleared before v(false) runs.
                        if (value == 3) {
                            if (s == null) {
                                val timeout = S
                                if (timeout != null) {
                                    // Because of the c flag, S's future is cancelled at most once,
                                    // even if this code runs again.
                                    if (!timeout.c) {
                                        timeout.c = true
                                        val future = timeout.f as ScheduledFuture<*>?
                                        if (future != null) {
                                            future.cancel(false)
                                            timeout.f = null
                                        }
                                    }
                                    S = null
                                }
                                v(false)
                            } else {
                                // State 3 with s present: O is set, and any current h is passed to
                                // r with 4.
                                O = true
                                val recording = h
                                if (recording != null) {
                                    r(recording, 4, null)
                                }
                            }
                        } else if (value == 2) {
                            // State 2: A_2.o runs on the encoder v only if future N existed and
                            // this call actually cancelled it. A future that has already finished
                            // leaves the encoder alone.
                            val future = N
                            if (future != null && future.cancel(false)) {
                                val encoder = v
                                if (encoder != null) {
                                    androidx.camera.video.A_2.o(encoder)
                                }
                            }
                        }
                    } else {
                        Ba.d_2.m("Recorder", "Video source transitions to the same state: " + V6.y_2.v(value))
                    }
                }

            (6) -> (target as androidx.camera.video.internal.encoder.u_2).run {
                    // Frames that arrive after the codec is reset are logged and dropped.
                    if (j) {
                        Ba.d_2.L(k.a, "Receives input frame after codec is reset.")
                        return
                    }
                    // States 0, 7 and 8 drop the frame silently. States 1 to 6 queue it on k.k and
                    // call k.b(). Any other state throws IllegalStateException.
                    when (androidx.camera.camera2.internal.w_2.n(k.B_3)) {
                        0, 7, 8 -> return@run
                        1, 2, 3, 4, 5, 6 -> {
                            k.k.offer(value)
                            k.b()
                        }
                        else -> throw IllegalStateException("Unknown state: " + V6.y_2.w(k.B_3))
                    }
                }

            (8) -> (target as TemplateDetailsActivity).run {
                // The adapter (mode 1) and the snap helper are attached first, and only then does
                // k0 get the position value; j then receives scrollListener.
                templateRecycler.run {
                    setHasFixedSize(true)
                    adapter = TemplateAdapter(actions, 1)

                    snapHelper.attachToRecyclerView(this)

                    k0(value)

                    j(scrollListener)

                    overScrollListener = eventHandler
                }
            }

            ((10)) -> {
                (target as p0.b_2).h(value)
            }

            (11) -> (target as SideSheetBehavior<View>).run {
                // If p yields no view, nothing happens; otherwise w gets that view, false and
                // value.
                val schedule: View? = this.p.get() as View?
                schedule?.run image@{
                    w(schedule, false, value)
                }
            }

import app.subscribe.data.VideoListHolder
import com.torvitec.video.activity.FrontAdActivity
import listener.VideoStateListener
            (7) -> (target as FrontAdActivity).run {
                // activity keeps the FrontAdActivity for the state listener, because inside
                // playerView's run block this refers to the player.
                val activity = this
                // 1. 新しく再生する動画
                adSlot.value.run play@{
                    // If the new page's item is not laid out, the whole switch is skipped: no
                    // player starts, none stops, and currentPage stays the same.
                    val itemView = layoutManager?.findViewByPosition(value) ?: return@play

                    val playerView: ExoVideoTextureView? = itemView.findViewById(R.id.img_view)
                    val iconStatus: AppCompatRtlImageView = itemView.findViewById(R.id.img_status)

                    // The URL is looked up at the same position in VideoListHolder, so the list
                    // must match the layout; a position past the list's end throws.
                    val videoUrl = VideoListHolder.getList()[value].videoUrl
                    playerView?.run {
                        // The video is muted, plays once and starts as soon as the media is set;
                        // the listener gets the icon and 20.
                        volume = 0f
                        looping = false
                        autoPlay = true
                        setMedia(PlayerMediaSource.create(context, videoUrl))
                        setOnStateListener(VideoStateListener(activity, this, iconStatus, 20))
                    }

                    // 2. 停止する現在の動画
                    val currentHolder = layoutManager?.findViewByPosition(currentPage)
                    // If the old page's view is still laid out, its status icon is shown again and
                    // its player is destroyed.
                    currentHolder?.run {
                        val playerView: ExoVideoTextureView = this.findViewById(R.id.img_view)
                        val iconStatus: AppCompatRtlImageView = this.findViewById(R.id.img_status)
                        iconStatus.visibility = View.VISIBLE
                        playerView.destroy()
                    }
                    // currentPage moves only at the end. Switching from page 2 to page 3, for
                    // example, finds page 2's view through the old value before this line.
                    currentPage = value
                }
            }

