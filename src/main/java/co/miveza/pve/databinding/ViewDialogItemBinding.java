/*
 * Binds a LinearLayout root to its single item text view. bind looks up item_tv below the given
 * root and returns a binding that holds the root twice, as rootView and container, plus that text
 * view.
 */
package co.miveza.pve.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewDialogItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView itemTv;

  public ViewDialogItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.container = container;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_tv;
      TextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      return new ViewDialogItemBinding((LinearLayout) rootView, container, itemTv);
    }
    // Reached only by break, with id holding item_tv. getResourceName turns it into a name such as
    // co.miveza.pve:id/item_tv, which is appended to the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
