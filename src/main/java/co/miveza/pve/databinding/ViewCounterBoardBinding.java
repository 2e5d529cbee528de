/*
 * Ties a RelativeLayout root to its counter name and value text views, so callers reach them
 * through final fields instead of repeated lookups. bind takes a root that is already inflated,
 * resolves both children by id, and either returns a binding or throws, naming the first id it
 * could not find.
 */
package co.miveza.pve.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewCounterBoardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView counterName;

  @NonNull
  public final TextView counterValue;

  public ViewCounterBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView counterName,
      @NonNull TextView counterValue) {
    this.rootView = rootView;
    this.container = container;
    this.counterName = counterName;
    this.counterValue = counterValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCounterBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-id message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.counter_name;
      TextView counterName = ViewBindings.findChildViewById(rootView, id);
      if (counterName == null) {
        break missingId;
      }

      id = R.id.counter_value;
      TextView counterValue = ViewBindings.findChildViewById(rootView, id);
      if (counterValue == null) {
        break missingId;
      }

      return new ViewCounterBoardBinding((RelativeLayout) rootView, container, counterName,
          counterValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
