/*
 * Exposes the views of dialog_filter_detail_more: a report header, a report row, a LinearLayout
 * container, four option rows and a cancel row, most of them DialogItemView. bind takes the
 * inflated root and looks up the eight ids in turn. It returns a holder only when all are found;
 * otherwise it throws a NullPointerException naming the first gap. Both inflate overloads end in
 * bind, so every holder they return is fully populated.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.DialogItemView;

public final class DialogFilterDetailMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DialogItemView cancelTv;

  @NonNull
  public final TextView headReport;

  @NonNull
  public final DialogItemView optionCopyright;

  @NonNull
  public final DialogItemView optionInappropriateContent;

  @NonNull
  public final DialogItemView optionOther;

  @NonNull
  public final DialogItemView optionTermsOfService;

  /**
   * A LinearLayout looked up by id, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout reportDetailContainer;

  @NonNull
  public final DialogItemView reportTv;

  /**
   * Assigns the nine references unchecked; bind is the path that verifies them.
   */
  public DialogFilterDetailMoreBinding(@NonNull LinearLayout rootView,
      @NonNull DialogItemView cancelTv, @NonNull TextView headReport,
      @NonNull DialogItemView optionCopyright, @NonNull DialogItemView optionInappropriateContent,
      @NonNull DialogItemView optionOther, @NonNull DialogItemView optionTermsOfService,
      @NonNull LinearLayout reportDetailContainer, @NonNull DialogItemView reportTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.headReport = headReport;
    this.optionCopyright = optionCopyright;
    this.optionInappropriateContent = optionInappropriateContent;
    this.optionOther = optionOther;
    this.optionTermsOfService = optionTermsOfService;
    this.reportDetailContainer = reportDetailContainer;
    this.reportTv = reportTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root; with attachToParent
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_filter_detail_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterDetailMoreBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id still set, so the error can name the missing view.
    int id;
    // The order below decides which id is reported: if head_report and report_tv are both missing,
    // the message names head_report.
    missingId: {
      id = R.id.cancel_tv;
      DialogItemView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.head_report;
      TextView headReport = ViewBindings.findChildViewById(rootView, id);
      if (headReport == null) {
        break missingId;
      }

      id = R.id.option_copyright;
      DialogItemView optionCopyright = ViewBindings.findChildViewById(rootView, id);
      if (optionCopyright == null) {
        break missingId;
      }

      id = R.id.option_inappropriate_content;
      DialogItemView optionInappropriateContent = ViewBindings.findChildViewById(rootView, id);
      if (optionInappropriateContent == null) {
        break missingId;
      }

      id = R.id.option_other;
      DialogItemView optionOther = ViewBindings.findChildViewById(rootView, id);
      if (optionOther == null) {
        break missingId;
      }

      // A view with this id but of a class other than DialogItemView fails with ClassCastException
      // at this assignment, not with the missing-view error.
      id = R.id.option_termsOfService;
      DialogItemView optionTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (optionTermsOfService == null) {
        break missingId;
      }

      id = R.id.report_detail_container;
      LinearLayout reportDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailContainer == null) {
        break missingId;
      }

      id = R.id.report_tv;
      DialogItemView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogFilterDetailMoreBinding((LinearLayout) rootView, cancelTv, headReport,
          optionCopyright, optionInappropriateContent, optionOther, optionTermsOfService,
          reportDetailContainer, reportTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing cancel row, for example, gives "Missing required view with ID:
    // <package>:id/cancel_tv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
