/*
 * Binds the dialog_update_user_bio layout, whose ConstraintLayout root contains a bio input pair,
 * close and save controls, a description container, a limit tip text and a title. bind resolves
 * the seven children in the order bio_container, bio_et, btn_close, btn_save, desc_container,
 * limit_tip_tv, title_tv, and both inflate overloads rely on it. The first missing id ends the
 * lookups with a NullPointerException naming that id.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogUpdateUserBioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout bioContainer;

  @NonNull
  public final TextInputEditText bioEdit;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ConstraintLayout descContainer;

  @NonNull
  public final TextView limitTipText;

  @NonNull
  public final TextView titleText;

  /**
   * Keeps the views exactly as passed; no lookup or validation happens here.
   */
  public DialogUpdateUserBioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout bioContainer, @NonNull TextInputEditText bioEdit,
      @NonNull ImageView closeButton, @NonNull TextView saveButton,
      @NonNull ConstraintLayout descContainer, @NonNull TextView limitTipText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bioContainer = bioContainer;
    this.bioEdit = bioEdit;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.descContainer = descContainer;
    this.limitTipText = limitTipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateUserBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateUserBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false; when a parent is present it is used only for layout
    // parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_update_user_bio, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateUserBioBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after any break id holds the view that was not
    // found.
    missingId: {
      id = R.id.bio_container;
      TextInputLayout bioContainer = ViewBindings.findChildViewById(rootView, id);
      if (bioContainer == null) {
        break missingId;
      }

      id = R.id.bio_et;
      TextInputEditText bioEdit = ViewBindings.findChildViewById(rootView, id);
      if (bioEdit == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.desc_container;
      ConstraintLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.limit_tip_tv;
      // findChildViewById is generic, so a view under this id that is not a TextView throws
      // ClassCastException at this assignment rather than reaching the null check.
      TextView limitTipText = ViewBindings.findChildViewById(rootView, id);
      if (limitTipText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogUpdateUserBioBinding((ConstraintLayout) rootView, bioContainer, bioEdit,
          closeButton, saveButton, descContainer, limitTipText, titleText);
    }
    // With bio_et missing, id is R.id.bio_et and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
