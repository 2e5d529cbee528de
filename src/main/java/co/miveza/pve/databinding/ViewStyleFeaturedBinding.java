/*
 * Holds typed references to the views of the featured style card: a CardView root with a cover
 * container, cover image, TextureView, creator and name text, author icon, paid marker and size
 * text. inflate builds the tree from R.layout.view_style_featured and passes it to bind. bind
 * resolves every child in a fixed order and either returns a fully populated binding or throws.
 * The layout and this class must stay in step, since a renamed or removed ID only shows up when
 * bind runs.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewStyleFeaturedBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView; bind fills both from the one cast root view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final ImageView coverIv;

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

  public ViewStyleFeaturedBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FrameLayout coverContainer, @NonNull ImageView coverIv,
      @NonNull TextureView coverTv, @NonNull TextView creatorTv,
      @NonNull UserIconImageView ivAuthor, @NonNull TextView nameTv, @NonNull ImageView paidIv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.cardView = cardView;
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyleFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the root is not attached here; if attachToParent is
    // true it is added below, and bind runs in either case.
    View root = inflater.inflate(R.layout.view_style_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStyleFeaturedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any ID lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-view exception.
      CardView cardView = (CardView) rootView;

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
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

      return new ViewStyleFeaturedBinding((CardView) rootView, cardView, coverContainer, coverIv,
          coverTv, creatorTv, ivAuthor, nameTv, paidIv, sizeTv);
    }
    // The id variable still holds the last ID tried, so the message names the first missing view
    // in lookup order; if both name_tv and size_tv are missing, name_tv is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
