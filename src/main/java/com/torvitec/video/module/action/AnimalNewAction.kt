package com.torvitec.video.module.action

/**
 * Animal face from the newer animal set (scene 100008).
 */
class AnimalNewAction : AnimalFaceAction() {
    override fun getActionId(): String = "animal_new"
}
