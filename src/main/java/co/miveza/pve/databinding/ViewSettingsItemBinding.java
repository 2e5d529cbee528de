/*
 * Binds a view hierarchy already created from the settings-item layout, giving typed access to its
 * RelativeLayout root, a ConstraintLayout content container, an icon, and key and value texts.
 * bind finds the container, takes rootLayout from the root, then finds icon, key and value,
 * throwing for the first child that is absent.
 */
package co.miveza.pve.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSettingsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Same object as rootView; it is filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView key;

  @NonNull
  public final TextView value;

  public ViewSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView icon, @NonNull TextView key, @NonNull TextView value) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.key = key;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This cast runs after content_container is found but before the other lookups. A root that
      // is not a RelativeLayout fails here with ClassCastException even when settings_icon is also
      // missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.settings_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.settings_key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.settings_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ViewSettingsItemBinding((RelativeLayout) rootView, contentContainer, rootLayout,
          icon, key, value);
    }
    // id holds whichever of the four lookups failed first, for example settings_key when the
    // container and icon were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
