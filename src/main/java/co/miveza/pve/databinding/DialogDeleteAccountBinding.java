/*
 * Binds the dialog_delete_account layout, holding its title and description text and its cancel
 * and delete text buttons. inflate creates the tree, and bind fetches the four children by id. The
 * result is either a complete holder or a NullPointerException naming the first id not found.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Only assigns fields; it relies on the caller to pass non-null views that belong to rootView.
   */
  public DialogDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView deleteBtn, @NonNull TextView desTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.desTv = desTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id still set, so the error can name the missing view.
    int id;
    // cancel_btn is checked first, so a layout missing both buttons reports cancel_btn, not
    // delete_btn.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.des_tv;
      TextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type only shows up as
      // ClassCastException once all four ids were found.
      return new DialogDeleteAccountBinding((ConstraintLayout) rootView, cancelBtn, deleteBtn,
          desTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent description view, for example, gives "Missing required view with ID:
    // <package>:id/des_tv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
