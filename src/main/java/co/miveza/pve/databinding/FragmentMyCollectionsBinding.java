/*
 * Binds the fragment_my_collections layout. inflate creates the view tree from it, and bind finds
 * six children by id under the RelativeLayout root, in the order the fields are declared. When
 * every lookup succeeds, the views go to the constructor. Otherwise the first missing id ends the
 * search and is named in a NullPointerException, so a binding returned by bind has no null fields.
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

public final class FragmentMyCollectionsBinding implements ViewBinding {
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

  /**
   * The id for this view is the camel-case R.id.swipeRefreshLayout, unlike the underscore ids of
   * the other fields. Renaming it in the layout means changing the lookup in bind to match.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentMyCollectionsBinding(@NonNull RelativeLayout rootView,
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

  /**
   * attachToParent true needs a non-null parent. With false, parent only shapes the root's layout
   * parameters and may be null.
   */
  @NonNull
  public static FragmentMyCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is followed by a check that breaks out of missingId at once. Later ids are
   * therefore not searched after a failure, and id names the one that failed.
   */
  @NonNull
  public static FragmentMyCollectionsBinding bind(@NonNull View rootView) {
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

      return new FragmentMyCollectionsBinding((RelativeLayout) rootView, btnBrowseFilters,
          btnImportFilter, emptyContainer, emptyTvDesc, recyclerView, swipeRefreshLayout);
    }
    // Example: if the root has none of the six views, the first lookup already fails, so the
    // message names btn_browse_filters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
