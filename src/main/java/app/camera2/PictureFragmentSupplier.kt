package app.camera2

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.torvitec.video.R

/**
 * The grid's camera cell: opens the picker's camera page.
 */
class PictureFragmentSupplier(val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.faceOrAnimalAgingFragment)
    }
}
