/*
 * Binds the fragment_login_email layout along the same inflate-then-bind path. bind searches for
 * six children by id, in order, and stops at the first missing one by throwing a
 * NullPointerException that names it. The field main is not looked up: it is the root view itself,
 * so main and rootView always refer to the same RelativeLayout.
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

public final class FragmentLoginEmailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView forgotTv;

  @NonNull
  public final TextView loginBtn;

  /**
   * Same object as rootView, set from the root in bind rather than from a child lookup; changes
   * made through either field affect the one view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final LinearLayout signupCon;

  @NonNull
  public final TextView signupTv;

  public FragmentLoginEmailBinding(@NonNull RelativeLayout rootView, @NonNull EditText emailEt,
      @NonNull TextView forgotTv, @NonNull TextView loginBtn, @NonNull RelativeLayout main,
      @NonNull EditText passwordEt, @NonNull LinearLayout signupCon, @NonNull TextView signupTv) {
    this.rootView = rootView;
    this.emailEt = emailEt;
    this.forgotTv = forgotTv;
    this.loginBtn = loginBtn;
    this.main = main;
    this.passwordEt = passwordEt;
    this.signupCon = signupCon;
    this.signupTv = signupTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own root view. Attaching, when asked
    // for, is done with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_et;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.forgot_tv;
      TextView forgotTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // Sits between lookups but needs no null check, because casting the root cannot give null.
      // It throws a ClassCastException if the root is not a RelativeLayout, before password_et is
      // searched for.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.signup_con;
      LinearLayout signupCon = ViewBindings.findChildViewById(rootView, id);
      if (signupCon == null) {
        break missingId;
      }

      id = R.id.signup_tv;
      TextView signupTv = ViewBindings.findChildViewById(rootView, id);
      if (signupTv == null) {
        break missingId;
      }

      return new FragmentLoginEmailBinding((RelativeLayout) rootView, emailEt, forgotTv, loginBtn,
          main, passwordEt, signupCon, signupTv);
    }
    // Example: if email_et, forgot_tv and login_btn are found but password_et is not, id holds
    // R.id.password_et, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
