/*
 * Holds typed references to a layout with two EditText inputs, a LinearLayout container with a
 * login text view, a next control and a policy text view. inflate builds
 * R.layout.fragment_signup_email and hands its root to bind. bind resolves six IDs in order under
 * that root and throws a NullPointerException naming the first one absent. The next control is
 * typed as TextView, so the layout may use any TextView subclass for it.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class FragmentSignupEmailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView signupPolicyText;

  /**
   * emailInput and passwordInput are both EditText, and three parameters are TextView. Argument
   * order in bind is therefore the only thing that ties each view to its field.
   */
  public FragmentSignupEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText emailInput, @NonNull LinearLayout loginContainer,
      @NonNull TextView loginText, @NonNull TextView nextButton,
      @NonNull EditText passwordInput, @NonNull TextView signupPolicyText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.loginContainer = loginContainer;
    this.loginText = loginText;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.signupPolicyText = signupPolicyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null. With false, the root is returned unattached
   * but with layout params suited to parent.
   */
  @NonNull
  public static FragmentSignupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupEmailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the exception below.
    int id;
    // For example, if email_et and login_con exist but login_tv is missing, the block exits with
    // id set to R.id.login_tv, and next_btn, password_et and signup_policy_tv are never looked up.
    missingId: {
      id = R.id.email_et;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.login_con;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.signup_policy_tv;
      TextView signupPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (signupPolicyText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FragmentSignupEmailBinding((RelativeLayout) rootView, emailInput, loginContainer,
          loginText, nextButton, passwordInput, signupPolicyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
