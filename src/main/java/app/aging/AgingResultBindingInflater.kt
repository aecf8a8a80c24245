package app.aging

import android.view.View
import app.subscribe.binding.LayoutAgingResultBinding

/** Binds the aging result layout once the result stub is inflated. */
object AgingResultBindingInflater : (View) -> LayoutAgingResultBinding {
    override fun invoke(view: View): LayoutAgingResultBinding = LayoutAgingResultBinding.bind(view)
}
