/*
 * Ties a CardView root from the creator-collections layout to its cover image, name and count
 * texts, and background image. inflate inflates unattached, may then add the root to the parent,
 * and hands it to bind. bind casts the root and then finds the four children by ID in a fixed
 * order. If any child is absent, it throws a NullPointerException that names the missing ID.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewCreatorCollectionsHorizontalBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView filtersCount;

  @NonNull
  public final ImageView preBackground;

  /**
   * The parameter order differs from the field order: filtersCount comes before name, and bind
   * passes its arguments in this order.
   */
  public ViewCreatorCollectionsHorizontalBinding(@NonNull final CardView rootView,
      @NonNull final CardView container, @NonNull final ImageView cover, @NonNull final TextView filtersCount,
      @NonNull final TextView name, @NonNull final ImageView preBackground) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.filtersCount = filtersCount;
    this.preBackground = preBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatorCollectionsHorizontalBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.view_creator_collections_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatorCollectionsHorizontalBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-view error.
      final CardView container = (CardView) rootView;
      id = R.id.cover_iv;
      // Lookups run cover, count, name, background; the first null breaks out with id still set to
      // that view's ID.
      final ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.filters_count_tv;
      final TextView filtersCount = ViewBindings.findChildViewById(rootView, id);
      if (filtersCount == null) {
        break missingId;
      }
      id = R.id.name_tv;
      final TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.preBg_iv;
      final ImageView preBackground = ViewBindings.findChildViewById(rootView, id);
      if (preBackground == null) {
        break missingId;
      }
      // The root is passed twice, once as rootView and once as container, matching the
      // constructor's first two parameters.
      return new ViewCreatorCollectionsHorizontalBinding((CardView) rootView, container, cover,
          filtersCount, name, preBackground);
    }
    // The ID left by the failed lookup becomes its readable resource name, so the exception shows
    // which child the layout lacks.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
