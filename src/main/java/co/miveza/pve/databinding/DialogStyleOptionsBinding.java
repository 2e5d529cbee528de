/*
 * Gives typed access to the views of the dialog_style_options layout, whose root is a LinearLayout
 * holding four DialogItemView children. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a binding that is returned has every field filled.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.DialogItemView;

public final class DialogStyleOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DialogItemView addTv;

  @NonNull
  public final DialogItemView cancelTv;

  @NonNull
  public final DialogItemView deleteTv;

  @NonNull
  public final DialogItemView removeTv;

  public DialogStyleOptionsBinding(@NonNull LinearLayout rootView, @NonNull DialogItemView addTv,
      @NonNull DialogItemView cancelTv, @NonNull DialogItemView deleteTv,
      @NonNull DialogItemView removeTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.cancelTv = cancelTv;
    this.deleteTv = deleteTv;
    this.removeTv = removeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStyleOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStyleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when a parent is passed, so the parent only supplies layout
    // parameters and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_style_options, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStyleOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the view that was
    // missing.
    missingId: {
      id = R.id.add_tv;
      DialogItemView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      DialogItemView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      DialogItemView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.remove_tv;
      DialogItemView removeTv = ViewBindings.findChildViewById(rootView, id);
      if (removeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogStyleOptionsBinding((LinearLayout) rootView, addTv, cancelTv, deleteTv,
          removeTv);
    }
    // If add_tv is found but cancel_tv is not, id is R.id.cancel_tv here and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
