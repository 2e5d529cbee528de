/*
 * Holds typed references to the profile settings screen. Its root is a NestedScrollView containing
 * a title, a delete-account text view, a LinearLayoutCompat for social links, and eight
 * SettingsItemView rows for username, bio and six social services. inflate creates the tree from
 * R.layout.fragment_user_profile_settings and passes its root to bind, which finds each required
 * child and only then calls the constructor. If any one of the eleven child views is absent, bind
 * throws a NullPointerException naming it, and no binding is returned. Each field is final and
 * never reassigned after creation.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.SettingsItemView;

public final class FragmentUserProfileSettingsBinding implements ViewBinding {
  /**
   * The scrolling root itself; getRoot returns this same object, so it is the view a caller adds
   * to a container.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView settingsDeleteAccount;

  @NonNull
  public final SettingsItemView settingsInstagram;

  @NonNull
  public final SettingsItemView settingsPinterest;

  @NonNull
  public final SettingsItemView settingsSnapchat;

  @NonNull
  public final LinearLayoutCompat settingsSocialContainer;

  @NonNull
  public final SettingsItemView settingsTiktok;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final SettingsItemView settingsTwitter;

  @NonNull
  public final SettingsItemView settingsUserBio;

  @NonNull
  public final SettingsItemView settingsUsername;

  @NonNull
  public final SettingsItemView settingsYoutube;

  /**
   * Takes already-resolved views and only assigns them, so it assumes the caller has checked that
   * none is missing.
   */
  public FragmentUserProfileSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView settingsDeleteAccount, @NonNull SettingsItemView settingsInstagram,
      @NonNull SettingsItemView settingsPinterest, @NonNull SettingsItemView settingsSnapchat,
      @NonNull LinearLayoutCompat settingsSocialContainer, @NonNull SettingsItemView settingsTiktok,
      @NonNull TextView settingsTitle, @NonNull SettingsItemView settingsTwitter,
      @NonNull SettingsItemView settingsUserBio, @NonNull SettingsItemView settingsUsername,
      @NonNull SettingsItemView settingsYoutube) {
    this.rootView = rootView;
    this.settingsDeleteAccount = settingsDeleteAccount;
    this.settingsInstagram = settingsInstagram;
    this.settingsPinterest = settingsPinterest;
    this.settingsSnapchat = settingsSnapchat;
    this.settingsSocialContainer = settingsSocialContainer;
    this.settingsTiktok = settingsTiktok;
    this.settingsTitle = settingsTitle;
    this.settingsTwitter = settingsTwitter;
    this.settingsUserBio = settingsUserBio;
    this.settingsUsername = settingsUsername;
    this.settingsYoutube = settingsYoutube;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent provide layout parameters while
    // the decision to attach stays with the check below.
    View root = inflater.inflate(R.layout.fragment_user_profile_settings, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pass true only
    // together with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched; the error path after the labeled block reads it to
    // report which view was missing.
    int id;
    // The labeled block gives every failed lookup one shared exit. Each miss breaks to the single
    // throw below instead of repeating the error code eleven times.
    missingId: {
      // The order of these lookups decides which ID is reported. If both settings_title and
      // settings_youtube were absent, only settings_title would appear in the message, because the
      // search stops there.
      id = R.id.settings_delete_account;
      TextView settingsDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccount == null) {
        break missingId;
      }

      id = R.id.settings_instagram;
      SettingsItemView settingsInstagram = ViewBindings.findChildViewById(rootView, id);
      if (settingsInstagram == null) {
        break missingId;
      }

      id = R.id.settings_pinterest;
      SettingsItemView settingsPinterest = ViewBindings.findChildViewById(rootView, id);
      if (settingsPinterest == null) {
        break missingId;
      }

      id = R.id.settings_snapchat;
      SettingsItemView settingsSnapchat = ViewBindings.findChildViewById(rootView, id);
      if (settingsSnapchat == null) {
        break missingId;
      }

      id = R.id.settings_social_container;
      LinearLayoutCompat settingsSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsSocialContainer == null) {
        break missingId;
      }

      id = R.id.settings_tiktok;
      SettingsItemView settingsTiktok = ViewBindings.findChildViewById(rootView, id);
      if (settingsTiktok == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_twitter;
      SettingsItemView settingsTwitter = ViewBindings.findChildViewById(rootView, id);
      if (settingsTwitter == null) {
        break missingId;
      }

      id = R.id.settings_user_bio;
      SettingsItemView settingsUserBio = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserBio == null) {
        break missingId;
      }

      id = R.id.settings_username;
      SettingsItemView settingsUsername = ViewBindings.findChildViewById(rootView, id);
      if (settingsUsername == null) {
        break missingId;
      }

      id = R.id.settings_youtube;
      SettingsItemView settingsYoutube = ViewBindings.findChildViewById(rootView, id);
      if (settingsYoutube == null) {
        break missingId;
      }

      // Built only after all eleven children were found. The cast requires the layout's root to be
      // a NestedScrollView, or a ClassCastException is thrown.
      return new FragmentUserProfileSettingsBinding((NestedScrollView) rootView,
          settingsDeleteAccount, settingsInstagram, settingsPinterest, settingsSnapchat,
          settingsSocialContainer, settingsTiktok, settingsTitle, settingsTwitter, settingsUserBio,
          settingsUsername, settingsYoutube);
    }
    // getResourceName turns the stored integer into a readable resource name, so the message
    // identifies the missing view by its ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
