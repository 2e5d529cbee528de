/*
 * Binds the activity_collections layout, whose only bound view is its FrameLayout root. bind does
 * no child lookups, so it fails only on a null root or a root that is not a FrameLayout. The
 * binding exposes that root twice, as rootView and rootAlias.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.miveza.pve.R;

public final class ActivityCollectionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootAlias;

  public ActivityCollectionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootAlias) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionsBinding bind(@NonNull View rootView) {
    // An explicit null check, even though the parameter is annotated NonNull; a null root fails
    // here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootAlias is the same object as rootView, cast to FrameLayout; if the layout root is another
    // class, this cast throws ClassCastException.
    FrameLayout rootAlias = (FrameLayout) rootView;

    return new ActivityCollectionsBinding((FrameLayout) rootView, rootAlias);
  }
}
