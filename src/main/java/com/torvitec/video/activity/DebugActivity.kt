package com.torvitec.video.activity

import android.os.Bundle
import app.dialog.BaseActivity
import app.subscribe.binding.TextPairBinding
import common.setClickAction
import listener.ViewModel
import settings.SettingStore

class DebugActivity : BaseActivity(DebugBindingInflater.inflater) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException unless the inflated binding is a TextPairBinding.
        val view = binding as TextPairBinding

        view.secondText.setClickAction(ViewModel(7))

        // Shows the stored flag as-is so it can be checked on a device.
        view.firstText.text = "Debug Geography EEA:${SettingStore.isEeaInsch}"

        view.firstText.setClickAction(ViewModel(this))
    }

}
