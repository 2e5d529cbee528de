/*
 * Binds a RelativeLayout notification entry with a follow button, a filter preview image, a user
 * icon and a notification text. inflate builds R.layout.view_activity_notification and calls bind,
 * which looks up four children by ID. The container field is not looked up; it is the root itself,
 * so container and rootView always refer to the same object.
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
import co.miveza.pve.widgets.UserIconImageView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewActivityNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnFollow;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by searching
   * for an ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ShapeableImageView ivFilterPreview;

  @NonNull
  public final UserIconImageView ivFollowingUser;

  @NonNull
  public final TextView tvNotification;

  public ViewActivityNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnFollow, @NonNull RelativeLayout container,
      @NonNull ShapeableImageView ivFilterPreview, @NonNull UserIconImageView ivFollowingUser,
      @NonNull TextView tvNotification) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.container = container;
    this.ivFilterPreview = ivFilterPreview;
    this.ivFollowingUser = ivFollowingUser;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent then calls addView on parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.view_activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityNotificationBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the error path can report it after a break.
    int id;
    missingId: {
      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      // findChildViewById searches beneath the given view, not the view itself, so the root is
      // taken by casting instead. No ID check happens here, and id still holds R.id.btn_follow.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_filter_preview;
      ShapeableImageView ivFilterPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterPreview == null) {
        break missingId;
      }

      id = R.id.iv_following_user;
      UserIconImageView ivFollowingUser = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowingUser == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // Gets the root twice: once as rootView and once as container. The root must be a
      // RelativeLayout, or the earlier cast has already thrown.
      return new ViewActivityNotificationBinding((RelativeLayout) rootView, btnFollow, container,
          ivFilterPreview, ivFollowingUser, tvNotification);
    }
    // Names the first of the four looked-up views found missing. For example, if iv_filter_preview
    // is absent, iv_following_user and tv_notification are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
