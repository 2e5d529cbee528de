/*
 * Binds the dialog_update_account layout: a ConstraintLayout root with a close image, a save text
 * view, a description container, two TextInputLayout and TextInputEditText pairs for the old and
 * new password, and a title. inflate creates the view tree and passes it to bind. bind resolves
 * all eight children by id in the order of the checks below and builds the binding only when every
 * one is present. A missing child ends the lookup at once with a NullPointerException carrying
 * that child's resource name.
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

public final class DialogUpdateAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ConstraintLayout descContainer;

  @NonNull
  public final TextInputLayout newPasswordContainer;

  @NonNull
  public final TextInputEditText newPasswordEdit;

  @NonNull
  public final TextInputLayout oldPasswordContainer;

  @NonNull
  public final TextInputEditText oldPasswordEdit;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the given views without any lookup or null check; bind is the path that guarantees they
   * exist.
   */
  public DialogUpdateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView saveButton,
      @NonNull ConstraintLayout descContainer, @NonNull TextInputLayout newPasswordContainer,
      @NonNull TextInputEditText newPasswordEdit, @NonNull TextInputLayout oldPasswordContainer,
      @NonNull TextInputEditText oldPasswordEdit, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.descContainer = descContainer;
    this.newPasswordContainer = newPasswordContainer;
    this.newPasswordEdit = newPasswordEdit;
    this.oldPasswordContainer = oldPasswordContainer;
    this.oldPasswordEdit = oldPasswordEdit;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that attachment happens in one place below; a non-null parent still
    // supplies fitting layout parameters.
    View root = inflater.inflate(R.layout.dialog_update_account, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAccountBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order. If both btn_close and title_tv are missing, the message names
    // btn_close, because the first break wins.
    missingId: {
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

      id = R.id.new_password_container;
      TextInputLayout newPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordContainer == null) {
        break missingId;
      }

      id = R.id.new_password_et;
      TextInputEditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.old_password_container;
      TextInputLayout oldPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordContainer == null) {
        break missingId;
      }

      id = R.id.old_password_et;
      TextInputEditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException;
      // desc_container is a separate ConstraintLayout found inside it.
      return new DialogUpdateAccountBinding((ConstraintLayout) rootView, closeButton, saveButton,
          descContainer, newPasswordContainer, newPasswordEdit, oldPasswordContainer,
          oldPasswordEdit, titleText);
    }
    // Resources.getResourceName returns the package, type and entry of id, so the message
    // identifies the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
