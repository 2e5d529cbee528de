/*
 * Gives typed access to the views of the view_my_filter_grid_item_header layout: the
 * ConstraintLayout root, an inner container, an add icon and an import label. inflate builds the
 * layout and passes its root to bind. bind looks up the three children in a fixed order and stops
 * at the first one that is absent, so every looked-up field of a returned binding is non-null.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewMyFilterGridItemHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView iconAdd;

    @NonNull
    public final TextView importText;

    public ViewMyFilterGridItemHeaderBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ConstraintLayout container, @NonNull ImageView iconAdd,
                                             @NonNull TextView importText) {
        this.rootView = rootView;
        this.container = container;
        this.iconAdd = iconAdd;
        this.importText = importText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMyFilterGridItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the call returns its root, not parent. It is
        // attached afterwards only on request, and that step calls addView on parent.
        View root = inflater.inflate(R.layout.view_my_filter_grid_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMyFilterGridItemHeaderBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            // id is set before each lookup so that, when a lookup fails, it still holds the
            // missing id. For example, if container and icon_add are found but import_tv is not,
            // the exception names import_tv's resource.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon_add;
            ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
            if (iconAdd == null) {
                break missingId;
            }

            id = R.id.import_tv;
            TextView importText = ViewBindings.findChildViewById(rootView, id);
            if (importText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose top view is another type
            // fails here with ClassCastException.
            return new ViewMyFilterGridItemHeaderBinding((ConstraintLayout) rootView, container,
                    iconAdd, importText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
