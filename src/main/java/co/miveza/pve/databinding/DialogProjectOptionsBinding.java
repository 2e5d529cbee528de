/*
 * Binds the three option rows of the project options dialog (cancel, delete and duplicate) as
 * DialogItemView fields. inflate loads R.layout.dialog_project_options, and bind looks up
 * cancel_tv, delete_tv and duplicate_tv in turn, then casts the root to LinearLayout. The first
 * missing id ends in a NullPointerException that names it.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.DialogItemView;

public final class DialogProjectOptionsBinding implements ViewBinding {

    /**
     * These fields are typed DialogItemView although their ids end in _tv; the layout must use
     * that class under these ids, or bind throws ClassCastException.
     */
    public final DialogItemView cancelItem;

    public final DialogItemView deleteItem;

    public final DialogItemView duplicateItem;

    public final LinearLayout rootView;

    public DialogProjectOptionsBinding( LinearLayout rootView,  DialogItemView cancelItem,  DialogItemView deleteItem,  DialogItemView duplicateItem) {
        this.rootView = rootView;
        this.cancelItem = cancelItem;
        this.deleteItem = deleteItem;
        this.duplicateItem = duplicateItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogProjectOptionsBinding inflate(LayoutInflater inflater) {
        // Returns a root with no parent; the caller adds it to a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProjectOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_project_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogProjectOptionsBinding.bind(root);
    }

    @NonNull
    public static DialogProjectOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cancel_tv is the same id constant that other bindings treat as a TextView; the
            // DialogItemView cast here holds only for the project options layout.
            id = R.id.cancel_tv;
            DialogItemView cancelItem = ViewBindings.findChildViewById(rootView, id);
            if (cancelItem == null) {
                break missingId;
            }

            id = R.id.delete_tv;
            DialogItemView deleteItem = ViewBindings.findChildViewById(rootView, id);
            if (deleteItem == null) {
                break missingId;
            }

            id = R.id.duplicate_tv;
            DialogItemView duplicateItem = ViewBindings.findChildViewById(rootView, id);
            if (duplicateItem == null) {
                break missingId;
            }

            return new DialogProjectOptionsBinding((LinearLayout) rootView, cancelItem, deleteItem, duplicateItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
