/*
 * One click callback class with two behaviours chosen by kind: kind 0 handles a view click on the
 * result video, and any other kind forwards an AnimalFaceItem to the activity's onItemClick.
 */
package animal.face.morph;

import android.view.View;

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity;

import app.player2.PlayerEngine;
import app.player2.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultClickListener implements Function1 {
    public final int kind;
    public final AnimalResultActivity activity;

    public ResultClickListener(AnimalResultActivity animalResultActivity, int i) {
        this.kind = i;
        this.activity = animalResultActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                int i = AnimalResultActivity.INITIAL_INDEX;
                AnimalResultActivity animalResultActivity = this.activity;
                // A resume message goes only to a player that is not ready; with no player
                // attached nothing happens and Unit is returned.
                if (!animalResultActivity.getVideoView().isPlayerReady()) {
                    PlayerEngine player = animalResultActivity.getVideoView().player;
                    if (player != null) {
                        PlayerEngine.postMessage(player, PlayerEvent.resume, Boolean.TRUE, 0, 0, 28);
                    }
                }
                return Unit.INSTANCE;
            default:
                return this.activity.getOnItemClick().invoke((AnimalFaceItem) obj);
        }
    }
}
