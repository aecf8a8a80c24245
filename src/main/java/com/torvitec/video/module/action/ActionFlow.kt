package com.torvitec.video.module.action

import java.io.Serializable

/**
 * How an action starts: straight into its own flow, or to take a photo for a two-photo screen
 * (couple constellation, baby predict, AI draw) through the picker.
 */
sealed class ActionFlow : Serializable {
    object DefaultFlow : ActionFlow()
    object CslTakenFlow : ActionFlow()
    object BabyTakenFlow : ActionFlow()
    object AIDrawTakenFlow : ActionFlow()
}
