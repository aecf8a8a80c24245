package app.priteto

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * The key listener of the watermark dialog (kind 0, the only one the app builds): the back key
 * closes the dialog when released and is consumed on press and release; other keys pass on.
 */
class BackKeyClickListener(private val fragment: WatermarkDialogFragment, private val kind: Int) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP) fragment.dismiss()
        return true
    }
}
