/*
 * Binds a filter collection tile: a ConstraintLayout root holding a CardView cover container, four
 * cover images, filter count and name texts, and a private marker icon. inflate inflates
 * view_filter_collection and passes it to bind, which looks up all eight children in a fixed order
 * and returns a binding with direct references to them. There is no container alias; the root is
 * exposed as rootView and through getRoot. Any absent child stops bind with a
 * NullPointerException, so the layout must keep all eight ids.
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

public final class ViewFilterCollectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final ImageView coverIv11;

  @NonNull
  public final ImageView coverIv12;

  @NonNull
  public final ImageView coverIv21;

  @NonNull
  public final ImageView coverIv22;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView privateIv;

  public ViewFilterCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coverContainer, @NonNull ImageView coverIv11, @NonNull ImageView coverIv12,
      @NonNull ImageView coverIv21, @NonNull ImageView coverIv22, @NonNull TextView filtersCountTv,
      @NonNull TextView nameTv, @NonNull ImageView privateIv) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.coverIv11 = coverIv11;
    this.coverIv12 = coverIv12;
    this.coverIv21 = coverIv21;
    this.coverIv22 = coverIv22;
    this.filtersCountTv = filtersCountTv;
    this.nameTv = nameTv;
    this.privateIv = privateIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. The root is added separately so that bind
    // always gets the tile root. attachToParent true with a null parent fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_filter_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_container;
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // The four cover ids are looked up in the order 11, 12, 21, 22. findChildViewById searches
      // below rootView, so the covers are found whether they sit inside cover_container or
      // elsewhere in the tree.
      id = R.id.cover_iv11;
      ImageView coverIv11 = ViewBindings.findChildViewById(rootView, id);
      if (coverIv11 == null) {
        break missingId;
      }

      id = R.id.cover_iv12;
      ImageView coverIv12 = ViewBindings.findChildViewById(rootView, id);
      if (coverIv12 == null) {
        break missingId;
      }

      id = R.id.cover_iv21;
      ImageView coverIv21 = ViewBindings.findChildViewById(rootView, id);
      if (coverIv21 == null) {
        break missingId;
      }

      id = R.id.cover_iv22;
      ImageView coverIv22 = ViewBindings.findChildViewById(rootView, id);
      if (coverIv22 == null) {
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

      id = R.id.private_iv;
      ImageView privateIv = ViewBindings.findChildViewById(rootView, id);
      if (privateIv == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ViewFilterCollectionBinding((ConstraintLayout) rootView, coverContainer, coverIv11,
          coverIv12, coverIv21, coverIv22, filtersCountTv, nameTv, privateIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
