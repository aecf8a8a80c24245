/*
 * Declares creation of an ActionProcessor from a ViewModelStoreOwner, extending IGetReport with
 * those type arguments.
 */
package app.action;

import androidx.lifecycle.ViewModelStoreOwner;
import app.face.ActionProcessor;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.IGetReport;

public interface ViewModelFactory extends IGetReport<BaseAction, ViewModelStoreOwner, ActionProcessor> {
   ActionProcessor create(ViewModelStoreOwner source);
}
