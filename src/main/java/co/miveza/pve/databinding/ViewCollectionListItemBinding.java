/*
 * Binds a ConstraintLayout list item made of a CardView cover container, a cover ImageView and a
 * name TextView, inflated from R.layout.view_collection_list_item. bind finds the three children
 * in order and either returns a complete binding or throws naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewCollectionListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView nameTv;

  public ViewCollectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coverContainer, @NonNull ImageView coverIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.coverIv = coverIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with an optional parent used for layout parameters. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.view_collection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollectionListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report which child was missing.
    int id;
    missingId: {
      // Searched first, so if both cover_container and name_tv are missing, only cover_container
      // is reported.
      id = R.id.cover_container;
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout for the cast.
      return new ViewCollectionListItemBinding((ConstraintLayout) rootView, coverContainer, coverIv,
          nameTv);
    }
    // Only reached after a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
