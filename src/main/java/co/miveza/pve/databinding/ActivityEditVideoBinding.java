/*
 * Inflates R.layout.activity_edit_video and binds its LinearLayout root with two FrameLayout
 * children, found by id. bind looks the children up in order and throws if one is absent, naming
 * the first id it could not find.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

/**
 * Holds the views of R.layout.activity_edit_video.
 */
public final class ActivityEditVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentTools;

  @NonNull
  public final FrameLayout contentVideo;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityEditVideoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentTools, @NonNull FrameLayout contentVideo) {
    this.rootView = rootView;
    this.contentTools = contentTools;
    this.contentVideo = contentVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so layout params come from parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break reports the view that is missing.
    missingId: {
      id = R.id.content_tools;
      FrameLayout contentTools = ViewBindings.findChildViewById(rootView, id);
      if (contentTools == null) {
        break missingId;
      }

      id = R.id.content_video;
      FrameLayout contentVideo = ViewBindings.findChildViewById(rootView, id);
      if (contentVideo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityEditVideoBinding((LinearLayout) rootView, contentTools, contentVideo);
    }
    // For example, a layout without content_video breaks at the second check and throws naming
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
