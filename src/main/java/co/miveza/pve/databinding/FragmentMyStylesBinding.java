/*
 * Holds typed references to the views of the fragment_my_styles layout, so callers can skip
 * repeated id lookups. An instance comes either from inflate, which builds the view tree from the
 * layout and hands it to bind, or from bind called directly on a tree that is already inflated.
 * bind resolves twenty child ids in a fixed order and passes them, with the root, to the
 * constructor. Every field of a returned instance is therefore non-null, and a tree lacking any of
 * these ids yields an exception rather than a partly filled object.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.miveza.pve.R;
import co.miveza.pve.widgets.CounterBoard;
import co.miveza.pve.widgets.UserIconImageView;

import com.google.android.material.tabs.TabLayout;

/**
 * All fields are final and set once in the constructor, so an instance stays tied to the one tree
 * it was built from; a new tree needs a new inflate or bind call.
 */
public final class FragmentMyStylesBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final TextView btnCreateCollection;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final UserIconImageView ivProfile;

  @NonNull
  public final ImageView ivProfileAdd;

  @NonNull
  public final LinearLayoutCompat loginContainer;

  @NonNull
  public final TabLayout pageTabs;

  /**
   * Filled from the view with id pager2, so a search of the layout for this view must use that id.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * This and the next two CounterBoard fields come from property_followers, property_following and
   * property_saves; they share one type, so swapping them in the constructor call would go
   * unnoticed by the compiler.
   */
  @NonNull
  public final CounterBoard propertyFollowers;

  @NonNull
  public final CounterBoard propertyFollowing;

  @NonNull
  public final CounterBoard propertySaves;

  @NonNull
  public final ImageButton refreshIb;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView userBio;

  @NonNull
  public final ConstraintLayout userInfo;

  @NonNull
  public final ConstraintLayout userStatistic;

  /**
   * Stores the views as given and checks none of them; only bind guarantees they are present, so a
   * direct caller must supply the right views in the declared parameter order.
   */
  public FragmentMyStylesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull TextView btnCreateCollection,
      @NonNull TextView btnLogin, @NonNull TextView btnSignup,
      @NonNull ConstraintLayout infoContainer, @NonNull ImageView ivInfo,
      @NonNull UserIconImageView ivProfile, @NonNull ImageView ivProfileAdd,
      @NonNull LinearLayoutCompat loginContainer, @NonNull TabLayout pageTabs,
      @NonNull ViewPager2 pager, @NonNull CounterBoard propertyFollowers,
      @NonNull CounterBoard propertyFollowing, @NonNull CounterBoard propertySaves,
      @NonNull ImageButton refreshIb, @NonNull RecyclerView rvOptions,
      @NonNull TextView userBio, @NonNull ConstraintLayout userInfo,
      @NonNull ConstraintLayout userStatistic) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.btnCreateCollection = btnCreateCollection;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.infoContainer = infoContainer;
    this.ivInfo = ivInfo;
    this.ivProfile = ivProfile;
    this.ivProfileAdd = ivProfileAdd;
    this.loginContainer = loginContainer;
    this.pageTabs = pageTabs;
    this.pager = pager;
    this.propertyFollowers = propertyFollowers;
    this.propertyFollowing = propertyFollowing;
    this.propertySaves = propertySaves;
    this.refreshIb = refreshIb;
    this.rvOptions = rvOptions;
    this.userBio = userBio;
    this.userInfo = userInfo;
    this.userStatistic = userStatistic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStylesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; adding is done by hand below, and only on request.
    View root = inflater.inflate(R.layout.fragment_my_styles, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required id throws even though root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyStylesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    // A failed lookup jumps past the return to the error path below with id still holding the
    // value that was not found; running to the end of the block always returns a binding.
    missingId: {
      // The order of the lookups decides which id is reported: if both btn_login and user_bio are
      // missing, the checks stop at btn_login and only that name appears in the message.
      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.btn_create_collection;
      TextView btnCreateCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCollection == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      TextView btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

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

      id = R.id.login_container;
      LinearLayoutCompat loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.pageTabs;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      id = R.id.refresh_ib;
      ImageButton refreshIb = ViewBindings.findChildViewById(rootView, id);
      if (refreshIb == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.user_bio;
      TextView userBio = ViewBindings.findChildViewById(rootView, id);
      if (userBio == null) {
        break missingId;
      }

      id = R.id.user_info;
      ConstraintLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_statistic;
      ConstraintLayout userStatistic = ViewBindings.findChildViewById(rootView, id);
      if (userStatistic == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which has to be kept in step when
      // ids are added or removed.
      return new FragmentMyStylesBinding((ConstraintLayout) rootView, actionContainer,
          btnCreateCollection, btnLogin, btnSignup, infoContainer, ivInfo, ivProfile,
          ivProfileAdd, loginContainer, pageTabs, pager, propertyFollowers, propertyFollowing,
          propertySaves, refreshIb, rvOptions, userBio, userInfo, userStatistic);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and inflate;
    // callers never get a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
