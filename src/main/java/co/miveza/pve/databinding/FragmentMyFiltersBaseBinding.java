/*
 * Binding that holds a linear-layout root view; getRoot returns whatever reference is stored in
 * rootView.
 */
package co.miveza.pve.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMyFiltersBaseBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
