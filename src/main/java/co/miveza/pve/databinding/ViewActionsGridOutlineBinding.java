/*
 * Binds a FrameLayout holding one required TextView, btn_action, inflated from
 * R.layout.view_actions_grid_outline. It has the same structure and field name as
 * ViewActionsGridBinding, so code that sets up btnAction can treat either binding's button the
 * same way.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewActionsGridOutlineBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  public ViewActionsGridOutlineBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionsGridOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a non-null parent only supplies layout parameters. When
    // attachToParent is true, addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_actions_grid_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionsGridOutlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure here always reports btn_action.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ViewActionsGridOutlineBinding((FrameLayout) rootView, btnAction);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
