/*
 * Dialog fragment that replaces the base DialogFragment's cancel and dismiss listeners with
 * WeakDialogListener instances wrapping itself. onGetLayoutInflater first tries to set the private
 * listener fields by reflection. If that fails, it sets its own listeners on the dialog after the
 * super call. onDestroyView releases only these fallback listeners.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AppCompatDialogFragment

open class CancelDismissDialogFragment : AppCompatDialogFragment() {
    // android.app.Dialog onCancel or onDismiss callback
    private var cancelListener: WeakDialogListener? = null
    private var dismissListener: WeakDialogListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        cancelListener?.ref?.clear()
        cancelListener = null
        dismissListener?.ref?.clear()
        dismissListener = null
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Any reflection error, such as a missing field or denied access, becomes false through
        // runCatching and getOrNull. A null result when no DialogFragment class is found also
        // becomes false.
        val setuped = runCatching {
            findDialogFragmentClass(javaClass)?.let { fragmentClass ->
                fragmentClass.getDeclaredField("mOnCancelListener").apply {
                    isAccessible = true
                    set(this@CancelDismissDialogFragment, WeakDialogListener(this@CancelDismissDialogFragment))
                }
                fragmentClass.getDeclaredField("mOnDismissListener").apply {
                    isAccessible = true
                    set(this@CancelDismissDialogFragment, WeakDialogListener(this@CancelDismissDialogFragment))
                }
                true
            }
        }.getOrNull() ?: false

        // The fallback reads dialog only after this super call, and its ?. calls do nothing when
        // there is no dialog.
        val origin = super.onGetLayoutInflater(savedInstanceState)
        // reflection is failed, fallback to direct set
        if (!setuped) {
            // The ?: keeps listeners from an earlier call, so repeated inflater requests reuse the
            // same instances.
            cancelListener = cancelListener ?: WeakDialogListener(this)
            dismissListener = dismissListener ?: WeakDialogListener(this)

            // set listener for the fallback.
            dialog?.setOnCancelListener(cancelListener)
            dialog?.setOnDismissListener(dismissListener)
        }
        return origin
    }

    companion object {
        /**
         * Walks up from [clazz] to the first class that [DialogFragment] is assignable to,
         * that is, [DialogFragment] itself or one of its supertypes.
         */
        @JvmStatic
        tailrec fun findDialogFragmentClass(clazz: Class<*>): Class<*>? {
            // Example: starting from a subclass of AppCompatDialogFragment, the subclass and
            // AppCompatDialogFragment fail this test and DialogFragment passes, so DialogFragment
            // is returned.
            if (clazz.isAssignableFrom(DialogFragment::class.java)) return clazz
            if (clazz.superclass == null) return null
            return findDialogFragmentClass(clazz.superclass ?: return null)
        }
    }
}
