/*
 * Binds the feed activities card layout under a ConstraintLayout root: a cover image, a shaped
 * sender image, message and title texts, an inner ConstraintLayout and a RecyclerView of actions.
 * inflate produces the root, and bind resolves the six children by id in a fixed order, failing on
 * the first absent one. The returned fields are final and annotated non-null, so callers can set
 * content and configure rvActions without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewFeedActiviesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ShapeableImageView ivFrom;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final ConstraintLayout opportunityContainer;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final TextView titleTv;

  public ViewFeedActiviesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverIv,
      @NonNull ShapeableImageView ivFrom, @NonNull TextView messageTv,
      @NonNull ConstraintLayout opportunityContainer, @NonNull RecyclerView rvActions,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.ivFrom = ivFrom;
    this.messageTv = messageTv;
    this.opportunityContainer = opportunityContainer;
    this.rvActions = rvActions;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedActiviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching is done separately, so the returned
    // root is the item itself, which bind then casts to ConstraintLayout. A true attachToParent
    // with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.view_feed_activies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedActiviesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.iv_from;
      ShapeableImageView ivFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivFrom == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.opportunity_container;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException on this assignment rather than being treated as missing.
      ConstraintLayout opportunityContainer = ViewBindings.findChildViewById(rootView, id);
      if (opportunityContainer == null) {
        break missingId;
      }

      id = R.id.rv_actions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast happens here, after all six lookups have succeeded.
      return new ViewFeedActiviesBinding((ConstraintLayout) rootView, coverIv, ivFrom, messageTv,
          opportunityContainer, rvActions, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
