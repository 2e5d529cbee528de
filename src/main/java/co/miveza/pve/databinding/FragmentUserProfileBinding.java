/*
 * Holds typed references to the user profile screen's views: a ConstraintLayout root with a follow
 * button, a profile icon, three CounterBoard counters, two RecyclerViews, a FilterToastView, and
 * text and container views. inflate builds the view tree from R.layout.fragment_user_profile and
 * hands the root to bind. bind looks up every child by ID and passes them all to the constructor
 * in one step. A binding exists only when every required view was found; otherwise bind throws
 * before any object is made. Fields are final and set once, so callers read them directly after
 * creation.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.CounterBoard;
import co.miveza.pve.widgets.FilterToastView;
import co.miveza.pve.widgets.UserIconImageView;

/**
 * Implements ViewBinding so that code which only knows the interface can still reach the root view
 * through getRoot.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final UserIconImageView ivProfile;

  @NonNull
  public final CounterBoard propertyFollowers;

  @NonNull
  public final CounterBoard propertyFollowing;

  @NonNull
  public final CounterBoard propertySaves;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final FilterToastView toastView;

  @NonNull
  public final TextView userDes;

  @NonNull
  public final ConstraintLayout userInfo;

  /**
   * Stores the views exactly as given and performs no lookups or checks, so building a binding
   * here skips the missing-view check that bind performs.
   */
  public FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFollow, @NonNull ConstraintLayout infoContainer,
      @NonNull UserIconImageView ivProfile, @NonNull CounterBoard propertyFollowers,
      @NonNull CounterBoard propertyFollowing, @NonNull CounterBoard propertySaves,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvOptions,
      @NonNull FilterToastView toastView, @NonNull TextView userDes,
      @NonNull ConstraintLayout userInfo) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.infoContainer = infoContainer;
    this.ivProfile = ivProfile;
    this.propertyFollowers = propertyFollowers;
    this.propertyFollowing = propertyFollowing;
    this.propertySaves = propertySaves;
    this.recyclerView = recyclerView;
    this.rvOptions = rvOptions;
    this.toastView = toastView;
    this.userDes = userDes;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false. A given parent then supplies layout
    // parameters for the root, but the inflater does not add the view; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break out of the labeled block, it still
    // holds the ID of the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if btn_follow is
      // found but info_container is not, id equals R.id.info_container at the break, and the
      // remaining nine views are never searched.
      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      UserIconImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.property_followers;
      CounterBoard propertyFollowers = ViewBindings.findChildViewById(rootView, id);
      if (propertyFollowers == null) {
        break missingId;
      }

      id = R.id.property_following;
      CounterBoard propertyFollowing = ViewBindings.findChildViewById(rootView, id);
      if (propertyFollowing == null) {
        break missingId;
      }

      id = R.id.property_saves;
      CounterBoard propertySaves = ViewBindings.findChildViewById(rootView, id);
      if (propertySaves == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.toast_view;
      FilterToastView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      id = R.id.user_des;
      TextView userDes = ViewBindings.findChildViewById(rootView, id);
      if (userDes == null) {
        break missingId;
      }

      id = R.id.user_info;
      ConstraintLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, btnFollow, infoContainer,
          ivProfile, propertyFollowers, propertyFollowing, propertySaves, recyclerView, rvOptions,
          toastView, userDes, userInfo);
    }
    // Converts the integer ID into its resource name, so the exception message names the missing
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
