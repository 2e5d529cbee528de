/*
 * Binds a layout that holds a ViewPager2, a TabLayout and an ImageButton under a ConstraintLayout
 * root. inflate builds R.layout.fragment_with_pagers and delegates to bind. bind resolves the
 * three children in order and builds the binding only if all are found; otherwise it throws with
 * the first missing ID's name.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.miveza.pve.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentWithPagersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final TabLayout pageTabs;

  @NonNull
  public final ImageButton refreshIb;

  public FragmentWithPagersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 contentPager, @NonNull TabLayout pageTabs,
      @NonNull ImageButton refreshIb) {
    this.rootView = rootView;
    this.contentPager = contentPager;
    this.pageTabs = pageTabs;
    this.refreshIb = refreshIb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithPagersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent, if any, only supplies layout parameters; with
    // attachToParent false, the caller must add getRoot to a container itself.
    View root = inflater.inflate(R.layout.fragment_with_pagers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithPagersBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so the error path can name it. For example, a
    // missing page_tabs leaves id at R.id.page_tabs, and refresh_ib is never searched.
    int id;
    missingId: {
      id = R.id.content_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.page_tabs;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      id = R.id.refresh_ib;
      ImageButton refreshIb = ViewBindings.findChildViewById(rootView, id);
      if (refreshIb == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentWithPagersBinding((ConstraintLayout) rootView, contentPager, pageTabs,
          refreshIb);
    }
    // Only reached through a break, so id always names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
