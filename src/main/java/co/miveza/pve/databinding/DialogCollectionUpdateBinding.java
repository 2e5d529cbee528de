/*
 * Holds direct references to the views of the dialog_collection_update layout: two text buttons, a
 * cover image, a name field, a switch and its labels. Both inflate overloads build the tree and
 * pass its root to bind. bind resolves all eight children and either returns a complete holder or
 * throws, so no instance leaves bind with a missing view. The constructor only stores its
 * arguments, and every field is final.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

import com.google.android.material.textfield.TextInputEditText;

public final class DialogCollectionUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final AppCompatImageView coverIv;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextView privateDescTv;

  @NonNull
  public final Switch privateSwitch;

  @NonNull
  public final TextView privateTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Does no lookup or validation of its own; bind is what guarantees the views come from one tree
   * and that none is null.
   */
  public DialogCollectionUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnDone,
      @NonNull AppCompatImageView coverIv, @NonNull TextInputEditText nameEt,
      @NonNull TextView privateDescTv, @NonNull Switch privateSwitch, @NonNull TextView privateTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.coverIv = coverIv;
    this.nameEt = nameEt;
    this.privateDescTv = privateDescTv;
    this.privateSwitch = privateSwitch;
    this.privateTv = privateTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which bind needs; the parent still supplies layout params. attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_collection_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionUpdateBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id still set, so the error can name the missing view.
    int id;
    // Views are checked in field order, so only the first absent one is reported: with cover_iv
    // and title_tv both missing, the error names cover_iv.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      AppCompatImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.name_et;
      TextInputEditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.private_desc_tv;
      TextView privateDescTv = ViewBindings.findChildViewById(rootView, id);
      if (privateDescTv == null) {
        break missingId;
      }

      id = R.id.private_switch;
      Switch privateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privateSwitch == null) {
        break missingId;
      }

      id = R.id.private_tv;
      TextView privateTv = ViewBindings.findChildViewById(rootView, id);
      if (privateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; a root that is not a ConstraintLayout then fails
      // with ClassCastException rather than with the missing-view error.
      return new DialogCollectionUpdateBinding((ConstraintLayout) rootView, btnClose, btnDone,
          coverIv, nameEt, privateDescTv, privateSwitch, privateTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
