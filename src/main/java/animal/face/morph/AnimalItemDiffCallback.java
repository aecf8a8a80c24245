/*
 * Tells ListAdapter which animal-face rows are the same item and whether they have changed.
 */
package animal.face.morph;

import com.torvitec.video.module.action.AnimalFaceAction;

import androidx.recyclerview.widget.DiffUtil;

public final class AnimalItemDiffCallback extends DiffUtil.ItemCallback {
    public static final AnimalItemDiffCallback INSTANCE = new AnimalItemDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        AnimalFaceItem animalFaceItem = (AnimalFaceItem) obj;
        AnimalFaceItem animalFaceItem2 = (AnimalFaceItem) obj2;
        AnimalFaceAction animalFaceAction = animalFaceItem.action;
        String actionId = animalFaceAction.getActionId();
        AnimalFaceAction animalFaceAction2 = animalFaceItem2.action;
        return actionId.equals(animalFaceAction2.getActionId()) && animalFaceAction.getSubId().equals(animalFaceAction2.getSubId());
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        // AnimalFaceItem does not override equals, so this compares identity: a new item object
        // for the same action always counts as changed and is rebound.
        return ((AnimalFaceItem) obj).equals((AnimalFaceItem) obj2);
    }
}
