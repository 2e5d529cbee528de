/*
 * Binds the dialog_update_email layout: a ConstraintLayout root holding a close image, a save text
 * view, a LinearLayoutCompat description container, email and password input pairs built from
 * TextInputLayout and TextInputEditText, and a title. The inflate overloads produce the view tree
 * and hand it to bind. bind checks the eight children one after another by id and only then
 * constructs the binding. The first child not found stops the checks and becomes a
 * NullPointerException carrying its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogUpdateEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final LinearLayoutCompat descContainer;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the passed views directly; the constructor itself checks nothing, so views obtained
   * outside bind are stored as they are.
   */
  public DialogUpdateEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView saveButton,
      @NonNull LinearLayoutCompat descContainer, @NonNull TextInputLayout emailContainer,
      @NonNull TextInputEditText emailEdit, @NonNull TextInputLayout passwordContainer,
      @NonNull TextInputEditText passwordEdit, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.descContainer = descContainer;
    this.emailContainer = emailContainer;
    this.emailEdit = emailEdit;
    this.passwordContainer = passwordContainer;
    this.passwordEdit = passwordEdit;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then optionally added to the parent, so bind always
    // receives this layout's own root view.
    View root = inflater.inflate(R.layout.dialog_update_email, parent, false);
    // A null parent with attachToParent set to true fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateEmailBinding bind(@NonNull View rootView) {
    int id;
    // btn_close, btn_save, desc_container and title_tv share names with ids in the account dialog
    // layout. Because the search starts from this root, only views of this tree are matched.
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
      LinearLayoutCompat descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.email_container;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_et;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.password_container;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.password_et;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new DialogUpdateEmailBinding((ConstraintLayout) rootView, closeButton, saveButton,
          descContainer, emailContainer, emailEdit, passwordContainer, passwordEdit, titleText);
    }
    // id still names the lookup that broke out, for example R.id.email_et when only the email
    // field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
