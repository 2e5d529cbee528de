/*
 * Binds the edit_adjust_bar_item layout, a RelativeLayout root with a name label, a SeekBar and a
 * value label. bind checks the three children by id and builds the binding only when all are
 * present. The inflate overloads create the tree and delegate to bind.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class EditAdjustBarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView valueText;

  public EditAdjustBarItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameText,
      @NonNull SeekBar slider, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.slider = slider;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAdjustBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAdjustBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent instead of this root, so false
    // is used and attaching is done separately.
    View root = inflater.inflate(R.layout.edit_adjust_bar_item, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAdjustBarItemBinding bind(@NonNull View rootView) {
    int id;
    // If adjust_slider is missing, the break leaves id at R.id.adjust_slider for the message
    // below.
    missingId: {
      id = R.id.adjust_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.adjust_slider;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.adjust_value_tv;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new EditAdjustBarItemBinding((RelativeLayout) rootView, nameText, slider, valueText);
    }
    // Reports the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
