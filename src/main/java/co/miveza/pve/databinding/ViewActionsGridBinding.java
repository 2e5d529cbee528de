/*
 * Binds a FrameLayout whose single required child is the TextView btn_action, inflated from
 * R.layout.view_actions_grid. bind returns a binding only when that child exists and otherwise
 * throws naming its ID.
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

public final class ViewActionsGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  public ViewActionsGridBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent then adds the root to parent by hand, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.view_actions_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionsGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure always reports btn_action.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a FrameLayout.
      return new ViewActionsGridBinding((FrameLayout) rootView, btnAction);
    }
    // Reached only when btn_action was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
