/*
 * Binds the dialog_user_settings layout, a LinearLayout root with four TextView entries for app
 * settings, cancel, login and logout. bind resolves all four by id in that order, and both inflate
 * overloads return its result. A missing entry becomes a NullPointerException naming its id.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogUserSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appSettingsText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView logoutText;

  public DialogUserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appSettingsText, @NonNull TextView cancelText, @NonNull TextView loginText,
      @NonNull TextView logoutText) {
    this.rootView = rootView;
    this.appSettingsText = appSettingsText;
    this.cancelText = cancelText;
    this.loginText = loginText;
    this.logoutText = logoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attachment depends only on attachToParent.
    View root = inflater.inflate(R.layout.dialog_user_settings, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSettingsBinding bind(@NonNull View rootView) {
    int id;
    // login_tv and logout_tv are both required; a layout that holds only one of them fails in
    // bind.
    missingId: {
      id = R.id.app_settings_tv;
      TextView appSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsText == null) {
        break missingId;
      }

      // cancel_tv is also looked up in the style options dialog as a DialogItemView. Here the view
      // found under it must be a TextView, or the assignment throws ClassCastException.
      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogUserSettingsBinding((LinearLayout) rootView, appSettingsText, cancelText,
          loginText, logoutText);
    }
    // id still holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
