/*
 * Binds the activity_edit_result layout, whose ConstraintLayout root holds a media3 PlayerView, a
 * UserIconImageView from the app's widgets package, four Buttons, two TextViews, three
 * LinearLayouts and a nested ConstraintLayout. Both inflate overloads pass the tree to bind. bind
 * resolves the twelve children in a fixed order and calls the constructor only when all are
 * present. The first missing ID is reported in a NullPointerException, so a returned binding never
 * holds a null field.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.UserIconImageView;

public final class ActivityEditResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ConstraintLayout creatorContainer;

  @NonNull
  public final Button facebookBtn;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final Button instagramBtn;

  @NonNull
  public final UserIconImageView ivAuthor;

  @NonNull
  public final Button otherBtn;

  @NonNull
  public final LinearLayout shareIconCon;

  @NonNull
  public final Button tiktokBtn;

  @NonNull
  public final LinearLayout titleCon;

  @NonNull
  public final TextView tvAuthorInfo;

  @NonNull
  public final PlayerView videoView;

  /**
   * Plain field assignment of thirteen references; bind is where their presence in the layout is
   * verified.
   */
  public ActivityEditResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull ConstraintLayout creatorContainer,
      @NonNull Button facebookBtn, @NonNull TextView followBtn, @NonNull Button instagramBtn,
      @NonNull UserIconImageView ivAuthor, @NonNull Button otherBtn,
      @NonNull LinearLayout shareIconCon, @NonNull Button tiktokBtn, @NonNull LinearLayout titleCon,
      @NonNull TextView tvAuthorInfo, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.creatorContainer = creatorContainer;
    this.facebookBtn = facebookBtn;
    this.followBtn = followBtn;
    this.instagramBtn = instagramBtn;
    this.ivAuthor = ivAuthor;
    this.otherBtn = otherBtn;
    this.shareIconCon = shareIconCon;
    this.tiktokBtn = tiktokBtn;
    this.titleCon = titleCon;
    this.tvAuthorInfo = tvAuthorInfo;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the root is added at most once, by the addView call
    // below; that call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditResultBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID before searching, and the first null breaks out of the block
    // with that ID. For example, if other_btn is absent, the six views before it are found and the
    // five after it are not looked up.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.creator_container;
      ConstraintLayout creatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      Button facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.instagram_btn;
      Button instagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (instagramBtn == null) {
        break missingId;
      }

      // The assignment casts to UserIconImageView, so the view under iv_author must be that widget
      // class or a subclass.
      id = R.id.iv_author;
      UserIconImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.other_btn;
      Button otherBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherBtn == null) {
        break missingId;
      }

      id = R.id.share_icon_con;
      LinearLayout shareIconCon = ViewBindings.findChildViewById(rootView, id);
      if (shareIconCon == null) {
        break missingId;
      }

      id = R.id.tiktok_btn;
      Button tiktokBtn = ViewBindings.findChildViewById(rootView, id);
      if (tiktokBtn == null) {
        break missingId;
      }

      id = R.id.title_con;
      LinearLayout titleCon = ViewBindings.findChildViewById(rootView, id);
      if (titleCon == null) {
        break missingId;
      }

      id = R.id.tv_author_info;
      TextView tvAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorInfo == null) {
        break missingId;
      }

      // video_view must be a media3 PlayerView; a different view class under this ID throws
      // ClassCastException here instead of a missing-ID error.
      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root must be a ConstraintLayout for this cast to
      // succeed.
      return new ActivityEditResultBinding((ConstraintLayout) rootView, actionContainer,
          creatorContainer, facebookBtn, followBtn, instagramBtn, ivAuthor, otherBtn,
          shareIconCon, tiktokBtn, titleCon, tvAuthorInfo, videoView);
    }
    // getResourceName gives the ID's package:type/entry name; in the example above, the message
    // ends in id/other_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
