/*
 * Holds direct references to the views of the activity_base layout: a LinearLayout root, an appbar
 * ConstraintLayout, a FrameLayout container, three ImageViews and three TextViews. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by ID in a
 * fixed order and only calls the constructor once every lookup has succeeded. A caller that
 * already has an inflated tree can call bind directly.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout appbar;

  @NonNull
  public final FrameLayout frameLayoutBase;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFinish;

  /**
   * Only stores the nine references it is given and checks none of them, so bind is the path that
   * ensures every field is non-null.
   */
  public ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout appbar,
      @NonNull FrameLayout frameLayoutBase, @NonNull ImageView ivBack, @NonNull ImageView ivDone,
      @NonNull ImageView ivRight, @NonNull TextView toolbarTitle, @NonNull TextView tvBack,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.frameLayoutBase = frameLayoutBase;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivRight = ivRight;
    this.toolbarTitle = toolbarTitle;
    this.tvBack = tvBack;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // while the branch below does the attaching; with attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if iv_done is absent, appbar, frameLayout_base and iv_back have
    // been found, and the later views are never checked.
    missingId: {
      id = R.id.appbar;
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.frameLayout_base;
      FrameLayout frameLayoutBase = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBase == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // Reached only when all eight children are found; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new ActivityBaseBinding((LinearLayout) rootView, appbar, frameLayoutBase, ivBack,
          ivDone, ivRight, toolbarTitle, tvBack, tvFinish);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so in the example
    // above the message ends in id/iv_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
