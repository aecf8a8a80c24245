/*
 * Wraps one animal-face action as a list item.
 */
package animal.face.morph;

import com.torvitec.video.module.action.AnimalFaceAction;

public final class AnimalFaceItem {
    public final AnimalFaceAction action;

    public AnimalFaceItem(AnimalFaceAction action) {
        this.action = action;
    }

    /**
     * Returns false for null; otherwise true only when both action ID and sub ID are equal by
     * equals.
     */
    public final boolean isSameAction(AnimalFaceAction animalFaceAction) {
        if (animalFaceAction != null) {
            AnimalFaceAction animalFaceAction2 = this.action;
            if (animalFaceAction2.getActionId().equals(animalFaceAction.getActionId()) && animalFaceAction2.getSubId().equals(animalFaceAction.getSubId())) {
                return true;
            }
        }
        return false;
    }
}
