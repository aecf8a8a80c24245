package util

import androidx.fragment.app.FragmentActivity

/**
 * A helper bound to one screen; the home screen creates it lazily and keeps it for its lifetime.
 */
class ActivityHelper(activity: FragmentActivity)
