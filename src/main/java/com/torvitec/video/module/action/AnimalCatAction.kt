package com.torvitec.video.module.action

/**
 * Animal face that always becomes one of the cats (scene 100007).
 */
class AnimalCatAction : AnimalFaceAction() {
    override fun getActionId(): String = "animal_cat"
}
