/*
 * Keeps the suspended state of AnimalPropsViewModel.exportPropImage across its suspension points.
 */
package animal.props;

import androidx.fragment.app.FragmentActivity;

import com.torvitec.video.module.action.AnimalPropsAction;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationState extends ContinuationImpl {

    /**
     * The fields from fragmentManager through index keep the values the suspended call needs again
     * when it resumes.
     */
    public FragmentActivity fragmentManager;
    public boolean hflip;
    public int label;
    public String path;
    public AnimalPropsViewModel host;
    public AnimalPropsAction action;
    public Object previousResult;
    public final AnimalPropsViewModel owner;

    public File file;
    public int index;
    public Object result;

    public ContinuationState(AnimalPropsViewModel animalPropsViewModel, Continuation continuation) {
        super(continuation);
        this.owner = animalPropsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        // Setting the sign bit of label and re-entering exportPropImage with this object lets the
        // call continue from its stored label.
        this.label |= Integer.MIN_VALUE;

        return this.owner.exportPropImage(null, null, null, false, 0, this);
    }
}
