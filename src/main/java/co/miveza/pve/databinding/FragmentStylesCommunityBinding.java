/*
 * Ties a LinearLayout root from the styles-community layout to its add button, tab strip and
 * ViewPager2. Callers either inflate, which inflates unattached and may then add the root to the
 * parent, or call bind on an existing view. Both paths end in bind, which finds each child by ID
 * and stops at the first one that is absent.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.miveza.pve.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentStylesCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final TabLayout pageTabs;

  @NonNull
  public final ViewPager2 pager;

  public FragmentStylesCommunityBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageButton addButton, @NonNull final TabLayout pageTabs,
      @NonNull final ViewPager2 pager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.pageTabs = pageTabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStylesCommunityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent, so
    // bind gets the view it casts to LinearLayout; attaching is done by hand afterwards.
    final View root = inflater.inflate(R.layout.fragment_styles_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStylesCommunityBinding bind(@NonNull final View rootView) {
    int id;
    // Every failed lookup jumps out of this labeled block to one shared error path; id still holds
    // the last ID searched, so the message names the first missing child in lookup order.
    missingId: {
      id = R.id.btn_add;
      final ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.pageTabs;
      final TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }
      id = R.id.pager2;
      final ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      return new FragmentStylesCommunityBinding((LinearLayout) rootView, addButton, pageTabs,
          pager);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
