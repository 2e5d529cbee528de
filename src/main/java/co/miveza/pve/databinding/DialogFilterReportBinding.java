/*
 * Binds the views of the report dialog layout to typed final fields, so callers reach them without
 * their own findViewById calls. Both inflate overloads load R.layout.dialog_filter_report and hand
 * the root to bind. bind looks up twenty-five child ids one after another, then passes them, with
 * the root cast to ConstraintLayout, to the constructor. Lookup stops at the first absent id, and
 * bind throws a NullPointerException naming that id instead of returning a partly filled binding.
 * The object holds no other state, and each view reference is fixed once it is built.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogFilterReportBinding implements ViewBinding {

    public final ImageView closeButton;

    public final TextView saveButton;

    public final AppCompatImageView coverImage;

    public final RelativeLayout descContainer;

    public final TextInputLayout othersContainer;

    public final TextInputEditText othersEditText;

    /**
     * The fifteen reason buttons are declared, passed and looked up in the lexical order of their
     * ids, so reason10 to reason15 come between reason1 and reason2; the number in each name is
     * not a position in this list.
     */
    public final RadioButton reportReason1Button;

    public final RadioButton reportReason10Button;

    public final RadioButton reportReason11Button;

    public final RadioButton reportReason12Button;

    public final RadioButton reportReason13Button;

    public final RadioButton reportReason14Button;

    public final RadioButton reportReason15Button;

    public final RadioButton reportReason2Button;

    public final RadioButton reportReason3Button;

    public final RadioButton reportReason4Button;

    public final RadioButton reportReason5Button;

    public final RadioButton reportReason6Button;

    public final RadioButton reportReason7Button;

    public final RadioButton reportReason8Button;

    public final RadioButton reportReason9Button;

    /**
     * reasonGroup is bound as a field of its own; whether the reason buttons sit inside it is
     * decided by the layout, not here.
     */
    public final RadioGroup reasonGroup;

    public final TextView titleText;

    public final TextView authorText;

    public final TextView nameText;

    /**
     * Root of the inflated layout and the object getRoot returns; it is the view given to bind,
     * narrowed to ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    /**
     * Stores the given views without any null checks; bind is the path that guarantees each is
     * present, so code calling this constructor directly takes over that duty.
     */
    public DialogFilterReportBinding( ConstraintLayout rootView,  ImageView closeButton,  TextView saveButton,  AppCompatImageView coverImage,  RelativeLayout descContainer,  TextInputLayout othersContainer,  TextInputEditText othersEditText,  RadioButton reportReason1Button,  RadioButton reportReason10Button,  RadioButton reportReason11Button,  RadioButton reportReason12Button,  RadioButton reportReason13Button,  RadioButton reportReason14Button,  RadioButton reportReason15Button,  RadioButton reportReason2Button,  RadioButton reportReason3Button,  RadioButton reportReason4Button,  RadioButton reportReason5Button,  RadioButton reportReason6Button,  RadioButton reportReason7Button,  RadioButton reportReason8Button,  RadioButton reportReason9Button,  RadioGroup reasonGroup,  TextView titleText,  TextView authorText,  TextView nameText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.coverImage = coverImage;
        this.descContainer = descContainer;
        this.othersContainer = othersContainer;
        this.othersEditText = othersEditText;
        this.reportReason1Button = reportReason1Button;
        this.reportReason10Button = reportReason10Button;
        this.reportReason11Button = reportReason11Button;
        this.reportReason12Button = reportReason12Button;
        this.reportReason13Button = reportReason13Button;
        this.reportReason14Button = reportReason14Button;
        this.reportReason15Button = reportReason15Button;
        this.reportReason2Button = reportReason2Button;
        this.reportReason3Button = reportReason3Button;
        this.reportReason4Button = reportReason4Button;
        this.reportReason5Button = reportReason5Button;
        this.reportReason6Button = reportReason6Button;
        this.reportReason7Button = reportReason7Button;
        this.reportReason8Button = reportReason8Button;
        this.reportReason9Button = reportReason9Button;
        this.reasonGroup = reasonGroup;
        this.titleText = titleText;
        this.authorText = authorText;
        this.nameText = nameText;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get a ConstraintLayout without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is returned unattached and the caller must add it to a
     * window or container itself.
     */
    @NonNull
    public static DialogFilterReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView.
     */
    @NonNull
    public static DialogFilterReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, because with true the inflater would return parent
        // rather than the layout root, and bind needs the layout root. Passing parent still lets
        // the root's layout attributes be resolved against it.
        View root = inflater.inflate(R.layout.dialog_filter_report, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if a lookup fails the root is already a
            // child of parent when the exception is thrown.
            parent.addView(root);
        }
        return DialogFilterReportBinding.bind(root);
    }

    @NonNull
    public static DialogFilterReportBinding bind(@NonNull View rootView) {
        // Always holds the last id tried, so after a break it names the view that was not found.
        int id;
        // Each break jumps past the return to the throw below, so reaching the return means every
        // lookup succeeded.
        missingId: {
            id = R.id.btn_close;
            // findChildViewById is generic, so this assignment casts the view it finds; a view of
            // another class under this id throws ClassCastException here instead of taking the
            // missing-id path.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.cover_iv;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.desc_container;
            RelativeLayout descContainer = ViewBindings.findChildViewById(rootView, id);
            if (descContainer == null) {
                break missingId;
            }

            id = R.id.others_container;
            TextInputLayout othersContainer = ViewBindings.findChildViewById(rootView, id);
            if (othersContainer == null) {
                break missingId;
            }

            id = R.id.others_et;
            TextInputEditText othersEditText = ViewBindings.findChildViewById(rootView, id);
            if (othersEditText == null) {
                break missingId;
            }

            // Because of the lexical order, if rb_report_reason2 and rb_report_reason10 are both
            // absent, the break happens at reason10 and the message names reason10, not reason2.
            id = R.id.rb_report_reason1;
            RadioButton reportReason1Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason1Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason10;
            RadioButton reportReason10Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason10Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason11;
            RadioButton reportReason11Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason11Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason12;
            RadioButton reportReason12Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason12Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason13;
            RadioButton reportReason13Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason13Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason14;
            RadioButton reportReason14Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason14Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason15;
            RadioButton reportReason15Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason15Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason2;
            RadioButton reportReason2Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason2Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason3;
            RadioButton reportReason3Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason3Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason4;
            RadioButton reportReason4Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason4Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason5;
            RadioButton reportReason5Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason5Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason6;
            RadioButton reportReason6Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason6Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason7;
            RadioButton reportReason7Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason7Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason8;
            RadioButton reportReason8Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason8Button == null) {
                break missingId;
            }

            id = R.id.rb_report_reason9;
            RadioButton reportReason9Button = ViewBindings.findChildViewById(rootView, id);
            if (reportReason9Button == null) {
                break missingId;
            }

            id = R.id.rg_report_reason;
            RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
            if (reasonGroup == null) {
                break missingId;
            }

            // title_tv is an id constant shared with the other dialog bindings; only the root
            // passed in decides which view it resolves to.
            id = R.id.title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root is cast only after all children were found; a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new DialogFilterReportBinding((ConstraintLayout) rootView, closeButton, saveButton, coverImage, descContainer, othersContainer, othersEditText, reportReason1Button, reportReason10Button, reportReason11Button, reportReason12Button, reportReason13Button, reportReason14Button, reportReason15Button, reportReason2Button, reportReason3Button, reportReason4Button, reportReason5Button, reportReason6Button, reportReason7Button, reportReason8Button, reportReason9Button, reasonGroup, titleText, authorText, nameText);
        }
        // getResourceName turns the int id back into its full resource name. For example, if
        // btn_close is found and btn_save is not, id still equals R.id.btn_save and the message
        // ends with the full name of btn_save.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull promise of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
