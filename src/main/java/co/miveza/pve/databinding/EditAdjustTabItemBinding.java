/*
 * Binds the edit_adjust_tab_item layout, a ConstraintLayout root with an ImageView under
 * modified_tv and a TextView under name_tv. Both inflate overloads call bind, which requires the
 * two children and otherwise throws a NullPointerException naming the missing id.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class EditAdjustTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView modifiedIcon;

  @NonNull
  public final TextView nameText;

  public EditAdjustTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView modifiedIcon, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.modifiedIcon = modifiedIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAdjustTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAdjustTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, since attachToRoot true would make the inflater return the
    // parent rather than this layout's root.
    View root = inflater.inflate(R.layout.edit_adjust_tab_item, parent, false);
    // A null parent with this flag set throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAdjustTabItemBinding bind(@NonNull View rootView) {
    int id;
    // The view under modified_tv must be an ImageView; a different type throws ClassCastException
    // at the assignment, before the null check.
    missingId: {
      id = R.id.modified_tv;
      ImageView modifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifiedIcon == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EditAdjustTabItemBinding((ConstraintLayout) rootView, modifiedIcon, nameText);
    }
    // id is whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
