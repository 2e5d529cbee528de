/*
 * Binds the edit_filter_layout layout, whose root is a NestedScrollableHost holding an empty text,
 * a RecyclerView for filters and a RelativeLayout loading container. bind checks these three
 * children by id in that order, and the inflate overloads pass their newly inflated root to it.
 * The first child not found makes bind throw a NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.NestedScrollableHost;

public final class EditFilterLayoutBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final RelativeLayout loadingContainer;

  public EditFilterLayoutBinding(@NonNull NestedScrollableHost rootView,
      @NonNull TextView emptyText, @NonNull RecyclerView filtersList,
      @NonNull RelativeLayout loadingContainer) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.filtersList = filtersList;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent only lends layout parameters here.
    View root = inflater.inflate(R.layout.edit_filter_layout, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that lookup, for example R.id.loading_rl when
    // only the loading container is absent.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filters_rv;
      RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_rl;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The root must be a NestedScrollableHost or this cast throws ClassCastException.
      return new EditFilterLayoutBinding((NestedScrollableHost) rootView, emptyText, filtersList,
          loadingContainer);
    }
    // The resource name makes the message name the absent view rather than a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
