/*
 * Binds the activity_creator_collections layout: a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate creates the tree and hands it to bind. bind finds both children by
 * ID and constructs the binding only when both exist. Otherwise it throws a NullPointerException
 * naming the missing one.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ActivityCreatorCollectionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the three references as given; only bind checks that they were found.
   */
  public ActivityCreatorCollectionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root that parent's layout params without attaching it;
    // the addView call below attaches the root only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_creator_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorCollectionsBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, recyclerView first. If both views are missing, only recyclerView is reported,
    // because the break happens before swipeRefreshLayout is searched.
    missingId: {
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

      // The root is cast to LinearLayout, so the layout's top-level element must be that class.
      return new ActivityCreatorCollectionsBinding((LinearLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // Turns the recorded ID into its resource name, so the message reads as the ID's entry name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
