/*
 * Binds the grid variant of the featured style layout, a ConstraintLayout with a cover image and
 * TextureView, creator and name text, author icon, paid marker and size text. inflate creates the
 * tree from R.layout.view_style_featured_grid and hands it to bind. bind looks up each child in
 * turn and builds the binding only when all seven are found. Any missing child stops the lookup
 * and raises a NullPointerException naming that child's resource.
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
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewStyleFeaturedGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Another reference to the root ConstraintLayout, set from the same cast as rootView.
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
  public final UserIconImageView ivAuthor;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView paidIv;

  @NonNull
  public final TextView sizeTv;

  /**
   * Assigns fields without validation; bind is the path that ensures none of them are null.
   */
  public ViewStyleFeaturedGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull AppCompatImageView coverIv,
      @NonNull TextureView coverTv, @NonNull TextView creatorTv,
      @NonNull UserIconImageView ivAuthor, @NonNull TextView nameTv, @NonNull ImageView paidIv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.root = root;
    this.coverIv = coverIv;
    this.coverTv = coverTv;
    this.creatorTv = creatorTv;
    this.ivAuthor = ivAuthor;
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
  public static ViewStyleFeaturedGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_style_featured_grid, parent, false);
    // When attachToParent is true, the root is added at the end of parent's children by this
    // explicit addView rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleFeaturedGridBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child is checked.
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

      id = R.id.iv_author;
      UserIconImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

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

      return new ViewStyleFeaturedGridBinding((ConstraintLayout) rootView, root, coverIv, coverTv,
          creatorTv, ivAuthor, nameTv, paidIv, sizeTv);
    }
    // getResourceName turns the saved numeric ID into a full name of the form package:id/entry,
    // for example ending in id/cover_tv, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
