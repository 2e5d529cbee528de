/*
 * Inflates R.layout.fragment_video and binds its LinearLayout root with eleven views, found by id.
 * These are five ImageView buttons, a SeekBar, a GLSurfaceView, two TextView labels and a
 * TimelineView. bind looks them up in the order of the constructor's parameters and stops at the
 * first one absent, throwing NullPointerException with that id's resource name. The fields are
 * final and public, set once by the private constructor.
 */
package co.miveza.pve.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.miveza.pve.widgets.TimelineView;

import co.miveza.pve.R;

/**
 * Holds the views of R.layout.fragment_video.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed as GLSurfaceView, so the layout must declare that class, or a subclass, under this id.
   */
  @NonNull
  public final GLSurfaceView surfaceView;

  @NonNull
  public final TextView timeLabel;

  /**
   * The project's own TimelineView, and the one view here that is not a framework widget.
   */
  @NonNull
  public final TimelineView timelineVideo;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView zoomInButton;

  @NonNull
  public final TextView zoomLabel;

  @NonNull
  public final ImageView zoomOutButton;

  /**
   * Private, and takes each view in the same order that bind looks them up.
   */
  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView pauseButton, @NonNull ImageView playButton, @NonNull ImageView redoButton, @NonNull SeekBar seekBar, @NonNull GLSurfaceView surfaceView, @NonNull TextView timeLabel, @NonNull TimelineView timelineVideo, @NonNull ImageView undoButton, @NonNull ImageView zoomInButton, @NonNull TextView zoomLabel, @NonNull ImageView zoomOutButton) {
    this.rootView = rootView;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.redoButton = redoButton;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.timeLabel = timeLabel;
    this.timelineVideo = timelineVideo;
    this.undoButton = undoButton;
    this.zoomInButton = zoomInButton;
    this.zoomLabel = zoomLabel;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so layout params come from parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the eleven lookups, so a break leaves it on the view that was
    // missing.
    missingId: {
      id = R.id.pause_button;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.redo_button;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The lookup is typed by the variable, so a view under this id that is not a GLSurfaceView
      // fails with ClassCastException rather than the missing-id error.
      id = R.id.surface_view;
      GLSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // Likewise, the view under this id has to be a TimelineView.
      id = R.id.timeline_video;
      TimelineView timelineVideo = ViewBindings.findChildViewById(rootView, id);
      if (timelineVideo == null) {
        break missingId;
      }

      id = R.id.undo_button;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.zoom_in_button;
      ImageView zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoom_label;
      TextView zoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoomLabel == null) {
        break missingId;
      }

      // The last lookup; passing it means every view was found.
      id = R.id.zoom_out_button;
      ImageView zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentVideoBinding((LinearLayout) rootView, pauseButton, playButton, redoButton, seekBar, surfaceView, timeLabel, timelineVideo, undoButton, zoomInButton, zoomLabel, zoomOutButton);
    }
    // For example, a layout lacking seek_bar passes the three button checks and then throws,
    // naming seek_bar, before surface_view is ever looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
