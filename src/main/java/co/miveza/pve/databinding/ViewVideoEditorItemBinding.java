/*
 * Binding that holds a CardView root view; getRoot returns whatever reference is stored in
 * rootView.
 */
package co.miveza.pve.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ViewVideoEditorItemBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
