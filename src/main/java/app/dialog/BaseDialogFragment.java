/*
 * Base dialog fragment that inflates its content through createBinding and shows a title-less,
 * centred window with a transparent background, sized by overridable getters. Cancelability also
 * comes from overridable rules, and subclasses that implement NonCancelableDialog can't be
 * cancelled by back or by an outside touch. Dismissal goes through dismissAllowingStateLoss before
 * the optional dismissListener2 is called, and showDialog adds the fragment under its simple class
 * name.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.torvitec.video.activity.NonCancelableDialog;

import app.result.DialogShowListener2;

public abstract class BaseDialogFragment<VB extends androidx.viewbinding.ViewBinding> extends CancelDismissDialogFragment {
    public DialogInterface.OnDismissListener dismissListener2;
    public DialogInterface.OnShowListener showListener;
    public VB binding;
    public final String tag = getClass().getSimpleName();

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    public float getDimAmount() {
        return 0.2f;
    }

    public int getDialogHeight() {
        // -2 is WRAP_CONTENT; override this and getDialogWidth to size the window, which onStart
        // applies.
        return -2;
    }

    public int getDialogWidth() {
        return -2;
    }

    public boolean isCancelable2() {
        return !(this instanceof NonCancelableDialog);
    }

    public boolean isCanceledOnTouchOutside() {
        return !(this instanceof NonCancelableDialog);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getDialog().setOnCancelListener(null);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        try {
            // Feature 1 is FEATURE_NO_TITLE, which must be requested before content is added; any
            // failure is printed and ignored.
            getDialog().requestWindowFeature(1);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        VB createdBinding = createBinding(layoutInflater, parent);
        // Stored before the root is returned, so subclasses can use binding from onViewCreated on.
        this.binding = createdBinding;
        return createdBinding.getRoot();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
        // saved; the extra listener then receives the same DialogInterface.
        dismissAllowingStateLoss();
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener2;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public final void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            // If the super call fails the dialog is dismissed, but the window styling below still
            // runs.
            dismiss();
            e.printStackTrace();
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // Transparent background, size from the getters, dim amount 0.2 by default, and
            // gravity 17, which is CENTER.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = getDialogWidth();
            attributes.height = getDialogHeight();
            attributes.dimAmount = getDimAmount();
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable2());
        dialog.getWindow();
        dialog.setOnShowListener(new DialogShowListener2(this, 1));
    }

    public void showDialog(FragmentManager fm) {
        String str = this.tag;
        Log.i(str, "show");
        fm.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // The simple class name serves as both the log tag and the fragment tag;
        // commitAllowingStateLoss lets this run after state is saved.
        transaction.add(this, str);
        transaction.commitAllowingStateLoss();
    }
}
