/*
 * Gives typed access to the dialog_common_filter_options layout: a LinearLayout root, a
 * ConstraintLayout block, a cover image, name and author text, and six DialogItemView rows.
 * inflate builds the view tree, and bind resolves all ten children by id. It returns the holder
 * only if every child is present and throws otherwise. Callers then reach each row through its
 * final field rather than searching the tree again.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.DialogItemView;

public final class DialogCommonFilterOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DialogItemView addToCollectionTv;

  @NonNull
  public final DialogItemView cancelTv;

  @NonNull
  public final AppCompatImageView coverIv;

  @NonNull
  public final ConstraintLayout filterInfo;

  @NonNull
  public final DialogItemView reportTv;

  @NonNull
  public final DialogItemView saveTv;

  @NonNull
  public final DialogItemView shareTv;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final DialogItemView unsaveTv;

  /**
   * Stores the eleven references as given; null or mismatched views are not checked here, which is
   * why bind is the normal entry point.
   */
  public DialogCommonFilterOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull DialogItemView addToCollectionTv, @NonNull DialogItemView cancelTv,
      @NonNull AppCompatImageView coverIv, @NonNull ConstraintLayout filterInfo,
      @NonNull DialogItemView reportTv, @NonNull DialogItemView saveTv,
      @NonNull DialogItemView shareTv, @NonNull TextView tvAuthor, @NonNull TextView tvName,
      @NonNull DialogItemView unsaveTv) {
    this.rootView = rootView;
    this.addToCollectionTv = addToCollectionTv;
    this.cancelTv = cancelTv;
    this.coverIv = coverIv;
    this.filterInfo = filterInfo;
    this.reportTv = reportTv;
    this.saveTv = saveTv;
    this.shareTv = shareTv;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.unsaveTv = unsaveTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout so callers can use LinearLayout methods on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static DialogCommonFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards means root is always the layout's own
    // LinearLayout, never parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_common_filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonFilterOptionsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id still set, so the error can name the missing view.
    int id;
    // If rootView is not a ViewGroup at all, findChildViewById returns null for the first id, and
    // the error names add_to_collection_tv instead of reporting a wrong root type.
    missingId: {
      id = R.id.add_to_collection_tv;
      // findChildViewById searches every descendant of rootView but not rootView itself, so these
      // views may sit at any depth, including inside filterInfo.
      DialogItemView addToCollectionTv = ViewBindings.findChildViewById(rootView, id);
      if (addToCollectionTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      DialogItemView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      AppCompatImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.filter_info;
      ConstraintLayout filterInfo = ViewBindings.findChildViewById(rootView, id);
      if (filterInfo == null) {
        break missingId;
      }

      id = R.id.report_tv;
      DialogItemView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      // save_tv and unsave_tv are checked separately, and a layout lacking either one makes bind
      // throw even if the other is present.
      DialogItemView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      DialogItemView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.unsave_tv;
      DialogItemView unsaveTv = ViewBindings.findChildViewById(rootView, id);
      if (unsaveTv == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when every lookup succeeded.
      return new DialogCommonFilterOptionsBinding((LinearLayout) rootView, addToCollectionTv,
          cancelTv, coverIv, filterInfo, reportTv, saveTv, shareTv, tvAuthor, tvName, unsaveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
