/*
 * Wraps an inflated social option item layout, a RelativeLayout holding one icon image, so callers
 * reach the icon through a field instead of looking it up. inflate builds the view tree and hands
 * it to bind. bind finds the btn_icon child and builds the binding, or throws NullPointerException
 * naming the missing ID.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSocailOptionItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnIcon;

  public ViewSocailOptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnIcon) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocailOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params fit the parent type; attaching is left to
    // the next step, so attachToParent alone decides it.
    View root = inflater.inflate(R.layout.view_socail_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocailOptionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_icon;
      AppCompatImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      return new ViewSocailOptionItemBinding((RelativeLayout) rootView, btnIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
