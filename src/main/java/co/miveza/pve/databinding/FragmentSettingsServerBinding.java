/*
 * Holds typed references to a layout with two option rows, each paired with an image, and a title.
 * inflate builds R.layout.fragment_settings_server and passes its root to bind. bind resolves five
 * IDs under that root in order and throws a NullPointerException naming the first one it cannot
 * find. The finished object keeps final references to a single view tree.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class FragmentSettingsServerBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout officialOption;

  @NonNull
  public final ImageView officialChecked;

  @NonNull
  public final RelativeLayout stagingOption;

  @NonNull
  public final ImageView stagingChecked;

  @NonNull
  public final TextView serverTitle;

  /**
   * Option rows and their images alternate in this list. Both RelativeLayouts share a type, as do
   * both ImageViews, so passing staging views in the official slots would compile unnoticed.
   */
  public FragmentSettingsServerBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout officialOption, @NonNull ImageView officialChecked,
      @NonNull RelativeLayout stagingOption, @NonNull ImageView stagingChecked,
      @NonNull TextView serverTitle) {
    this.rootView = rootView;
    this.officialOption = officialOption;
    this.officialChecked = officialChecked;
    this.stagingOption = stagingOption;
    this.stagingChecked = stagingChecked;
    this.serverTitle = serverTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach set to false and adding the view afterwards still gives the root layout
   * params built for parent. With attachToParent true, parent must be non-null.
   */
  @NonNull
  public static FragmentSettingsServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsServerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the exception below.
    int id;
    // The first missing ID ends the block. For example, if both option rows exist but
    // server_option_staging_checked does not, the exception names that ID and title_server is
    // never checked.
    missingId: {
      id = R.id.server_option_official;
      RelativeLayout officialOption = ViewBindings.findChildViewById(rootView, id);
      if (officialOption == null) {
        break missingId;
      }

      id = R.id.server_option_official_checked;
      ImageView officialChecked = ViewBindings.findChildViewById(rootView, id);
      if (officialChecked == null) {
        break missingId;
      }

      id = R.id.server_option_staging;
      RelativeLayout stagingOption = ViewBindings.findChildViewById(rootView, id);
      if (stagingOption == null) {
        break missingId;
      }

      id = R.id.server_option_staging_checked;
      ImageView stagingChecked = ViewBindings.findChildViewById(rootView, id);
      if (stagingChecked == null) {
        break missingId;
      }

      id = R.id.title_server;
      TextView serverTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverTitle == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollView; otherwise ClassCastException follows after all
      // five lookups succeed.
      return new FragmentSettingsServerBinding((NestedScrollView) rootView, officialOption,
          officialChecked, stagingOption, stagingChecked, serverTitle);
    }
    // Converts the failing ID to its resource name so the message points at a specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
