/*
 * Binds the fragment_my_filters layout. It looks up the same six ids, with the same view types, as
 * FragmentMyCollectionsBinding, but inflates its own layout. bind tries each id in turn under the
 * RelativeLayout root and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

/**
 * Fields are final and set only in the constructor; going through bind is what guarantees that
 * each one is non-null.
 */
public final class FragmentMyFiltersBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnBrowseFilters;

  @NonNull
  public final TextView btnImportFilter;

  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final TextView emptyTvDesc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentMyFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBrowseFilters, @NonNull TextView btnImportFilter,
      @NonNull RelativeLayout emptyContainer, @NonNull TextView emptyTvDesc,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnBrowseFilters = btnBrowseFilters;
    this.btnImportFilter = btnImportFilter;
    this.emptyContainer = emptyContainer;
    this.emptyTvDesc = emptyTvDesc;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. Attaching, when
    // asked for, is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFiltersBinding bind(@NonNull View rootView) {
    // Holds the id tried last. It is read after the block only on failure, because success returns
    // from inside the block.
    int id;
    missingId: {
      id = R.id.btn_browse_filters;
      TextView btnBrowseFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseFilters == null) {
        break missingId;
      }

      id = R.id.btn_import_filter;
      TextView btnImportFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnImportFilter == null) {
        break missingId;
      }

      id = R.id.empty_container;
      RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_tv_desc;
      TextView emptyTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyTvDesc == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast to RelativeLayout, which
      // throws a ClassCastException for any other root type.
      return new FragmentMyFiltersBinding((RelativeLayout) rootView, btnBrowseFilters,
          btnImportFilter, emptyContainer, emptyTvDesc, recyclerView, swipeRefreshLayout);
    }
    // Example: if recycler_view is absent, the four ids before it pass, id stays at
    // R.id.recycler_view, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
