/*
 * Ties a ConstraintLayout root from the edit-grid item layout to its cover image and time text.
 * inflate inflates unattached, may then add the root to the parent, and calls bind. bind casts the
 * root and looks up the two children by ID, throwing with the missing ID's name if either is
 * absent.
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

public final class ViewEditItemGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView time;

  public ViewEditItemGridBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container, @NonNull final ImageView cover,
      @NonNull final TextView time) {
    this.rootView = rootView;
    this.cover = cover;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditItemGridBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned view as the item's own root, which bind needs for its
    // ConstraintLayout cast.
    final View root = inflater.inflate(R.layout.view_edit_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditItemGridBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child lookup runs.
      final ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.cover_iv;
      // cover is searched before time, so if both are absent the error names the cover ID.
      final ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.time_tv;
      final TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      return new ViewEditItemGridBinding((ConstraintLayout) rootView, container, cover, time);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
