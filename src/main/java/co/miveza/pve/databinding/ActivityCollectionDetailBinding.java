/*
 * Binds the activity_collection_detail layout: a ConstraintLayout root with a cover ImageView, a
 * ProgressBar, a RecyclerView, a FilterToastView from the app's widgets package and three
 * TextViews. inflate builds the tree and hands it to bind. bind looks up the seven children one
 * after another and constructs the binding only if none is missing. Otherwise it throws a
 * NullPointerException that names the first absent ID.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.FilterToastView;

public final class ActivityCollectionDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FilterToastView toastView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvStyleSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Copies the eight references as given; only bind enforces that each one exists in the layout.
   */
  public ActivityCollectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverIv, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull FilterToastView toastView,
      @NonNull TextView tvDes, @NonNull TextView tvStyleSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toastView = toastView;
    this.tvDes = tvDes;
    this.tvStyleSize = tvStyleSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a free-standing tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToParent false still lets the inflater build layout params
    // suited to that parent; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup, and id records which lookup
    // was running. If progress_bar is missing, cover_iv has been found, id is R.id.progress_bar,
    // and the remaining five views are not looked up.
    missingId: {
      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The assignment casts to FilterToastView, so the view declared under toast_view must be
      // that widget class or a subclass.
      id = R.id.toast_view;
      FilterToastView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_style_size;
      TextView tvStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root is cast to ConstraintLayout, which the layout's
      // top-level element must be.
      return new ActivityCollectionDetailBinding((ConstraintLayout) rootView, coverIv, progressBar,
          recyclerView, toastView, tvDes, tvStyleSize, tvTitle);
    }
    // Converts the recorded ID into its package:type/entry name for the exception message; for the
    // example above, that name ends in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
