/*
 * Gives typed access to the RelativeLayout root and the single suggestion TextView of the
 * view_search_suggestions layout. inflate creates the layout and passes its root to bind, which
 * either returns a binding with both views or throws.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSearchSuggestionsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView suggestion;

    public ViewSearchSuggestionsBinding(@NonNull RelativeLayout rootView,
                                        @NonNull TextView suggestion) {
        this.rootView = rootView;
        this.suggestion = suggestion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the new root rather than parent. The
        // root is then added to parent only when asked, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.view_search_suggestions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchSuggestionsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            id = R.id.tv_suggestion;
            TextView suggestion = ViewBindings.findChildViewById(rootView, id);
            if (suggestion == null) {
                break missingId;
            }

            return new ViewSearchSuggestionsBinding((RelativeLayout) rootView, suggestion);
        }
        // With one lookup, reaching here means tv_suggestion was not found under the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
