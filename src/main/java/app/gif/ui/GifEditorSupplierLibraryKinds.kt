// Branch of GifEditorSupplier.invoke for kind 11, which nothing in the app constructs, kept out of the build.

package app.gif.ui

        11 -> {
            // wasPlaying is set true at the end of gifEditorSetupCoroutine, so after setup this
            // handler saves instead of setting up again.
            if (activity.isPlaying) {
                activity.lifecycleScope.launch {
                    activity.saveGif()
                }
            } else {
                activity.lifecycleScope.launch {
                    gifEditorSetupCoroutine(activity)
                }
            }
            Unit
        }
