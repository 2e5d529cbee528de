/*
 * Binds the two text views of the log-out dialog layout, under ids cancel_tv and logout_tv, to
 * final fields. inflate loads R.layout.dialog_log_out and passes its root to bind. bind finds both
 * views, casts the root to LinearLayout, and names the first missing id in a NullPointerException.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogLogOutBinding implements ViewBinding {

    public final TextView cancelText;

    public final TextView logoutText;

    public final LinearLayout rootView;

    public DialogLogOutBinding( LinearLayout rootView,  TextView cancelText,  TextView logoutText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.logoutText = logoutText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogLogOutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogOutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root, which bind needs; any
        // attaching is done by addView afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_log_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogLogOutBinding.bind(root);
    }

    @NonNull
    public static DialogLogOutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cancel_tv is bound as a DialogItemView by other bindings; here the same id must hold
            // a TextView or this assignment throws ClassCastException.
            id = R.id.cancel_tv;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.logout_tv;
            TextView logoutText = ViewBindings.findChildViewById(rootView, id);
            if (logoutText == null) {
                break missingId;
            }

            return new DialogLogOutBinding((LinearLayout) rootView, cancelText, logoutText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
