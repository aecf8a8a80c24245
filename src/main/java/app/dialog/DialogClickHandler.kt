/*
 * Handles clicks on FileSizeDialogFragment's buttons, chosen by kind. Kind 0 stores the allowance
 * only if the agreement tag is true, then posts ActionParams with false. Every other kind posts
 * ActionParams with true. Both branches pass the dialog's allowType argument.
 */
package app.dialog

import app.util2.KeyValueStore
import app.util2.ViewUtils
import android.view.View
import com.tencent.mmkv.MMKV

class DialogClickHandler(
    @JvmField val fragment: FileSizeDialogFragment,
    @JvmField val kind: Int
) : ((View) -> Unit) {

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                //允许使用
                val agreement = fragment.binding.agreementCheck.tag as Boolean
                if (agreement) {
                    val store = KeyValueStore()
                    // A false tag skips this write and leaves any earlier stored value as it was.
                    store.mmkv = MMKV.mmkvWithID("sp_common")
                    store.put(true, "is_allowed_template_use")
                }
                val type =
                    fragment.arguments?.getSerializable("allowType") as? AllowType
                ViewUtils.postEvent(ActionParams(fragment, false, type))

            }
            else -> {
                val type =
                    fragment.arguments?.getSerializable("allowType") as? AllowType
                ViewUtils.postEvent(ActionParams(fragment, true, type))
            }
        }
    }

}
