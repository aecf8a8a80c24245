// Branches of DialogClickListener for kinds nothing in the app constructs: copies of Material date picker, AppCompat alert controller and Toolbar internals, kept out of the build.
package ai.draw.ui

import android.os.Message
import android.view.View
import androidx.appcompat.widget.Toolbar
import h9.Z_2

class DialogClickListener(val code: Int, val tag: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (code) {
            // toggles between the two selector modes
            1 -> {
                val me = tag as com.google.android.material.datepicker.j_2
                val mode = me.w
                // Any other mode is left unchanged.
                if (mode == 2) {
                    me.m(1)
                } else if (mode == 1) {
                    me.m(2)
                }
            }

            2 -> {
                val me = tag as f.f_2
                val positiveMessage = me.i
                // Only a click on me.g sends a copy of me.i, so the stored message stays reusable.
                val msg: Message? = if (view === me.g && positiveMessage != null) {
                    Message.obtain(positiveMessage)
                } else {
                    null
                }
                if (msg != null) msg.sendToTarget()
                // Sent on every click, after any copied message.
                me.y.obtainMessage(1, me.b).sendToTarget()
            }

            3 -> (tag as Z_2).b()

            else -> (tag as Toolbar).P0?.e?.collapseActionView()
        }
    }
}
