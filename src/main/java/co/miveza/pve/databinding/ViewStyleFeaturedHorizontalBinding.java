/*
 * Binds the horizontal featured style layout, whose FrameLayout root holds a separate cover
 * container plus a cover image, TextureView, creator and name text, author icon, paid marker and
 * size text. inflate builds the tree from R.layout.view_style_featured_horizontal and delegates to
 * bind, which resolves the eight children in a fixed order. The binding is created only once every
 * child is found; otherwise bind throws a NullPointerException naming the first absent ID.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewStyleFeaturedHorizontalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the child with ID cover_container, not the root view. The root is in rootView.
   */
  @NonNull
  public final FrameLayout coverContainer;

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
   * Takes the views as already resolved; it runs no lookup or null check of its own, so direct
   * callers must pass real views.
   */
  public ViewStyleFeaturedHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout coverContainer, @NonNull AppCompatImageView coverIv,
      @NonNull TextureView coverTv, @NonNull TextView creatorTv,
      @NonNull UserIconImageView ivAuthor, @NonNull TextView nameTv, @NonNull ImageView paidIv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyleFeaturedHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent without
    // attaching, so the decision to add is left to attachToParent.
    View root = inflater.inflate(R.layout.view_style_featured_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleFeaturedHorizontalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup starts with cover_container, so when it is absent that ID is reported even if later
      // views are missing too.
      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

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

      // The root is cast only here, after every lookup, so a non-FrameLayout root with all
      // children present throws ClassCastException rather than the missing-view error.
      return new ViewStyleFeaturedHorizontalBinding((FrameLayout) rootView, coverContainer, coverIv,
          coverTv, creatorTv, ivAuthor, nameTv, paidIv, sizeTv);
    }
    // id keeps the value set before the failed lookup, which lets this single exception path
    // report whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
