/*
 * Binds R.layout.adjust_layout, whose root is itself the RecyclerView exposed as adjustList. No
 * child lookup happens, so bind never throws for a missing id.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

/**
 * Holds the views of R.layout.adjust_layout.
 */
public final class AdjustLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final RecyclerView adjustList;

  private AdjustLayoutBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView adjustList) {
    this.rootView = rootView;
    this.adjustList = adjustList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added by hand after inflating, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adjust_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustLayoutBinding bind(@NonNull View rootView) {
    // The root is cast once for each field; a root that is not a RecyclerView throws
    // ClassCastException.
    return new AdjustLayoutBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
