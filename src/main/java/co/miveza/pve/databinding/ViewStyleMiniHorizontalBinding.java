/*
 * Binds the mini horizontal style layout, a ConstraintLayout holding a shapeable cover image, a
 * TextureView, creator and name text, an author icon, a paid marker and size text. inflate creates
 * the tree from R.layout.view_style_mini_horizontal and passes it to bind, which resolves the
 * seven children in order. The binding is built only when all are found; the first absent one ends
 * the search with a NullPointerException naming it.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.UserIconImageView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewStyleMiniHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView, so the cover_iv view in this layout must be that class or a
   * subclass; a view of another class there makes bind fail with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView coverIv;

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
   * Stores the views without checks; bind is what guarantees each one is present.
   */
  public ViewStyleMiniHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView coverIv, @NonNull TextureView coverTv,
      @NonNull TextView creatorTv, @NonNull UserIconImageView ivAuthor, @NonNull TextView nameTv,
      @NonNull ImageView paidIv, @NonNull TextView sizeTv) {
    this.rootView = rootView;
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
  public static ViewStyleMiniHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the add to parent under attachToParent alone, while the
    // parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.view_style_mini_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleMiniHorizontalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cover_iv;
      ShapeableImageView coverIv = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only after all lookups, so a non-ConstraintLayout root with every child
      // present throws ClassCastException here.
      return new ViewStyleMiniHorizontalBinding((ConstraintLayout) rootView, coverIv, coverTv,
          creatorTv, ivAuthor, nameTv, paidIv, sizeTv);
    }
    // id holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
