/*
 * Gives typed access to the ConstraintLayout root, a UserIconImageView profile icon, and the
 * filter-count and user-name texts of the view_search_users_horizontal layout. It uses the same
 * child ids as ViewSearchUsersBinding. inflate builds the layout and passes its root to bind,
 * which resolves the three children in order and throws for the first one missing.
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

public final class ViewSearchUsersHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserIconImageView profileIcon;

  @NonNull
  public final TextView filterCounts;

  @NonNull
  public final TextView userName;

  /**
   * Same object as rootView; bind casts the root once for each.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewSearchUsersHorizontalBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewSearchUsersHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new root instead of parent, so bind works on the
    // layout's own top view. The later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_users_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchUsersHorizontalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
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

      // This is the last lookup. If it fails, id is left at tv_user_name and the exception names
      // it.
      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once every child is found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ViewSearchUsersHorizontalBinding((ConstraintLayout) rootView, profileIcon,
          filterCounts, userName, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
