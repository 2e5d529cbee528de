/*
 * Binds the fragment_search_result layout, a ConstraintLayout root holding a TabLayout and a
 * ViewPager2. inflate creates the tree and passes it to bind, which finds both ids and builds the
 * binding, or throws, naming the id that is absent.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.miveza.pve.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout pageTabs;

  /**
   * Filled from the view with id pager2, not from an id spelled pager.
   */
  @NonNull
  public final ViewPager2 pager;

  public FragmentSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout pageTabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pageTabs = pageTabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call and done below only on request; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // pageTabs is checked first, so a tree lacking both ids reports pageTabs and never reaches
      // the pager2 lookup.
      id = R.id.pageTabs;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast needs a ConstraintLayout root.
      return new FragmentSearchResultBinding((ConstraintLayout) rootView, pageTabs, pager);
    }
    // Runs only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
