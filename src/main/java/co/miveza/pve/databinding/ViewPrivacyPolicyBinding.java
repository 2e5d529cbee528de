/*
 * Binds a view hierarchy already created from the privacy-policy layout, giving typed access to
 * its checkbox and policy text. bind checks for the checkbox first and the text second, and throws
 * on the first that is absent.
 */
package co.miveza.pve.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox privacyPolicyCheckBox;

  @NonNull
  public final TextView policyText;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public ViewPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox privacyPolicyCheckBox, @NonNull TextView policyText,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.privacyPolicyCheckBox = privacyPolicyCheckBox;
    this.policyText = policyText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ck_privacy_policy;
      CheckBox privacyPolicyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCheckBox == null) {
        break missingId;
      }

      id = R.id.policy_tv;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // No lookup is done for rootLayout. It is the root itself cast to RelativeLayout, so a
      // different root type throws ClassCastException here, before the binding is built.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ViewPrivacyPolicyBinding((RelativeLayout) rootView, privacyPolicyCheckBox,
          policyText, rootLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
