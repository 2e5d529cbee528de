/*
 * Holds typed references to the settings layout's views so callers can use fields instead of
 * repeated lookups. A caller either calls inflate, which builds the layout and passes its root to
 * bind, or calls bind directly on a root that already exists. bind looks up twenty-nine IDs under
 * the root in a fixed order. On the first one it cannot find, it throws a NullPointerException
 * naming that resource; only when every lookup succeeds does it call the constructor. All fields
 * are final and set once, so a binding always reflects the single view tree it was built from.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.SettingsItemView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to NestedScrollView, so a layout whose
   * root is another type fails with ClassCastException once all the lookups have passed.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat accountContainer;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final SettingsItemView changePasswordItem;

  @NonNull
  public final TextView cameraSettingsTitle;

  @NonNull
  public final TextView communityGuidelinesText;

  @NonNull
  public final SettingsItemView deleteAccountItem;

  @NonNull
  public final SettingsItemView editProfileItem;

  @NonNull
  public final SettingsItemView emailItem;

  @NonNull
  public final SettingsItemView faqItem;

  @NonNull
  public final SettingsItemView feedbackItem;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView frameRateInfo;

  @NonNull
  public final ImageView frameRateIcon;

  @NonNull
  public final RelativeLayout frameRateContainer;

  @NonNull
  public final TextView frameRateText;

  @NonNull
  public final TextView incText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final LinearLayoutCompat logoutContainer;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final Switch segSwitch;

  @NonNull
  public final ImageView segUiIcon;

  @NonNull
  public final SettingsItemView subscriptionItem;

  @NonNull
  public final TextView termsOfServiceText;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final Switch liveSwitch;

  @NonNull
  public final ImageView uiIcon;

  @NonNull
  public final SettingsItemView upgradeItem;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters come in the order bind finds the views, not the order the fields are declared. Many
   * share a type (TextView, SettingsItemView), so swapping two arguments still compiles and
   * quietly binds the wrong view to a field. Keep this list and the call in bind in step.
   */
  public FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat accountContainer, @NonNull Switch liveSwitch,
      @NonNull LinearLayoutCompat logoutContainer, @NonNull RecyclerView optionsList,
      @NonNull Switch segSwitch, @NonNull ImageView segUiIcon,
      @NonNull SettingsItemView changePasswordItem, @NonNull TextView communityGuidelinesText,
      @NonNull SettingsItemView deleteAccountItem, @NonNull SettingsItemView editProfileItem,
      @NonNull SettingsItemView emailItem, @NonNull SettingsItemView faqItem,
      @NonNull SettingsItemView feedbackItem, @NonNull TextView frameRateText,
      @NonNull RelativeLayout frameRateContainer, @NonNull ImageView frameRateIcon,
      @NonNull TextView frameRateInfo, @NonNull TextView incText, @NonNull TextView logoutText,
      @NonNull TextView privacyPolicyText, @NonNull SettingsItemView subscriptionItem,
      @NonNull TextView termsOfServiceText, @NonNull ImageView uiIcon,
      @NonNull SettingsItemView upgradeItem, @NonNull TextView versionText,
      @NonNull TextView accountTitle, @NonNull TextView cameraSettingsTitle,
      @NonNull TextView feedbackTitle, @NonNull TextView termsTitle) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.liveSwitch = liveSwitch;
    this.logoutContainer = logoutContainer;
    this.optionsList = optionsList;
    this.segSwitch = segSwitch;
    this.segUiIcon = segUiIcon;
    this.changePasswordItem = changePasswordItem;
    this.communityGuidelinesText = communityGuidelinesText;
    this.deleteAccountItem = deleteAccountItem;
    this.editProfileItem = editProfileItem;
    this.emailItem = emailItem;
    this.faqItem = faqItem;
    this.feedbackItem = feedbackItem;
    this.frameRateText = frameRateText;
    this.frameRateContainer = frameRateContainer;
    this.frameRateIcon = frameRateIcon;
    this.frameRateInfo = frameRateInfo;
    this.incText = incText;
    this.logoutText = logoutText;
    this.privacyPolicyText = privacyPolicyText;
    this.subscriptionItem = subscriptionItem;
    this.termsOfServiceText = termsOfServiceText;
    this.uiIcon = uiIcon;
    this.upgradeItem = upgradeItem;
    this.versionText = versionText;
    this.accountTitle = accountTitle;
    this.cameraSettingsTitle = cameraSettingsTitle;
    this.feedbackTitle = feedbackTitle;
    this.termsTitle = termsTitle;
  }

  /**
   * Returns the narrowed NestedScrollView type in place of View, which the ViewBinding interface
   * allows as a covariant return, so callers can use scroll-view methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.fragment_settings and binds it. Passing parent with attach set to false lets
   * the inflater build layout params that fit parent while leaving attachment to the step below.
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // The view is added only after inflation is complete and before bind, so bind works on the
    // same tree whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that holds this layout, including one inflated elsewhere.
   * ViewBindings.findChildViewById searches the root's children and their descendants, not the
   * root itself. Its result is assigned to the declared type without a check, so a view with the
   * right ID but a different class ends in ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the exception below.
    int id;
    // Each failed check breaks out of this labeled block past the return, so control falls through
    // to the throw below. For example, if account_container is found but live_sw is not, the block
    // exits with id equal to R.id.live_sw and the message names that resource.
    missingId: {
      id = R.id.account_container;
      LinearLayoutCompat accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.live_sw;
      Switch liveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (liveSwitch == null) {
        break missingId;
      }

      id = R.id.logout_container;
      LinearLayoutCompat logoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutContainer == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.seg_sw;
      Switch segSwitch = ViewBindings.findChildViewById(rootView, id);
      if (segSwitch == null) {
        break missingId;
      }

      id = R.id.seg_ui_icon;
      ImageView segUiIcon = ViewBindings.findChildViewById(rootView, id);
      if (segUiIcon == null) {
        break missingId;
      }

      id = R.id.settings_change_password;
      SettingsItemView changePasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordItem == null) {
        break missingId;
      }

      id = R.id.settings_community_guidelines;
      TextView communityGuidelinesText = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelinesText == null) {
        break missingId;
      }

      id = R.id.settings_delete_account;
      SettingsItemView deleteAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      id = R.id.settings_edit_profile;
      SettingsItemView editProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (editProfileItem == null) {
        break missingId;
      }

      id = R.id.settings_email;
      SettingsItemView emailItem = ViewBindings.findChildViewById(rootView, id);
      if (emailItem == null) {
        break missingId;
      }

      id = R.id.settings_faq;
      SettingsItemView faqItem = ViewBindings.findChildViewById(rootView, id);
      if (faqItem == null) {
        break missingId;
      }

      id = R.id.settings_feedback;
      SettingsItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      // Each of the four frame-rate views is required on its own. Removing any one of them from
      // the layout makes bind fail even if the other three remain.
      id = R.id.settings_frame_rate;
      TextView frameRateText = ViewBindings.findChildViewById(rootView, id);
      if (frameRateText == null) {
        break missingId;
      }

      id = R.id.settings_frame_rate_container;
      RelativeLayout frameRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameRateContainer == null) {
        break missingId;
      }

      id = R.id.settings_frame_rate_icon;
      ImageView frameRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameRateIcon == null) {
        break missingId;
      }

      id = R.id.settings_frame_rate_info;
      TextView frameRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (frameRateInfo == null) {
        break missingId;
      }

      id = R.id.settings_inc;
      TextView incText = ViewBindings.findChildViewById(rootView, id);
      if (incText == null) {
        break missingId;
      }

      id = R.id.settings_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.settings_subscription;
      SettingsItemView subscriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItem == null) {
        break missingId;
      }

      id = R.id.settings_terms_of_service;
      TextView termsOfServiceText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceText == null) {
        break missingId;
      }

      id = R.id.settings_ui_icon;
      ImageView uiIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiIcon == null) {
        break missingId;
      }

      id = R.id.settings_upgrade;
      SettingsItemView upgradeItem = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItem == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The section title views are looked up last. Because checking stops at the first gap, a
      // layout missing both a settings item and a title reports only the item.
      id = R.id.title_account;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.title_camera_settings;
      TextView cameraSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsTitle == null) {
        break missingId;
      }

      id = R.id.title_feedback;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.title_terms;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null. The cast of the root is the
      // final check, and the arguments follow the constructor's parameter order, not field order.
      return new FragmentSettingsBinding((NestedScrollView) rootView, accountContainer, liveSwitch,
          logoutContainer, optionsList, segSwitch, segUiIcon, changePasswordItem,
          communityGuidelinesText, deleteAccountItem, editProfileItem, emailItem, faqItem,
          feedbackItem, frameRateText, frameRateContainer, frameRateIcon, frameRateInfo, incText,
          logoutText, privacyPolicyText, subscriptionItem, termsOfServiceText, uiIcon, upgradeItem,
          versionText, accountTitle, cameraSettingsTitle, feedbackTitle, termsTitle);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception. It propagates out of bind and, through it, out of
    // inflate, so no partly filled binding ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
