/*
 * A Dialog that can be tied to a DialogFragment through a weak reference, so dismissing the dialog
 * also dismisses the fragment. The cancel, dismiss and show listener and message setters are
 * overridden to do nothing, so callers cannot attach those callbacks to this dialog.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public class FragmentDialog extends Dialog {

    /**
     * Weak, so the dialog does not keep the fragment alive. It stays null until setFragment is
     * called.
     */
    public WeakReference<DialogFragment> fragmentRef;

    public FragmentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
    }

    @Override
    public void setCancelMessage(@Nullable Message msg) {
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
    }

    @Override
    public void setDismissMessage(@Nullable Message msg) {
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
    }

    public void setFragment(DialogFragment dialogFragment) {
        fragmentRef = new WeakReference<>(dialogFragment);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The fragment is dismissed with state loss allowed, so this still works after the host
        // activity has saved its state.
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().dismissAllowingStateLoss();
        }
    }

}
