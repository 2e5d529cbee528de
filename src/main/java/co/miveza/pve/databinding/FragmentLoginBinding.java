/*
 * Binds the fragment_login layout. inflate builds the tree and passes its root to bind, which
 * finds six children by id, in field order, and wraps them with the root in a new binding. The
 * first id not found ends the search and is named in a NullPointerException, so no field of a
 * binding returned by bind is null. The root must be a RelativeLayout for the cast in bind to
 * succeed.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as the app's own PrivacyPolicyView, so the lookup casts to that class and fails if the
   * layout puts a different view under chn_privacy_policy.
   */
  @NonNull
  public final PrivacyPolicyView chnPrivacyPolicy;

  @NonNull
  public final MaterialButton emailBtn;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final MaterialButton mivezaBtn;

  @NonNull
  public final LinearLayout signupCon;

  @NonNull
  public final TextView signupTv;

  public FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull PrivacyPolicyView chnPrivacyPolicy, @NonNull MaterialButton emailBtn,
      @NonNull TextView loginTitle, @NonNull MaterialButton mivezaBtn,
      @NonNull LinearLayout signupCon, @NonNull TextView signupTv) {
    this.rootView = rootView;
    this.chnPrivacyPolicy = chnPrivacyPolicy;
    this.emailBtn = emailBtn;
    this.loginTitle = loginTitle;
    this.mivezaBtn = mivezaBtn;
    this.signupCon = signupCon;
    this.signupTv = signupTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here. parent may be null only when attachToParent is
   * false, since addView is called on it otherwise.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the inflated root, and not the parent, is returned; the
    // parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break. For example, a missing
    // miveza_btn leaves id at R.id.miveza_btn for the message below.
    int id;
    missingId: {
      id = R.id.chn_privacy_policy;
      PrivacyPolicyView chnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (chnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.email_btn;
      MaterialButton emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.miveza_btn;
      MaterialButton mivezaBtn = ViewBindings.findChildViewById(rootView, id);
      if (mivezaBtn == null) {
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

      return new FragmentLoginBinding((RelativeLayout) rootView, chnPrivacyPolicy, emailBtn,
          loginTitle, mivezaBtn, signupCon, signupTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
