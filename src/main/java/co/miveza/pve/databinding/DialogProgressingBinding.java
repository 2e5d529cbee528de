/*
 * Binds the title, message, progress bar, progress text and cancel text of the progress dialog
 * layout to final fields. inflate loads R.layout.dialog_progressing, and bind looks up cancel_tv,
 * msg_tv, progress_pb, progress_tv and title_tv in that order, then casts the root to
 * RelativeLayout. If any lookup returns null, the remaining lookups are skipped and a
 * NullPointerException names that id.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogProgressingBinding implements ViewBinding {

    public final TextView cancelText;

    public final TextView messageText;

    /**
     * progressBar and progressText are separate views, and nothing in this class keeps the text in
     * step with the bar, so callers update both.
     */
    public final ProgressBar progressBar;

    public final TextView progressText;

    public final TextView titleText;

    public final RelativeLayout rootView;

    public DialogProgressingBinding( RelativeLayout rootView,  TextView cancelText,  TextView messageText,  ProgressBar progressBar,  TextView progressText,  TextView titleText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogProgressingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so that it returns the RelativeLayout root rather than parent;
        // attaching then goes through addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_progressing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogProgressingBinding.bind(root);
    }

    @NonNull
    public static DialogProgressingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_tv;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.msg_tv;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.progress_pb;
            // The assignment casts to ProgressBar; a view of another class under progress_pb
            // throws ClassCastException instead of reaching the missing-id path.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_tv;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogProgressingBinding((RelativeLayout) rootView, cancelText, messageText, progressBar, progressText, titleText);
        }
        // For example, if msg_tv is absent, id is left at R.id.msg_tv, and progress_pb,
        // progress_tv and title_tv are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
