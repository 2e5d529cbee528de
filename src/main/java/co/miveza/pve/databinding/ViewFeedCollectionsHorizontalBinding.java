/*
 * Binds the horizontal collection card: a CardView root with cover and background images and name,
 * description, filter count and type texts. inflate inflates view_feed_collections_horizontal,
 * optionally adds it to parent, and hands the root to bind. bind finds the six children by id in
 * order and builds the binding, or throws on the first one it cannot find. The root is kept twice,
 * as rootView and container.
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

public final class ViewFeedCollectionsHorizontalBinding implements ViewBinding {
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
  public final TextView nameTv;

  @NonNull
  public final ImageView preBgIv;

  @NonNull
  public final TextView typeTv;

  public ViewFeedCollectionsHorizontalBinding(@NonNull CardView rootView,
      @NonNull CardView container, @NonNull ImageView coverIv, @NonNull TextView desTv,
      @NonNull TextView filtersCountTv, @NonNull TextView nameTv, @NonNull ImageView preBgIv,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.container = container;
    this.coverIv = coverIv;
    this.desTv = desTv;
    this.filtersCountTv = filtersCountTv;
    this.nameTv = nameTv;
    this.preBgIv = preBgIv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedCollectionsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the return value the card itself, not
    // parent, which the CardView cast in bind relies on. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_feed_collections_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedCollectionsHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a wrong root type fails with ClassCastException even when
      // all six ids exist.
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

      // type_tv is checked last. If both name_tv and type_tv are absent, the message names
      // name_tv, because the block exits at the first failure.
      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new ViewFeedCollectionsHorizontalBinding((CardView) rootView, container, coverIv,
          desTv, filtersCountTv, nameTv, preBgIv, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
