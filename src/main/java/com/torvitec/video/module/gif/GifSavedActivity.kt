/*
 * Shows a saved GIF from the uri passed under extra_uri, scaled with fitCenter, with back and
 * share buttons. Leaving, whether by back or because no uri arrived, posts GifSavedEvent, returns
 * home and finishes.
 */
package com.torvitec.video.module.gif

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialog.BaseActivity
import app.subscribe.binding.ActivityGifSavedBinding
import app.gif.ui.GifSavedClickListener
import gif.GifSavedEvent
import app.gif.ui.GifSavedSupplier
import navigation.HomeNavigator
import util.CommonUtils

class GifSavedActivity : BaseActivity<ActivityGifSavedBinding>(ActivityGifSavedBinding::inflate) {
    val previewView = lazy(GifSavedSupplier(this, 0))
    val shareButton = lazy(GifSavedSupplier(this, 1))
    val backButton = lazy(GifSavedSupplier(this, 2))
    var sourceUri: Uri? = null
    val extra = lazy(GifSavedSupplier(this, 3))

    override fun onBackPressed() {
        // GifEditorActivity finishes itself on this event.
        CommonUtils.post(GifSavedEvent())
        HomeNavigator.backToHome(this)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        sourceUri = intent.getParcelableExtra<Uri>("extra_uri")
        // Without a uri the screen leaves at once through onBackPressed, and the return skips all
        // view setup.
        if (sourceUri == null) {
            return onBackPressed()
        }
        (backButton.value as AppCompatImageView).setOnClickListener(GifSavedClickListener(this, 0))

        (previewView.value as AppCompatImageView).let { preview ->
            com.bumptech.glide.d_2.P(preview, sourceUri).fitCenter().into(preview)
        }

        (shareButton.value as AppCompatTextView).setOnClickListener(GifSavedClickListener(this, 1))
    }

    companion object {
        /** Read (and discarded) by GifSavedClickListener. */
        const val defaultZero = 0
    }
}
