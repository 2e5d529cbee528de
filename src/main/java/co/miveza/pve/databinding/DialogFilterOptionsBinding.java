/*
 * Binds the dialog_filter_options layout, a LinearLayout with cancel, import and record text
 * views. The single-argument inflate delegates with no parent. The other overload inflates and
 * passes the root to bind, which returns a holder only when all three ids resolve.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogFilterOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView importTv;

  @NonNull
  public final TextView recordTv;

  public DialogFilterOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView importTv, @NonNull TextView recordTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.importTv = importTv;
    this.recordTv = recordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so root is the layout's own
    // LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.dialog_filter_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterOptionsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id still set, so the error can name the missing view.
    int id;
    // cancel_tv is tried first, then import_tv, then record_tv; the first miss ends the block, and
    // later ids are never looked up.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.import_tv;
      TextView importTv = ViewBindings.findChildViewById(rootView, id);
      if (importTv == null) {
        break missingId;
      }

      id = R.id.record_tv;
      TextView recordTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTv == null) {
        break missingId;
      }

      // The LinearLayout cast only runs after all three lookups succeed; a root of another type
      // throws ClassCastException here.
      return new DialogFilterOptionsBinding((LinearLayout) rootView, cancelTv, importTv, recordTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing record view, for example, yields "Missing required view with ID:
    // <package>:id/record_tv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
