/*
 * Holds typed references to a layout with a PrivacyPolicyView, two MaterialButtons, a LinearLayout
 * container, two login text views and a policy text view. inflate builds R.layout.fragment_signup
 * and calls bind. bind looks up seven IDs under the root in a fixed order, stops at the first
 * missing one with a NullPointerException naming it, and otherwise builds the binding. The root
 * must be a RelativeLayout because bind casts it.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.PrivacyPolicyView;

import com.google.android.material.button.MaterialButton;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PrivacyPolicyView privacyPolicyView;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final MaterialButton accountButton;

  @NonNull
  public final TextView signupPolicyText;

  /**
   * loginTitle comes before loginText here, the reverse of the field order. Both are TextView, so
   * bind must pass them in this parameter order or the two fields are swapped without any compile
   * error.
   */
  public FragmentSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull PrivacyPolicyView privacyPolicyView, @NonNull MaterialButton emailButton,
      @NonNull LinearLayout loginContainer, @NonNull TextView loginTitle,
      @NonNull TextView loginText, @NonNull MaterialButton accountButton,
      @NonNull TextView signupPolicyText) {
    this.rootView = rootView;
    this.privacyPolicyView = privacyPolicyView;
    this.emailButton = emailButton;
    this.loginContainer = loginContainer;
    this.loginText = loginText;
    this.loginTitle = loginTitle;
    this.accountButton = accountButton;
    this.signupPolicyText = signupPolicyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds R.layout.fragment_signup sized for parent and binds it. When attachToParent is true,
   * parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the exception below.
    int id;
    // login_con, login_tv and signup_policy_tv also appear in the email sign-up binding. Each
    // lookup searches only under this root, so the same ID resolves to this layout's own view.
    missingId: {
      id = R.id.chn_privacy_policy;
      PrivacyPolicyView privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyView == null) {
        break missingId;
      }

      id = R.id.email_btn;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.login_con;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.miveza_btn;
      MaterialButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.signup_policy_tv;
      TextView signupPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (signupPolicyText == null) {
        break missingId;
      }

      // The argument order matches the constructor, with loginTitle before loginText, and the root
      // cast is the last check to pass.
      return new FragmentSignupBinding((RelativeLayout) rootView, privacyPolicyView, emailButton,
          loginContainer, loginTitle, loginText, accountButton, signupPolicyText);
    }
    // Builds the message from the resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
