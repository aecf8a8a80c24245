package app.ad.manager

import ad.loader.LifecycleAwareRequest
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.player2.PlayerEngine
import app.player2.PlayerEvent
import app.ui.fragment.DialogNavigator
import app.ui.tasks.AlphaHolder
import navigation.NavigationController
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
    // Kinds 0 to 5 each expect a specific target type, and any other value is treated as
    // AlphaHolder. A mismatched target fails the cast on the first event.
    when (kind) {
      0 -> {
        val manager = target as AdManager
        "lifecycle observer onStateChanged:${event.name}".debug()
        when (event) {
          Lifecycle.Event.ON_DESTROY -> {
            manager.resetRewardProtect()
            "remove life observer:${source.lifecycle.hashCode()}".debug()
            source.lifecycle.b(manager.refreshTask)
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
            ("lifeCycle onStop curState:${(request.lifecycle as LifecycleRegistry?)?.d} - ${request.getRequestName()}").debug(request.getTag())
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

      2 -> {
        val controller = target as NavigationController
        // The state is always recorded, but back stack entries are only updated once a host is
        // set.
        controller.lifecycleState = event.targetState
        if (controller.host != null) {
          for (entry in controller.backStack) {
            entry.targetState = event.targetState
            entry.updateState()
          }
        }
      }

      3 -> {
        (target as DialogNavigator).apply {
          when (event) {
            Lifecycle.Event.ON_CREATE -> {
              // A dialog recreated with no matching stack entry is dismissed. The return leaves
              // onStateChanged when an entry exists.
              val dialogFragment = source as DialogFragment
              if (getState().stack.value.filter {
                  it.id == dialogFragment.tag
                }.isNotEmpty()
              ) {
                return
              }
              dialogFragment.dismiss()
            }

            Lifecycle.Event.ON_STOP -> {
              val dialogFragment = source as DialogFragment
              // A stopped dialog that isn't showing was dismissed outside the navigator, so its
              // entry is popped here. This throws if the entry is already gone.
              if (!dialogFragment.requireDialog().isShowing) {
                // The dialog is not being shown in this case so we need to pop our own entry
                // off of the back stack
                val dialogNavEntry = getState()
                  .stack
                  .value
                  .lastOrNull {
                    // The last entry with the tag is used, in case several share it.
                    it.id == dialogFragment.tag
                  } ?: throw IllegalStateException(
                  "Dialog $dialogFragment has already been popped off of " +
                    "the Navigation back stack",
                )
                if (getState().stack.value.lastOrNull() != dialogNavEntry) {
                  Log.i(
                    "DialogFragmentNavigator",
                    "Dialog $dialogFragment was dismissed while it was " +
                      "not the top of the back stack, popping all dialogs above this " +
                      "dismissed dialog",
                  )
                }
                popEntry(dialogNavEntry, false)
              }
            }

            else -> Unit
          }
        }
      }

      4 -> {
        val holder = target as StartedFlagHolder
        when (event) {
          Lifecycle.Event.ON_START -> {
            // This flag is true only between ON_START and ON_STOP.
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
        // The state is stored for every event, including those that post no message.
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
            // Destroy is not posted to an engine that is already released.
            if (!engine.released.get()) engine.postMessage(PlayerEvent.destroy, null)
          }

          else -> Unit
        }
      }

      else -> {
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
