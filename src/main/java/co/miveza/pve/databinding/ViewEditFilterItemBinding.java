/*
 * Holds the views of an edit filter item: a cover image, creator and name texts and a selected
 * marker on a ConstraintLayout root. inflate creates the layout unattached, optionally adds it to
 * parent, and always passes the root to bind. bind resolves the four children and builds the
 * binding. There is no container field; the root is reachable only through rootView and getRoot.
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

public final class ViewEditFilterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView creatorTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView selectedIv;

  public ViewEditFilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverIv,
      @NonNull TextView creatorTv, @NonNull TextView nameTv, @NonNull ImageView selectedIv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.creatorTv = creatorTv;
    this.nameTv = nameTv;
    this.selectedIv = selectedIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditFilterItemBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first. If cover_iv is present but creator_tv is not, the
    // break leaves id equal to creator_tv and the exception names that one; later ids are never
    // checked.
    int id;
    missingId: {
      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.creator_tv;
      TextView creatorTv = ViewBindings.findChildViewById(rootView, id);
      if (creatorTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.selected_iv;
      ImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type throws
      // ClassCastException at this point.
      return new ViewEditFilterItemBinding((ConstraintLayout) rootView, coverIv, creatorTv, nameTv,
          selectedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
