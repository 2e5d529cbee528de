/*
 * Wraps the creators layout, whose ConstraintLayout root holds a profile icon, an add icon and two
 * text views. inflate builds the layout and hands its root to bind. bind finds each child by id in
 * a fixed order and returns a binding whose fields point at those views, or throws if any of them
 * is absent. The binding only keeps references; the views stay in the hierarchy they were inflated
 * into.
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
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewCreatorsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserIconImageView ivProfile;

  @NonNull
  public final ImageView ivProfileAdd;

  @NonNull
  public final TextView tvFilterCounts;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ConstraintLayout container;

  public ViewCreatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserIconImageView ivProfile, @NonNull ImageView ivProfileAdd,
      @NonNull TextView tvFilterCounts, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivProfileAdd = ivProfileAdd;
    this.tvFilterCounts = tvFilterCounts;
    this.tvUserName = tvUserName;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching, so the view is added at most once. If attachToParent is true and parent is null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_creators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_profile;
      UserIconImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_add;
      ImageView ivProfileAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAdd == null) {
        break missingId;
      }

      id = R.id.tv_filter_counts;
      TextView tvFilterCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCounts == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // container is the same object as rootView, cast. The cast comes after all four lookups, so
      // a missing child is reported before a wrong root type would be.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ViewCreatorsBinding((ConstraintLayout) rootView, ivProfile, ivProfileAdd,
          tvFilterCounts, tvUserName, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
