/*
 * Binds the recent-item grid layout: a cover image, a clips-and-duration text, an edit time text
 * and a more-details icon on a ConstraintLayout root. inflate inflates view_edit_recent_item_grid
 * and defers to bind. bind casts the root, checks four child ids in order, and returns the filled
 * binding or throws a NullPointerException naming the first missing id. container and rootView are
 * the same view.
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

public final class ViewEditRecentItemGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView clipsAndDuration;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView editTime;

  @NonNull
  public final ImageView moreDetails;

  public ViewEditRecentItemGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView clipsAndDuration,
      @NonNull ImageView coverIv, @NonNull TextView editTime, @NonNull ImageView moreDetails) {
    this.rootView = rootView;
    this.container = container;
    this.clipsAndDuration = clipsAndDuration;
    this.coverIv = coverIv;
    this.editTime = editTime;
    this.moreDetails = moreDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditRecentItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_recent_item_grid, parent, false);
    // Adding after an unattached inflate gives the same tree as an attached inflate. The
    // difference is that bind always receives the item's own root rather than parent, which is
    // what the root cast in bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditRecentItemGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child id is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.clips_and_duration;
      TextView clipsAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (clipsAndDuration == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.edit_time;
      TextView editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.more_details;
      ImageView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      return new ViewEditRecentItemGridBinding((ConstraintLayout) rootView, container,
          clipsAndDuration, coverIv, editTime, moreDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
