/*
 * Binds fragment_search_suggestion, whose root is a NestedScrollView holding a RelativeLayout
 * history area, three RecyclerViews and a TextView. inflate creates the tree and calls bind, which
 * checks five ids in a fixed order and hands the found views to the constructor. Any absent id
 * ends in an exception naming it, so a returned binding has every field set.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class FragmentSearchSuggestionBinding implements ViewBinding {
  /**
   * A NestedScrollView, not a ConstraintLayout as in the other search bindings; getRoot returns
   * this exact type.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout historyContainer;

  /**
   * This and the next two RecyclerView fields come from rv_completion, rv_history and rv_trending;
   * they share one type, so the compiler cannot catch them being swapped.
   */
  @NonNull
  public final RecyclerView rvCompletion;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvTrending;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Parameter order matters: three consecutive RecyclerView parameters would accept one another's
   * views without error.
   */
  public FragmentSearchSuggestionBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout historyContainer, @NonNull RecyclerView rvCompletion,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvTrending,
      @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.historyContainer = historyContainer;
    this.rvCompletion = rvCompletion;
    this.rvHistory = rvHistory;
    this.rvTrending = rvTrending;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent below only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSuggestionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checked first; a tree missing history_container and tv_suggestion reports only
      // history_container.
      id = R.id.history_container;
      RelativeLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.rv_completion;
      RecyclerView rvCompletion = ViewBindings.findChildViewById(rootView, id);
      if (rvCompletion == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_trending;
      RecyclerView rvTrending = ViewBindings.findChildViewById(rootView, id);
      if (rvTrending == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, keeping each RecyclerView in its own
      // field.
      return new FragmentSearchSuggestionBinding((NestedScrollView) rootView, historyContainer,
          rvCompletion, rvHistory, rvTrending, tvSuggestion);
    }
    // Resolves the failing id to its resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
