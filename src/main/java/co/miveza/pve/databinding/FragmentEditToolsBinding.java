/*
 * Holds typed references to the identified views of the fragment_edit_tools layout, so callers
 * need not look views up by id themselves. The inflate overloads build the view tree from that
 * layout and hand its root to bind. bind finds each of the thirty child views by its id, in a
 * fixed order, and passes them with the root to the constructor. The first id that can't be found
 * stops the search and is reported by its resource name in a NullPointerException, so a binding
 * returned by bind never holds a null field. All fields are final and set once, in the
 * constructor.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.miveza.pve.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentEditToolsBinding implements ViewBinding {
  /**
   * getRoot returns this same object; bind casts the given view to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like each view field below, bind fills it from the lookup of its matching id (here
   * R.id.adjust_con), and that lookup must succeed before any binding is made, so a binding from
   * bind never has it null.
   */
  @NonNull
  public final ViewPager2 adjustCon;

  @NonNull
  public final RelativeLayout adjustRl;

  @NonNull
  public final TabLayout adjustTabs;

  @NonNull
  public final ImageButton buttonNegative;

  @NonNull
  public final ImageButton buttonPositive;

  @NonNull
  public final LinearLayout colorsCon;

  @NonNull
  public final TextView creatorTv;

  @NonNull
  public final ViewPager2 filterCon;

  @NonNull
  public final ConstraintLayout filterIntensityCon;

  @NonNull
  public final ConstraintLayout filterRl;

  @NonNull
  public final TabLayout filterTabs;

  @NonNull
  public final TextView highlightsTv;

  /**
   * Eight ImageViews, one per hsl_*_iv id, are looked up separately; if any one is absent from the
   * layout, bind throws rather than leaving that field null.
   */
  @NonNull
  public final ImageView hslAquaIv;

  @NonNull
  public final ImageView hslBlueIv;

  @NonNull
  public final ImageView hslGreenIv;

  @NonNull
  public final ImageView hslMagentaIv;

  @NonNull
  public final ImageView hslOrangeIv;

  @NonNull
  public final ImageView hslPurpleIv;

  @NonNull
  public final ImageView hslRedIv;

  @NonNull
  public final ImageView hslYellowIv;

  /**
   * The binding only holds this SeekBar and sets no range, progress or listener on it.
   */
  @NonNull
  public final SeekBar intensitySl;

  @NonNull
  public final TextView intensityTv;

  @NonNull
  public final TextView intensityValueTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final LinearLayout shadowsHighlightsCon;

  @NonNull
  public final TextView shadowsTv;

  @NonNull
  public final TextView toolTv;

  @NonNull
  public final RecyclerView toolsList;

  @NonNull
  public final ConstraintLayout videoControls;

  /**
   * Takes the root first and then every child in the same order as the fields. The constructor
   * checks nothing itself, so the non-null promise holds only when it is reached through bind or
   * given views that were already checked.
   */
  public FragmentEditToolsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 adjustCon,
      @NonNull RelativeLayout adjustRl, @NonNull TabLayout adjustTabs,
      @NonNull ImageButton buttonNegative, @NonNull ImageButton buttonPositive,
      @NonNull LinearLayout colorsCon, @NonNull TextView creatorTv, @NonNull ViewPager2 filterCon,
      @NonNull ConstraintLayout filterIntensityCon, @NonNull ConstraintLayout filterRl,
      @NonNull TabLayout filterTabs, @NonNull TextView highlightsTv, @NonNull ImageView hslAquaIv,
      @NonNull ImageView hslBlueIv, @NonNull ImageView hslGreenIv, @NonNull ImageView hslMagentaIv,
      @NonNull ImageView hslOrangeIv, @NonNull ImageView hslPurpleIv, @NonNull ImageView hslRedIv,
      @NonNull ImageView hslYellowIv, @NonNull SeekBar intensitySl, @NonNull TextView intensityTv,
      @NonNull TextView intensityValueTv, @NonNull TextView nameTv, @NonNull TextView saveTv,
      @NonNull LinearLayout shadowsHighlightsCon, @NonNull TextView shadowsTv,
      @NonNull TextView toolTv, @NonNull RecyclerView toolsList,
      @NonNull ConstraintLayout videoControls) {
    this.rootView = rootView;
    this.adjustCon = adjustCon;
    this.adjustRl = adjustRl;
    this.adjustTabs = adjustTabs;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.colorsCon = colorsCon;
    this.creatorTv = creatorTv;
    this.filterCon = filterCon;
    this.filterIntensityCon = filterIntensityCon;
    this.filterRl = filterRl;
    this.filterTabs = filterTabs;
    this.highlightsTv = highlightsTv;
    this.hslAquaIv = hslAquaIv;
    this.hslBlueIv = hslBlueIv;
    this.hslGreenIv = hslGreenIv;
    this.hslMagentaIv = hslMagentaIv;
    this.hslOrangeIv = hslOrangeIv;
    this.hslPurpleIv = hslPurpleIv;
    this.hslRedIv = hslRedIv;
    this.hslYellowIv = hslYellowIv;
    this.intensitySl = intensitySl;
    this.intensityTv = intensityTv;
    this.intensityValueTv = intensityValueTv;
    this.nameTv = nameTv;
    this.saveTv = saveTv;
    this.shadowsHighlightsCon = shadowsHighlightsCon;
    this.shadowsTv = shadowsTv;
    this.toolTv = toolTv;
    this.toolsList = toolsList;
    this.videoControls = videoControls;
  }

  /**
   * Returns the root stored at construction, typed as ConstraintLayout rather than the plain View
   * that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root is left detached and its layout
   * parameters are not generated from any container.
   */
  @NonNull
  public static FragmentEditToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is then
   * called on it directly.
   */
  @NonNull
  public static FragmentEditToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent only
    // supplies fitting layout parameters, and attaching is done separately below, so root is the
    // inflated layout itself; with attaching on, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_edit_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views one by one inside the labeled block missingId, and reaching the final return
   * means every lookup gave a non-null view. Any missing id jumps past the return to the throw at
   * the end.
   */
  @NonNull
  public static FragmentEditToolsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup just
    // failed.
    int id;
    missingId: {
      id = R.id.adjust_con;
      // findChildViewById returns null when no matching view is found. Its result is assigned
      // straight to the field's type, so a view with the right id but the wrong class fails with a
      // ClassCastException instead of yielding null.
      ViewPager2 adjustCon = ViewBindings.findChildViewById(rootView, id);
      if (adjustCon == null) {
        break missingId;
      }

      id = R.id.adjust_rl;
      RelativeLayout adjustRl = ViewBindings.findChildViewById(rootView, id);
      if (adjustRl == null) {
        break missingId;
      }

      id = R.id.adjust_tabs;
      TabLayout adjustTabs = ViewBindings.findChildViewById(rootView, id);
      if (adjustTabs == null) {
        break missingId;
      }

      id = R.id.button_negative;
      ImageButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      ImageButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.colors_con;
      LinearLayout colorsCon = ViewBindings.findChildViewById(rootView, id);
      if (colorsCon == null) {
        break missingId;
      }

      id = R.id.creator_tv;
      TextView creatorTv = ViewBindings.findChildViewById(rootView, id);
      if (creatorTv == null) {
        break missingId;
      }

      id = R.id.filter_con;
      ViewPager2 filterCon = ViewBindings.findChildViewById(rootView, id);
      if (filterCon == null) {
        break missingId;
      }

      id = R.id.filter_intensity_con;
      ConstraintLayout filterIntensityCon = ViewBindings.findChildViewById(rootView, id);
      if (filterIntensityCon == null) {
        break missingId;
      }

      id = R.id.filter_rl;
      ConstraintLayout filterRl = ViewBindings.findChildViewById(rootView, id);
      if (filterRl == null) {
        break missingId;
      }

      id = R.id.filter_tabs;
      TabLayout filterTabs = ViewBindings.findChildViewById(rootView, id);
      if (filterTabs == null) {
        break missingId;
      }

      id = R.id.highlights_tv;
      TextView highlightsTv = ViewBindings.findChildViewById(rootView, id);
      if (highlightsTv == null) {
        break missingId;
      }

      id = R.id.hsl_aqua_iv;
      ImageView hslAquaIv = ViewBindings.findChildViewById(rootView, id);
      if (hslAquaIv == null) {
        break missingId;
      }

      id = R.id.hsl_blue_iv;
      ImageView hslBlueIv = ViewBindings.findChildViewById(rootView, id);
      if (hslBlueIv == null) {
        break missingId;
      }

      id = R.id.hsl_green_iv;
      ImageView hslGreenIv = ViewBindings.findChildViewById(rootView, id);
      if (hslGreenIv == null) {
        break missingId;
      }

      id = R.id.hsl_magenta_iv;
      ImageView hslMagentaIv = ViewBindings.findChildViewById(rootView, id);
      if (hslMagentaIv == null) {
        break missingId;
      }

      id = R.id.hsl_orange_iv;
      ImageView hslOrangeIv = ViewBindings.findChildViewById(rootView, id);
      if (hslOrangeIv == null) {
        break missingId;
      }

      id = R.id.hsl_purple_iv;
      ImageView hslPurpleIv = ViewBindings.findChildViewById(rootView, id);
      if (hslPurpleIv == null) {
        break missingId;
      }

      id = R.id.hsl_red_iv;
      ImageView hslRedIv = ViewBindings.findChildViewById(rootView, id);
      if (hslRedIv == null) {
        break missingId;
      }

      id = R.id.hsl_yellow_iv;
      ImageView hslYellowIv = ViewBindings.findChildViewById(rootView, id);
      if (hslYellowIv == null) {
        break missingId;
      }

      id = R.id.intensity_sl;
      SeekBar intensitySl = ViewBindings.findChildViewById(rootView, id);
      if (intensitySl == null) {
        break missingId;
      }

      id = R.id.intensity_tv;
      TextView intensityTv = ViewBindings.findChildViewById(rootView, id);
      if (intensityTv == null) {
        break missingId;
      }

      id = R.id.intensity_value_tv;
      TextView intensityValueTv = ViewBindings.findChildViewById(rootView, id);
      if (intensityValueTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.shadows_highlights_con;
      LinearLayout shadowsHighlightsCon = ViewBindings.findChildViewById(rootView, id);
      if (shadowsHighlightsCon == null) {
        break missingId;
      }

      id = R.id.shadows_tv;
      TextView shadowsTv = ViewBindings.findChildViewById(rootView, id);
      if (shadowsTv == null) {
        break missingId;
      }

      id = R.id.tool_tv;
      TextView toolTv = ViewBindings.findChildViewById(rootView, id);
      if (toolTv == null) {
        break missingId;
      }

      id = R.id.tools_list;
      RecyclerView toolsList = ViewBindings.findChildViewById(rootView, id);
      if (toolsList == null) {
        break missingId;
      }

      id = R.id.video_controls;
      ConstraintLayout videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      // Reached only after all thirty lookups have passed. The arguments follow the constructor's
      // parameter order, which must stay in step with the fields whenever the layout changes.
      return new FragmentEditToolsBinding((ConstraintLayout) rootView, adjustCon, adjustRl,
          adjustTabs, buttonNegative, buttonPositive, colorsCon, creatorTv, filterCon,
          filterIntensityCon, filterRl, filterTabs, highlightsTv, hslAquaIv, hslBlueIv, hslGreenIv,
          hslMagentaIv, hslOrangeIv, hslPurpleIv, hslRedIv, hslYellowIv, intensitySl, intensityTv,
          intensityValueTv, nameTv, saveTv, shadowsHighlightsCon, shadowsTv, toolTv, toolsList,
          videoControls);
    }
    // Example: if adjust_con is found but adjust_rl is not, id still equals R.id.adjust_rl here.
    // getResourceName gives its full name, of the form package:id/adjust_rl, and the message
    // becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with null fields, means callers never receive
    // a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
