/*
 * Gives typed access to the ConstraintLayout root and two TextViews, tagIcon and tagName, of the
 * view_search_tags layout. inflate builds the layout and passes its root to bind. bind looks up
 * iv_tag and then tv_tag_name, and throws for the first one missing.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSearchTagsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView, so the view with id iv_tag must be a TextView for bind to succeed.
     */
    @NonNull
    public final TextView tagIcon;

    @NonNull
    public final TextView tagName;

    public ViewSearchTagsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tagIcon,
                                 @NonNull TextView tagName) {
        this.rootView = rootView;
        this.tagIcon = tagIcon;
        this.tagName = tagName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchTagsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater returns the layout's root, not parent, and bind
        // needs that root. Attaching is done by hand afterwards and calls addView on parent.
        View root = inflater.inflate(R.layout.view_search_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchTagsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            id = R.id.iv_tag;
            TextView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = R.id.tv_tag_name;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children are found, so a wrong
            // root type gives ClassCastException rather than the missing-view error.
            return new ViewSearchTagsBinding((ConstraintLayout) rootView, tagIcon, tagName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
