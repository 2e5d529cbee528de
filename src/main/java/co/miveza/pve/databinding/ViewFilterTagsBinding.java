/*
 * Holds typed references to the FrameLayout root and the tag-name TextView of the view_filter_tags
 * layout. Callers either use inflate, which builds the layout and hands its root to bind, or call
 * bind on a view already built from that layout. bind finds the child by id and either returns a
 * binding with both views set or throws.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewFilterTagsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tagName;

    public ViewFilterTagsBinding(@NonNull FrameLayout rootView,
                                 @NonNull TextView tagName) {
        this.rootView = rootView;
        this.tagName = tagName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFilterTagsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes LayoutInflater return the layout's own root
        // rather than parent, so bind gets the right view. The root is then added by hand, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_filter_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFilterTagsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            id = R.id.tv_tag_name;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            return new ViewFilterTagsBinding((FrameLayout) rootView, tagName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
