/*
 * Fragment base that builds its view from a binding factory given to the constructor and holds
 * that binding only from onCreateView until onDestroyView. Creating the view also turns the host
 * activity's navigation bar black and drops a leftover LightDialog child. onCreateView and
 * onDestroy are final, so subclasses hook in through the factory and the other callbacks.
 */
package app.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialogFragment(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; binding throws outside that span, so
     * callers check hasBinding first.
     */
    private var binding3: ViewBinding? = null
    private val tips by lazy {
        javaClass.simpleName
    }
    private var resumed = false

    val hasBinding: Boolean
        get() = binding3 != null

    /** The view's binding; only between onCreateView and onDestroyView. */
    val binding: ViewBinding
        get() = binding3!!

    /**
     * The first call computes the lazy simple class name, and later calls reuse it.
     */
    fun ensureTips() {
        tips
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ensureTips()
        ensureTips()
        requireActivity().window.navigationBarColor = Color.BLACK
        binding3 = bindingFactory.invoke(inflater, container, false)
        // Only the first LightDialog among the child fragments is removed; commitAllowingStateLoss
        // keeps this from throwing once state has been saved.
        val lastDialog = childFragmentManager.fragments.firstOrNull { it is LightDialog }
        lastDialog?.let { fragment ->
            childFragmentManager.beginTransaction().run {
                remove(fragment)
                commitAllowingStateLoss()
            }
        }
        return binding3!!.root
    }

    final override fun onDestroy() {
        ensureTips()
        ensureTips()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ensureTips()
        ensureTips()
        binding3 = null
    }

    override fun onPause() {
        ensureTips()
        ensureTips()
        super.onPause()
    }

    override fun onResume() {
        ensureTips()
        ensureTips()
        super.onResume()
        if (!resumed) {
            resumed = true
        }
    }
}
