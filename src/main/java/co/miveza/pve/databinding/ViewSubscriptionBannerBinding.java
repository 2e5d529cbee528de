/*
 * Binds the subscription banner layout: a CardView root with an upgrade button text, description
 * and name text, a background image and a Media3 PlayerView. inflate builds the tree from
 * R.layout.view_subscription_banner and passes it to bind. bind resolves the five children in
 * order and returns the binding or throws a NullPointerException naming the first missing ID.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSubscriptionBannerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView btnUpgrade;

  /**
   * Same object as rootView, taken from one cast of the root in bind.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView preBg;

  @NonNull
  public final PlayerView videoView;

  public ViewSubscriptionBannerBinding(@NonNull CardView rootView,
      @NonNull TextView btnUpgrade, @NonNull CardView cardView, @NonNull TextView desTv,
      @NonNull TextView nameTv, @NonNull ImageView preBg, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.cardView = cardView;
    this.desTv = desTv;
    this.nameTv = nameTv;
    this.preBg = preBg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_subscription_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_upgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // The cast comes after the btn_upgrade lookup, so a missing btn_upgrade is reported before a
      // root of the wrong type is detected; from here on, a non-CardView root throws
      // ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.des_tv;
      TextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.preBg;
      ImageView preBg = ViewBindings.findChildViewById(rootView, id);
      if (preBg == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ViewSubscriptionBannerBinding((CardView) rootView, btnUpgrade, cardView, desTv,
          nameTv, preBg, videoView);
    }
    // Lookup order decides the report: with both des_tv and video_view missing, des_tv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
