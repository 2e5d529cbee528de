/*
 * Binds the fragment_search layout: a ConstraintLayout root holding a search input row with close,
 * search and icon views, plus a FrameLayout container. inflate builds the view tree from the
 * layout resource and calls bind. bind looks up six child ids in order and builds the binding only
 * when all of them exist; otherwise it throws with the resource name of the first id not found.
 * Fields are final and set once, so a binding stays tied to a single tree.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final EditText searchEt;

  /**
   * The FrameLayout with id search_fragment_container; the binding only exposes it and puts
   * nothing inside.
   */
  @NonNull
  public final FrameLayout searchFragmentContainer;

  /**
   * Assigns the views without checking them; bind is the path that ensures each one was found.
   */
  public FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnSearch, @NonNull ImageView ivSearch,
      @NonNull ConstraintLayout searchContainer, @NonNull EditText searchEt,
      @NonNull FrameLayout searchFragmentContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.ivSearch = ivSearch;
    this.searchContainer = searchContainer;
    this.searchEt = searchEt;
    this.searchFragmentContainer = searchFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent without attaching keeps parent-based layout params on root;
   * attachToParent true then adds root and requires parent to be non-null.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    // Each check below sets id before its lookup, so the break leaves id naming exactly the view
    // that failed.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // search_container is only checked after btn_close, btn_search and iv_search are found, so
      // it is reported only when those three exist.
      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_fragment_container;
      FrameLayout searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnClose, btnSearch, ivSearch,
          searchContainer, searchEt, searchFragmentContainer);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
