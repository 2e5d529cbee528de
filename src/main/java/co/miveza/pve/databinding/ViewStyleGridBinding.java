/*
 * Binds the plain grid style layout: a ConstraintLayout root with a cover image and TextureView,
 * creator and name text, paid marker and size text, and no author icon. inflate builds the tree
 * from R.layout.view_style_grid and passes it to bind. bind checks the six children in order and
 * either returns the binding or throws a NullPointerException naming the first missing ID.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewStyleGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView, taken from the cast at the start of bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView coverIv;

  @NonNull
  public final TextureView coverTv;

  @NonNull
  public final TextView creatorTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView paidIv;

  @NonNull
  public final TextView sizeTv;

  public ViewStyleGridBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView coverIv, @NonNull TextureView coverTv,
      @NonNull TextView creatorTv, @NonNull TextView nameTv, @NonNull ImageView paidIv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.root = root;
    this.coverIv = coverIv;
    this.coverTv = coverTv;
    this.creatorTv = creatorTv;
    this.nameTv = nameTv;
    this.paidIv = paidIv;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyleGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; parent only shapes its layout params, and attachToParent
    // decides below whether it is added.
    View root = inflater.inflate(R.layout.view_style_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleGridBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any child
      // is searched for.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.cover_iv;
      AppCompatImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.cover_tv;
      TextureView coverTv = ViewBindings.findChildViewById(rootView, id);
      if (coverTv == null) {
        break missingId;
      }

      id = R.id.creator_tv;
      TextView creatorTv = ViewBindings.findChildViewById(rootView, id);
      if (creatorTv == null) {
        break missingId;
      }

      // With no author icon in this layout, name_tv directly follows creator_tv in the lookup
      // order, and that order fixes which ID a failure reports.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.paidIv;
      ImageView paidIv = ViewBindings.findChildViewById(rootView, id);
      if (paidIv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      return new ViewStyleGridBinding((ConstraintLayout) rootView, root, coverIv, coverTv,
          creatorTv, nameTv, paidIv, sizeTv);
    }
    // Reaching this point means a lookup returned null; its ID, still in id, is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
