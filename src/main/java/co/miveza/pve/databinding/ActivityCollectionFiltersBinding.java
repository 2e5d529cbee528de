/*
 * Binds the activity_collection_filters layout, which has a RelativeLayout root and fourteen
 * required children. These are a SwipeRefreshLayout and a RecyclerView, a title ConstraintLayout,
 * an empty-state RelativeLayout, three ImageViews and seven TextViews. Both inflate overloads end
 * in bind, which resolves the children in a fixed order and constructs the binding only after all
 * of them are found. A single missing ID stops the search and raises a NullPointerException
 * carrying that ID's resource name, so every field of a returned binding refers to a real view.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ActivityCollectionFiltersBinding implements ViewBinding {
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
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMenuSort;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView tvFilterCounts;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvPublic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the fifteen references without checks; callers that skip bind get no guarantee that
   * the views belong to this layout.
   */
  public ActivityCollectionFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBrowseFilters, @NonNull TextView btnImportFilter,
      @NonNull RelativeLayout emptyContainer, @NonNull TextView emptyTvDesc,
      @NonNull ImageView ivBack, @NonNull ImageView ivMenu, @NonNull ImageView ivMenuSort,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView tvFilterCounts,
      @NonNull TextView tvPrivate, @NonNull TextView tvPublic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBrowseFilters = btnBrowseFilters;
    this.btnImportFilter = btnImportFilter;
    this.emptyContainer = emptyContainer;
    this.emptyTvDesc = emptyTvDesc;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.ivMenuSort = ivMenuSort;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleContainer = titleContainer;
    this.tvFilterCounts = tvFilterCounts;
    this.tvPrivate = tvPrivate;
    this.tvPublic = tvPublic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied to the root RelativeLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; when attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_collection_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and each one updates id first, so the thrown name is always
    // the earliest missing view in this order. For example, if both tv_private and tv_title are
    // absent, the first twelve lookups succeed and only tv_private is reported.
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

      // emptyContainer is a RelativeLayout nested under the root, separate from the root
      // RelativeLayout itself.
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

      // The iv_back ID name also appears in other layouts, but it is only searched for beneath
      // this rootView, so a match always comes from this layout's tree.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_menu_sort;
      ImageView ivMenuSort = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSort == null) {
        break missingId;
      }

      // Both the RecyclerView and the SwipeRefreshLayout are required here; a layout lacking
      // either fails bind rather than leaving a null field.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The assignment casts to ConstraintLayout, so a title_container of another class throws
      // ClassCastException instead of a missing-ID error.
      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_filter_counts;
      TextView tvFilterCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCounts == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_public;
      TextView tvPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must be a RelativeLayout for
      // this cast to hold.
      return new ActivityCollectionFiltersBinding((RelativeLayout) rootView, btnBrowseFilters,
          btnImportFilter, emptyContainer, emptyTvDesc, ivBack, ivMenu, ivMenuSort, recyclerView,
          swipeRefreshLayout, titleContainer, tvFilterCounts, tvPrivate, tvPublic, tvTitle);
    }
    // getResourceName gives the ID's package:type/entry form; with the example above, the message
    // ends in id/tv_private.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
