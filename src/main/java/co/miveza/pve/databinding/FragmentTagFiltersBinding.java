/*
 * Holds typed references to a layout with a RecyclerView, a SwipeRefreshLayout and two text views.
 * inflate builds R.layout.fragment_tag_filters and passes its root to bind. bind looks up four IDs
 * under the root in order, throws a NullPointerException naming the first missing one, and casts
 * the root to ConstraintLayout.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class FragmentTagFiltersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView filterCountsText;

  /**
   * tagTitle and filterCountsText are both TextView, so their order here and in the call from bind
   * must agree.
   */
  public FragmentTagFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tagTitle, @NonNull TextView filterCountsText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tagTitle = tagTitle;
    this.filterCountsText = filterCountsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. Either way, the root gets layout params
   * built for parent.
   */
  @NonNull
  public static FragmentTagFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tag_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagFiltersBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the exception below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This lookup succeeds wherever the SwipeRefreshLayout sits under the root, whether or not
      // it wraps the RecyclerView, because the search covers all descendants.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tv_filter_counts;
      TextView filterCountsText = ViewBindings.findChildViewById(rootView, id);
      if (filterCountsText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException after all four
      // lookups pass.
      return new FragmentTagFiltersBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
          tagTitle, filterCountsText);
    }
    // Gives the failing ID's resource name, so a missing tv_filter_counts, for example, is
    // reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
