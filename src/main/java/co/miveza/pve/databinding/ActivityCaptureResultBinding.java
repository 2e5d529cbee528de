/*
 * Binds the activity_capture_result layout: a ConstraintLayout root holding a TextureView, an
 * ImageButton, five TextViews and a plain spacer View. The inflate overloads create the tree and
 * delegate to bind, which resolves all eight children in declaration order. If any child is
 * missing, bind throws instead of returning, so a returned binding has every field set. getRoot
 * hands back the same ConstraintLayout that bind cast from the inflated view.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ActivityCaptureResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final TextView buttonEdit;

  @NonNull
  public final TextView buttonRecordMore;

  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final TextView buttonShare;

  @NonNull
  public final TextView savedTv;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextureView videoView;

  /**
   * Plain assignment with no validation; a binding built here by hand skips the missing-view
   * checks that bind performs.
   */
  public ActivityCaptureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull TextView buttonEdit,
      @NonNull TextView buttonRecordMore, @NonNull TextView buttonSave,
      @NonNull TextView buttonShare, @NonNull TextView savedTv, @NonNull View spacer,
      @NonNull TextureView videoView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonEdit = buttonEdit;
    this.buttonRecordMore = buttonRecordMore;
    this.buttonSave = buttonSave;
    this.buttonShare = buttonShare;
    this.savedTv = savedTv;
    this.spacer = spacer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root is added at most once, by the addView
    // call below, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureResultBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it holds the ID that was not found.
    // For example, with save_button present but share_button absent, five lookups succeed and id
    // is left as R.id.button_share.
    missingId: {
      id = R.id.button_cancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_edit;
      TextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_record_more;
      TextView buttonRecordMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecordMore == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.button_share;
      TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.saved_tv;
      TextView savedTv = ViewBindings.findChildViewById(rootView, id);
      if (savedTv == null) {
        break missingId;
      }

      // spacer is typed as a plain View, so any view class carrying this ID passes the lookup.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // findChildViewById returns the type the assignment asks for, so a view under this ID that
      // is not a TextureView throws ClassCastException here rather than taking the missing-ID
      // path.
      id = R.id.video_view;
      TextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All eight children were found; the root must itself be a ConstraintLayout for this cast to
      // succeed.
      return new ActivityCaptureResultBinding((ConstraintLayout) rootView, buttonCancel, buttonEdit,
          buttonRecordMore, buttonSave, buttonShare, savedTv, spacer, videoView);
    }
    // Builds a readable resource name from the recorded ID, so the exception shows the layout
    // entry name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
