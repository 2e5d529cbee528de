/*
 * Binds the rows of the QR options dialog layout to final fields: four DialogItemView rows for
 * cancel, cube import, QR import and QR scan, plus one TextView under dialog_filter_import.
 * inflate loads R.layout.dialog_qr_options, and bind looks up the five ids in order, casting the
 * root to LinearLayout once all are found. The first id not found stops the lookups and is
 * reported through a NullPointerException that carries its resource name.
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
import co.miveza.pve.widgets.DialogItemView;

public final class DialogQrOptionsBinding implements ViewBinding {

    public final DialogItemView cancelItem;

    public final DialogItemView cubeImportItem;

    public final TextView dialogFilterImportText;

    public final DialogItemView qrImportItem;

    public final DialogItemView qrScanItem;

    public final LinearLayout rootView;

    public DialogQrOptionsBinding( LinearLayout rootView,  DialogItemView cancelItem,  DialogItemView cubeImportItem,  TextView dialogFilterImportText,  DialogItemView qrImportItem,  DialogItemView qrScanItem) {
        this.rootView = rootView;
        this.cancelItem = cancelItem;
        this.cubeImportItem = cubeImportItem;
        this.dialogFilterImportText = dialogFilterImportText;
        this.qrImportItem = qrImportItem;
        this.qrScanItem = qrScanItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogQrOptionsBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach; the caller places the result of
        // getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so that the returned view is the layout root; when
        // attachToParent is true the root is added afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_qr_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogQrOptionsBinding.bind(root);
    }

    @NonNull
    public static DialogQrOptionsBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the throw after the block can name it.
        int id;
        missingId: {
            id = R.id.cancel_tv;
            DialogItemView cancelItem = ViewBindings.findChildViewById(rootView, id);
            if (cancelItem == null) {
                break missingId;
            }

            id = R.id.cube_import_tv;
            DialogItemView cubeImportItem = ViewBindings.findChildViewById(rootView, id);
            if (cubeImportItem == null) {
                break missingId;
            }

            // Unlike its neighbours, this id is cast to TextView rather than DialogItemView.
            // Changing this view's class in the layout requires changing both this local's type
            // and the field type.
            id = R.id.dialog_filter_import;
            TextView dialogFilterImportText = ViewBindings.findChildViewById(rootView, id);
            if (dialogFilterImportText == null) {
                break missingId;
            }

            id = R.id.qr_import_tv;
            DialogItemView qrImportItem = ViewBindings.findChildViewById(rootView, id);
            if (qrImportItem == null) {
                break missingId;
            }

            id = R.id.qr_scan_tv;
            DialogItemView qrScanItem = ViewBindings.findChildViewById(rootView, id);
            if (qrScanItem == null) {
                break missingId;
            }

            // The constructor's argument order matches the lookup order, so adding a view needs a
            // new field, a new lookup step and a new argument, each in the same place.
            return new DialogQrOptionsBinding((LinearLayout) rootView, cancelItem, cubeImportItem, dialogFilterImportText, qrImportItem, qrScanItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
