/*
 * Routes each lifecycle event from an observed owner to a target that is cast on every call
 * according to the integer kind fixed at construction: an ad manager, a lifecycle-aware request, a
 * started-flag holder, a player engine, or, for any other kind, an alpha holder. A target whose
 * type does not match its kind throws ClassCastException at the first event it receives. Only kind
 * 0 removes this observer from the owner's lifecycle, and it does so on ON_DESTROY.
 */
package app.ad.manager

import ad.loader.LifecycleAwareRequest
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.player2.PlayerEngine
import app.player2.PlayerEvent
import app.ui.tasks.AlphaHolder
import status.StartedFlagHolder

// Forwards lifecycle events to a target whose type is selected by [kind].
class LifecycleEventDispatcher(
  val kind: Int,
  val target: Any,
) : LifecycleEventObserver {
  override fun onStateChanged(
    source: LifecycleOwner,
    event: Lifecycle.Event,
  ) {
    when (kind) {
      0 -> {
        val manager = target as AdManager
        Log.d("AdManager", "lifecycle observer onStateChanged:${event.name}")
        when (event) {
          Lifecycle.Event.ON_DESTROY -> {
            // Reward protection is reset before the observer detaches, so the reset runs even
            // though no later event will reach this manager.
            manager.resetRewardProtect()
            Log.d("AdManager", "remove life observer:${source.lifecycle.hashCode()}")
            source.lifecycle.removeObserver(this)
          }

          else -> Unit
        }
      }

      1 -> {
        val request = target as LifecycleAwareRequest
        when (event) {
          Lifecycle.Event.ON_RESUME -> {
            request.onResume()
          }

          Lifecycle.Event.ON_STOP -> {
            // ON_STOP only logs and the request is not called; a null lifecycle prints as null in
            // the message.
            Log.d(request.getTag(), "lifeCycle onStop curState:${(request.lifecycle as LifecycleRegistry?)?.currentState} - ${request.getRequestName()}")
          }

          Lifecycle.Event.ON_PAUSE -> {
            request.onPause()
          }

          Lifecycle.Event.ON_DESTROY -> {
            request.onDestroy()
          }

          else -> Unit
        }
      }

      // Kinds 2 and 3 were the navigation library's own observers (the back stack of a nav
      // controller, a dialog navigator's dialogs), merged in here; the app creates neither, and
      // the library keeps them itself.
      2, 3 -> Unit

      4 -> {
        val holder = target as StartedFlagHolder
        when (event) {
          Lifecycle.Event.ON_START -> {
            // Between ON_START and ON_STOP the flag stays true, so it tracks whether the owner is
            // at least STARTED.
            holder.started = true
          }

          Lifecycle.Event.ON_STOP -> {
            holder.started = false
          }

          else -> Unit
        }
      }

      5 -> {
        val engine = target as PlayerEngine
        // The state the event leads to is stored for every event, for example ON_PAUSE stores
        // STARTED, even when nothing is posted.
        engine.lifecycleState.set(event.targetState)
        event.name.lowercase()
        when (event) {
          Lifecycle.Event.ON_RESUME -> {
            engine.postMessage(PlayerEvent.resume, false)
          }

          Lifecycle.Event.ON_PAUSE -> {
            engine.postMessage(PlayerEvent.pause, false)
          }

          Lifecycle.Event.ON_DESTROY -> {
            // Destroy is posted only while the engine is not released, and with null as the second
            // argument where resume and pause pass false.
            if (!engine.released.get()) engine.postMessage(PlayerEvent.destroy, null)
          }

          else -> Unit
        }
      }

      else -> {
        // Negative kinds also land here; ON_START, ON_RESUME, ON_PAUSE and ON_STOP send codes 4,
        // 5, 6 and 7, while ON_CREATE and ON_DESTROY send nothing.
        val holder = target as AlphaHolder
        when (event) {
          Lifecycle.Event.ON_RESUME -> {
            holder.send(
              AlphaHolder.message(
                5,
                null,
              ),
            )
          }

          Lifecycle.Event.ON_START -> {
            holder.send(
              AlphaHolder.message(
                4,
                null,
              ),
            )
          }

          Lifecycle.Event.ON_PAUSE -> {
            holder.send(
              AlphaHolder.message(
                6,
                null,
              ),
            )
          }

          Lifecycle.Event.ON_STOP -> {
            holder.send(
              AlphaHolder.message(
                7,
                null,
              ),
            )
          }

          else -> Unit
        }
      }
    }
  }
}
