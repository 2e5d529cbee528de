/*
 * Binds the agree and disagree buttons, the description and the title of the privacy policy dialog
 * layout to final fields. All four are typed as TextView, so the buttons expose only TextView
 * methods. inflate loads R.layout.dialog_privacy_policy, and bind looks up agree_btn, des_tv,
 * disagree_btn and title_tv in that order, stopping at the first absent one, before it casts the
 * root to ConstraintLayout.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {

    public final TextView agreeButton;

    public final TextView descriptionText;

    public final TextView disagreeButton;

    public final TextView titleText;

    public final ConstraintLayout rootView;

    public DialogPrivacyPolicyBinding( ConstraintLayout rootView,  TextView agreeButton,  TextView descriptionText,  TextView disagreeButton,  TextView titleText) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.descriptionText = descriptionText;
        this.disagreeButton = disagreeButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is returned unattached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogPrivacyPolicyBinding.bind(root);
    }

    @NonNull
    public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it is the missing one, and the throw below
        // turns it into a resource name.
        int id;
        missingId: {
            id = R.id.agree_btn;
            TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.des_tv;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.disagree_btn;
            TextView disagreeButton = ViewBindings.findChildViewById(rootView, id);
            if (disagreeButton == null) {
                break missingId;
            }

            // title_tv is shared with other dialog bindings; only the root passed to bind decides
            // which view is found.
            id = R.id.title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; a root that is not a ConstraintLayout
            // makes this cast throw ClassCastException.
            return new DialogPrivacyPolicyBinding((ConstraintLayout) rootView, agreeButton, descriptionText, disagreeButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
