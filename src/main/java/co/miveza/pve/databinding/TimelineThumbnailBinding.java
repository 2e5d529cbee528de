/*
 * Binds a LinearLayout row holding three ImageViews: a thumbnail, a dot and a sound icon. Either
 * inflate overload creates R.layout.timeline_thumbnail and passes the root to bind. bind finds
 * each image in turn and throws with the resource name of the first one missing.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class TimelineThumbnailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final ImageView timelineDot;

  @NonNull
  public final ImageView timelineSound;

  public TimelineThumbnailBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbIv,
      @NonNull ImageView timelineDot, @NonNull ImageView timelineSound) {
    this.rootView = rootView;
    this.thumbIv = thumbIv;
    this.timelineDot = timelineDot;
    this.timelineSound = timelineSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and false. Without a parent, the
   * root receives no parent-derived layout parameters and stays detached, so the caller must add
   * it somewhere.
   */
  @NonNull
  public static TimelineThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineThumbnailBinding bind(@NonNull View rootView) {
    // Set before each search so that, after a break, it still identifies the image that was not
    // found.
    int id;
    missingId: {
      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.timeline_dot;
      ImageView timelineDot = ViewBindings.findChildViewById(rootView, id);
      if (timelineDot == null) {
        break missingId;
      }

      id = R.id.timeline_sound;
      ImageView timelineSound = ViewBindings.findChildViewById(rootView, id);
      if (timelineSound == null) {
        break missingId;
      }

      // All three images exist here. The cast requires the layout root to be a LinearLayout.
      return new TimelineThumbnailBinding((LinearLayout) rootView, thumbIv, timelineDot,
          timelineSound);
    }
    // The message uses the resource name of the failed ID, which makes the missing view easy to
    // find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
