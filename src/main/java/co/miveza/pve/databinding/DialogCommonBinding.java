/*
 * Binds the dialog_common layout, exposing its title and description text and two text buttons,
 * cancel and update, as typed fields. inflate produces the view tree and forwards the root to
 * bind. bind looks up the four ids and builds the holder, or throws a NullPointerException naming
 * the first id it could not find.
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

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView updateBtn;

  public DialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView desTv, @NonNull TextView titleTv, @NonNull TextView updateBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.desTv = desTv;
    this.titleTv = titleTv;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached, and because no parent is given, the layout_ attributes on the
    // layout's root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      // Adding the view here, after an unattached inflate, keeps root pointing at the layout's own
      // root view instead of at parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id still set, so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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

      id = R.id.update_btn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      return new DialogCommonBinding((ConstraintLayout) rootView, cancelBtn, desTv, titleTv,
          updateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a missing update button reads as
    // "Missing required view with ID: <package>:id/update_btn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
