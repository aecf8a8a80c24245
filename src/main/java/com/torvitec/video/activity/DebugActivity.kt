/*
 * Debug screen with two texts: the first shows the stored EEA geography flag and routes clicks
 * through a FeatureRouter on this activity, and the second routes through FeatureRouter(7).
 */
package com.torvitec.video.activity

import android.os.Bundle
import app.dialog.BaseActivity
import app.subscribe.binding.TextPairBinding
import app.util2.setClickAction
import app.aging.FeatureRouter
import settings.SettingStore

class DebugActivity : BaseActivity<TextPairBinding>(DebugBindingInflater.inflater as (android.view.LayoutInflater) -> TextPairBinding) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Casts the inherited binding to reach both text views.
        val view = binding as TextPairBinding

        view.secondText.setClickAction(FeatureRouter(7))

        view.firstText.text = "Debug Geography EEA:${SettingStore.isEeaInsch}"

        view.firstText.setClickAction(FeatureRouter(this))
    }

}
