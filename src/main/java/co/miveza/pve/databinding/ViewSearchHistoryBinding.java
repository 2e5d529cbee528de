/*
 * Gives typed access to the RelativeLayout root, close icon, history icon and suggestion text of
 * the view_search_history layout. inflate builds the layout and passes its root to bind. bind
 * resolves the close icon, history icon and suggestion in that order and throws for the first that
 * is missing, so a returned binding has all three.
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

public final class ViewSearchHistoryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView historyIcon;

    @NonNull
    public final TextView suggestion;

    public ViewSearchHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIcon,
                                    @NonNull ImageView historyIcon, @NonNull TextView suggestion) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.historyIcon = historyIcon;
        this.suggestion = suggestion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's root rather than parent, which is what bind
        // must receive. The manual addView then needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchHistoryBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            // The order decides which error appears when several views are absent. With both
            // iv_close and tv_suggestion missing, only iv_close is reported, since the search
            // stops at the first failure.
            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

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

            // The root cast comes last, so a wrong root type is detected only after all three
            // children are found.
            return new ViewSearchHistoryBinding((RelativeLayout) rootView, closeIcon, historyIcon,
                    suggestion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
