// Branches of UiActionRunnable for kinds nothing in the app constructs: copies of Material side sheet / text field, CameraX camera2 and concurrent-futures internals, kept out of the build.
// Kinds 0 and 1 (plain function, history polling) are also here: nothing in the app constructs them.

package app.ui.dispatch3

import androidx.camera.camera2.internal.t_2
import androidx.camera.camera2.internal.u_2
import androidx.lifecycle.viewModelScope
import app.history.HistoryViewModel
import app.history.PollTaskStatusLambda
import com.torvitec.video.module.setting.HistoryActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Picks the branch by kind and casts target to the type that branch expects; a target of any other
 * type throws ClassCastException, and a kind with no branch here, such as 2, does nothing.
 */
private fun UiActionRunnable.libraryKinds() {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            1 -> {
                val activity = target as HistoryActivity
                val viewModel: HistoryViewModel = activity.viewModel
                // The polling runs on the IO dispatcher in the view model's scope, so it is
                // cancelled when the view model is cleared, not when the activity is destroyed.
                viewModel.viewModelScope.launch(Dispatchers.IO) { PollTaskStatusLambda(viewModel, this)() }
            }
            3 -> {
                val wrapper = target as a6.b_2
                wrapper.c = false
                val behavior = wrapper.e as SideSheetBehavior<*>
                val dragHelper: G0.e_2? = behavior.i
                // Calls wrapper.e with wrapper.b only when a helper exists and its f() returns
                // true; otherwise it calls behavior.u, and only while behavior.h is 2.
                if (dragHelper != null && dragHelper.f()) {
                    wrapper.e(wrapper.b)
                } else if (behavior.h == 2) {
                    behavior.u(wrapper.b)
                }
            }
            4 -> (target as v6.d_2).t(true)
            5 -> {
                val delegate = target as v6.i_2
                // Reads isPopupShowing once, so t and field m get the same value.
                val popupShowing = delegate.h.isPopupShowing
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }
            6 -> (target as TextInputLayout).v.requestLayout()
            7 -> {
                val holder = target as w.c_2
                val completer: e0.h_2? = holder.f
                // Passes null to b once and then clears the field, so running this kind again does
                // nothing.
                if (completer != null) {
                    completer.b(null)
                    holder.f = null
                }
            }
            8 -> (target as x8.p_2).i()
            9 -> {
                val captureSession = ((target as M.g).b as q2.a_2).e as y.l_2?
                if (captureSession != null) {
                    val captureRequest: y.n_2 = captureSession.g
                    U7.c_2.b()
                    // Sets h only while both g and h are false.
                    if (!captureRequest.g && !captureRequest.h) {
                        captureRequest.h = true
                    }
                }
            }
            10 -> {
                val listener = target as t_2
                // Acts only while I0 is 4 here, or 9 in kind 11; in any other state the listener
                // does nothing.
                if (listener.c.I0 == 4) {
                    listener.c.K(false)
                }
            }
            11 -> {
                val listener = target as u_2
                if (listener.a.I0 == 9) {
                    listener.a.C()
                }
            }
            12 -> (target as e0.k_2).cancel(true)
        }
}

private class UiActionRunnableConstructors(private val kind: Int, private val target: Any?) {

    constructor(function: Function0<*>) : this(0, function)
}
