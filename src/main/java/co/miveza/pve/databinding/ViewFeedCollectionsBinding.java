/*
 * Binds a collection card with a CardView root: cover and background images, name, description and
 * filter count texts, an info LinearLayoutCompat and a RecyclerView of styles. inflate inflates
 * view_feed_collections and passes the root to bind. bind casts the root, checks seven ids in
 * order, and returns a binding whose fields all point into that one tree. A missing id ends bind
 * with a NullPointerException naming it, so a layout that drops or renames one of these ids fails
 * at bind time.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewFeedCollectionsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final LinearLayoutCompat infoContainer;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView preBgIv;

  @NonNull
  public final RecyclerView rvStyle;

  public ViewFeedCollectionsBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull ImageView coverIv, @NonNull TextView desTv, @NonNull TextView filtersCountTv,
      @NonNull LinearLayoutCompat infoContainer, @NonNull TextView nameTv,
      @NonNull ImageView preBgIv, @NonNull RecyclerView rvStyle) {
    this.rootView = rootView;
    this.container = container;
    this.coverIv = coverIv;
    this.desTv = desTv;
    this.filtersCountTv = filtersCountTv;
    this.infoContainer = infoContainer;
    this.nameTv = nameTv;
    this.preBgIv = preBgIv;
    this.rvStyle = rvStyle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_collections, parent, false);
    // With attachToParent false the root has no parent until the caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedCollectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root other than a CardView throws ClassCastException before any
      // child lookup. container and rootView end up as the same card.
      CardView container = (CardView) rootView;

      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.des_tv;
      TextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.preBg_iv;
      ImageView preBgIv = ViewBindings.findChildViewById(rootView, id);
      if (preBgIv == null) {
        break missingId;
      }

      id = R.id.rv_style;
      // rv_style is the last id checked, so when it alone is absent every earlier lookup has
      // already succeeded and the message names rv_style.
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      return new ViewFeedCollectionsBinding((CardView) rootView, container, coverIv, desTv,
          filtersCountTv, infoContainer, nameTv, preBgIv, rvStyle);
    }
    // Here id still holds the value of the failed lookup. getResourceName returns it as
    // package:type/entry, for example co.miveza.pve:id/des_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
