/*
 * Gives typed access to the ConstraintLayout root, a UserIconImageView profile icon, and the
 * filter-count and user-name texts of the view_search_users layout. inflate creates the layout and
 * passes its root to bind. bind looks up the three children in order, throws naming the first one
 * absent, and fills both rootView and rootLayout from the same root.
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
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewSearchUsersBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final UserIconImageView profileIcon;

    @NonNull
    public final TextView filterCounts;

    @NonNull
    public final TextView userName;

    /**
     * Alias of rootView: bind sets both to the same cast root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public ViewSearchUsersBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull UserIconImageView profileIcon, @NonNull TextView filterCounts,
                                  @NonNull TextView userName, @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.profileIcon = profileIcon;
        this.filterCounts = filterCounts;
        this.userName = userName;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchUsersBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's root for bind rather than parent. When
        // attachToParent is true the root is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_search_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchUsersBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            // If iv_profile exists but is not a UserIconImageView, this assignment throws
            // ClassCastException, not the missing-view error.
            id = R.id.iv_profile;
            UserIconImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null) {
                break missingId;
            }

            id = R.id.tv_filter_counts;
            TextView filterCounts = ViewBindings.findChildViewById(rootView, id);
            if (filterCounts == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // This is taken after all lookups succeed; a root of another type throws
            // ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ViewSearchUsersBinding((ConstraintLayout) rootView, profileIcon, filterCounts,
                    userName, rootLayout);
        }
        // id still holds the id of the lookup that failed, for example tv_user_name when the first
        // two were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
