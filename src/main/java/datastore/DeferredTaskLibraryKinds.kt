// Branches of DeferredTask for kinds nothing in the app constructs: copies of PermissionX, lifecycle and navigation internals (and an ad-manager factory no caller builds), kept out of the build.
package datastore
import ad.cache.CacheAdManager
import android.Manifest
import android.os.Build
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.P_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.m_2
import androidx.lifecycle.ViewModelStoreOwner
import app.ad.manager.AdManager
import app.ui.permission.CollectorAdapter
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import common.isGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.Lazy
import nav.NavBackStackEntry
import nav.PermissionLauncher
    /**
     * Builds the kind-3 task, which hands the back-stack entry to the launcher; the flag plays no
     * part in it.
     */
    constructor(launcher: PermissionLauncher, entry: NavBackStackEntry, flag: Boolean) : this(3, launcher, entry)
            /**
             * Reading the Lazy's value resolves the owner here, before the task runs, so it is
             * resolved each time this branch runs.
             */
            1 -> {
                // resolvedValue가 기본 Factory를 제공하지 않으면 Fragment의
                // ViewModelProvider.Factory를 사용합니다.
                val resolvedValue = (second as Lazy<*>).value as ViewModelStoreOwner
                (resolvedValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as CameraVideoFragment).defaultViewModelProviderFactory
            }
            /**
             * Kind 2 builds an AdManager from the cache's context and ad config, with the second
             * value as its string argument.
             */
            2 -> {
                val cache = first as CacheAdManager
                AdManager(cache.context, cache.adConfig, second as String)
            }
            /**
             * Kind 3 yields Unit, so callers get no value back from the dispatch.
             */
            3 -> {
                val entry = second as NavBackStackEntry
                (first as PermissionLauncher).dispatch(entry)
                Unit
            }
            /**
             * Dispatchers.Main.immediate starts the block at once when already on the main thread;
             * GlobalScope ties the job to no lifecycle, so it is not cancelled with the screen.
             */
            4 -> {
                GlobalScope.launch(
                    Dispatchers.Main.immediate,
                    block = m_2(first as P_2, second as Q_2, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            else -> {
                // The remaining kind takes a map of each requested permission to whether it was
                // granted.
                with(first as CollectorAdapter) {
                    // With no request outstanding, the result map is ignored.
                    if (hasRequests()) {
                        // Granted is rebuilt from this result alone, while rationale and denied
                        // keep entries from earlier rounds until a grant removes them.
                        holder.granted.clear()

                        val __rationale = mutableListOf<String>()
                        val __declined = mutableListOf<String>()

                        // Each permission ends in one set: granted, rationale when the system
                        // would show a rationale, or denied when it would not (declined without a
                        // further prompt).
                        for ((_k, _v) in second as Map<String, Boolean>) {
                            if (_v) {
                                holder.granted.add(_k)
                                holder.rationale.remove(_k)
                                holder.denied.remove(_k)
                            } else {
                                if (shouldShowRequestPermissionRationale(_k)) {
                                    __rationale.add(_k)
                                    holder.rationale.add(_k)
                                } else {
                                    __declined.add(_k)
                                    holder.denied.add(_k)
                                    holder.rationale.remove(_k)
                                }
                            }
                        }

                        // When only the user-selected media grant is given (API 34+), a refused
                        // READ_MEDIA_IMAGES or READ_MEDIA_VIDEO is parked in pending instead of
                        // rationale or denied; e.g. {USER_SELECTED=true, IMAGES=false} moves
                        // IMAGES from rationale to pending.
                        if (Build.VERSION.SDK_INT >= 34) {
                            if (holder.granted.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                                if (holder.rationale.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                                    holder.rationale.remove(Manifest.permission.READ_MEDIA_IMAGES)
                                    __rationale.remove(Manifest.permission.READ_MEDIA_IMAGES)
                                    holder.pending.add(Manifest.permission.READ_MEDIA_IMAGES)
                                } else {
                                    if (holder.denied.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                                        holder.denied.remove(Manifest.permission.READ_MEDIA_IMAGES)
                                        __declined.remove(Manifest.permission.READ_MEDIA_IMAGES)
                                        holder.pending.add(Manifest.permission.READ_MEDIA_IMAGES)
                                    }
                                }

                                if (holder.rationale.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                                    holder.rationale.remove(Manifest.permission.READ_MEDIA_VIDEO)
                                    __rationale.remove(Manifest.permission.READ_MEDIA_VIDEO)
                                    holder.pending.add(Manifest.permission.READ_MEDIA_VIDEO)
                                } else {
                                    if (holder.denied.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                                        holder.denied.remove(Manifest.permission.READ_MEDIA_VIDEO)
                                        __declined.remove(Manifest.permission.READ_MEDIA_VIDEO)
                                        holder.pending.add(Manifest.permission.READ_MEDIA_VIDEO)
                                    }
                                }
                            }
                        }

                        // Copied into a new list first, because the loop below removes from
                        // holder.rationale while walking it.
                        val __deprecated = mutableListOf<String>()
                        __deprecated.addAll(holder.rationale)
                        __deprecated.addAll(holder.denied)

                        // A permission granted outside this result (the system reports it granted
                        // now) is added to granted, so it counts toward the full-grant check.
                        for (permission in __deprecated) {
                            if (isGranted(requireContext(), permission)) {
                                holder.rationale.remove(permission)
                                holder.granted.add(permission)
                            }
                        }

                        // Both paths notify; the partial path first returns the parked media
                        // permissions to rationale and empties pending, so they read as askable
                        // again on the next request.
                        if (holder.granted.size == holder.permissions.size) {
                            pendingConfig.notifyResult()
                        } else {
                            for (key in holder.pending) {
                                holder.rationale.add(key)
                            }

                            holder.pending.clear()

                            pendingConfig.notifyResult()
                        }
                    }
                }
                Unit
            }
