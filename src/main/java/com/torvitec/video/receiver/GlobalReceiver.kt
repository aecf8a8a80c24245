/*
 * Handles time-related broadcasts: a time change and a time-zone change each pass their own
 * DomainRHandy string to c_2.c and then make the same Domain.k(5) call. Any other action, or a
 * null intent, goes to the else branch with a string built from the intent. All of this runs
 * inside the block passed to c_2.y under the label "global_on_receive".
 */
package com.torvitec.video.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bumptech.glide.c_2

class GlobalReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        c_2.y("global_on_receive", {
            // A null intent gives a null action, which matches neither constant and falls to the
            // else branch.
            when (intent?.action) {
                Intent.ACTION_TIME_CHANGED -> {
                    c_2.c(DomainTAG, DomainRHandy.STRING_14)
                    Domain.k(5)
                }
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    c_2.c(DomainTAG, DomainRHandy.STRING_15)
                    Domain.k(5)
                }
                else -> {
                    c_2.T(DomainTAG, DomainRHandy.generateString(1, intent))
                }
            }
        }, 22)
    }
}
