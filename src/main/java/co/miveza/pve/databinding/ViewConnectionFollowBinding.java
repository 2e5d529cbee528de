/*
 * Binds a RelativeLayout row with a follow button, an author icon and a name TextView, inflated
 * from R.layout.view_connection_follow. bind resolves the three children in order and builds the
 * binding only once all exist. Otherwise it throws with the resource name of the missing one.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewConnectionFollowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final UserIconImageView ivAuthor;

  @NonNull
  public final TextView name;

  public ViewConnectionFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnFollow, @NonNull UserIconImageView ivAuthor, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivAuthor = ivAuthor;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectionFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a given parent only supplies layout parameters. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_connection_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectionFollowBinding bind(@NonNull View rootView) {
    // Holds the ID currently searched, so the error path knows which view failed.
    int id;
    missingId: {
      // Checked first, so if both btn_follow and name are absent, only btn_follow appears in the
      // message.
      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.iv_author;
      UserIconImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // All three children exist here, and the cast requires the root to be a RelativeLayout.
      return new ViewConnectionFollowBinding((RelativeLayout) rootView, btnFollow, ivAuthor, name);
    }
    // Converts the failed integer ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
