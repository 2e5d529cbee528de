/*
 * Binds an existing RelativeLayout toast view holding a ConstraintLayout, three TextViews and an
 * ImageView for the toast type. No inflate method exists here, so a binding can only be made by
 * passing an already built view to bind. bind looks up five children by ID and takes
 * imageContainer from the root itself, so imageContainer and rootView are the same object.
 */
package co.miveza.pve.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewColorToastFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout customTextView;

  @NonNull
  public final TextView customToastDescription;

  @NonNull
  public final TextView customToastSavedText;

  @NonNull
  public final TextView customToastText;

  /**
   * Same object as rootView, since bind obtains it by casting the root instead of by an ID lookup.
   */
  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView toastTypeIv;

  public ViewColorToastFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout customTextView, @NonNull TextView customToastDescription,
      @NonNull TextView customToastSavedText, @NonNull TextView customToastText,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView toastTypeIv) {
    this.rootView = rootView;
    this.customTextView = customTextView;
    this.customToastDescription = customToastDescription;
    this.customToastSavedText = customToastSavedText;
    this.customToastText = customToastText;
    this.imageContainer = imageContainer;
    this.toastTypeIv = toastTypeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must supply a view tree it already holds, because no inflate method exists here.
   * The lookups run against that tree only.
   */
  @NonNull
  public static ViewColorToastFilterBinding bind(@NonNull View rootView) {
    // Records the ID of the search in progress, so a failure can be reported by name.
    int id;
    missingId: {
      id = R.id.custom_text_view;
      ConstraintLayout customTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTextView == null) {
        break missingId;
      }

      id = R.id.custom_toast_description;
      TextView customToastDescription = ViewBindings.findChildViewById(rootView, id);
      if (customToastDescription == null) {
        break missingId;
      }

      id = R.id.custom_toast_saved_text;
      TextView customToastSavedText = ViewBindings.findChildViewById(rootView, id);
      if (customToastSavedText == null) {
        break missingId;
      }

      id = R.id.custom_toast_text;
      TextView customToastText = ViewBindings.findChildViewById(rootView, id);
      if (customToastText == null) {
        break missingId;
      }

      // findChildViewById does not test the root itself, so the root is taken by casting. id still
      // holds R.id.custom_toast_text here, but that lookup already succeeded, and the next
      // assignment replaces it.
      RelativeLayout imageContainer = (RelativeLayout) rootView;

      id = R.id.toast_type_iv;
      ImageView toastTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (toastTypeIv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; it is passed as both rootView and imageContainer.
      return new ViewColorToastFilterBinding((RelativeLayout) rootView, customTextView,
          customToastDescription, customToastSavedText, customToastText, imageContainer,
          toastTypeIv);
    }
    // Names the first missing child among the five searched IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
