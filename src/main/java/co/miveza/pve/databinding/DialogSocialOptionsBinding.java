/*
 * Binds the close button, the title and the option list of the social options dialog layout to
 * final fields. inflate loads R.layout.dialog_social_options, and bind looks up btn_close,
 * rv_options and title_tv, then casts the root to ConstraintLayout. The RecyclerView is only found
 * here; this class sets no adapter or layout manager on it, so the caller must.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class DialogSocialOptionsBinding implements ViewBinding {

    /**
     * btn_close is also bound by the report dialog binding; each binding resolves it only within
     * the root passed to it.
     */
    public final ImageView closeButton;

    public final RecyclerView optionsRecyclerView;

    public final TextView titleText;

    public final ConstraintLayout rootView;

    public DialogSocialOptionsBinding( ConstraintLayout rootView,  ImageView closeButton,  RecyclerView optionsRecyclerView,  TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.optionsRecyclerView = optionsRecyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogSocialOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSocialOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root; addView then attaches it when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_social_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogSocialOptionsBinding.bind(root);
    }

    @NonNull
    public static DialogSocialOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.rv_options;
            RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (optionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogSocialOptionsBinding((ConstraintLayout) rootView, closeButton, optionsRecyclerView, titleText);
        }
        // For example, if rv_options is absent, id stays R.id.rv_options, title_tv is never looked
        // up, and the message names rv_options.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
