/*
 * Gives typed access to the RelativeLayout root, history icon and suggestion text of the
 * view_search_completion layout. inflate builds the layout and passes its root to bind. bind finds
 * the icon, then the text, and either returns a binding with both set or throws naming the first
 * id it could not find.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSearchCompletionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView historyIcon;

    @NonNull
    public final TextView suggestion;

    public ViewSearchCompletionBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView historyIcon, @NonNull TextView suggestion) {
        this.rootView = rootView;
        this.historyIcon = historyIcon;
        this.suggestion = suggestion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchCompletionBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes inflate return the layout's root rather than parent. The root
        // is then attached by hand when asked, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_search_completion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchCompletionBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            id = R.id.iv_history;
            ImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
            if (historyIcon == null) {
                break missingId;
            }

            id = R.id.tv_suggestion;
            TextView suggestion = ViewBindings.findChildViewById(rootView, id);
            if (suggestion == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both children are found, so a wrong
            // root type surfaces only once the lookups succeed.
            return new ViewSearchCompletionBinding((RelativeLayout) rootView, historyIcon,
                    suggestion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
