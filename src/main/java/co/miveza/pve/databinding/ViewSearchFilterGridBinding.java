/*
 * Gives typed access to the views of the view_search_filter_grid layout: a cover image, a
 * TextureView, creator, name and size texts, a paid icon and an author icon of type
 * UserIconImageView. inflate creates the layout and hands its root to bind. bind looks up six
 * children by id in a fixed order, takes rootLayout from the root itself, and throws naming the
 * first id whose view is absent, so every looked-up field of a returned binding is non-null.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;
import co.miveza.pve.widgets.UserIconImageView;

public final class ViewSearchFilterGridBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final TextureView coverTexture;

    @NonNull
    public final TextView creator;

    /**
     * Same object as rootView, reached through a cast instead of an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final UserIconImageView author;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView paidIcon;

    @NonNull
    public final TextView size;

    public ViewSearchFilterGridBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatImageView coverImage, @NonNull TextureView coverTexture,
                                       @NonNull TextView creator, @NonNull ConstraintLayout rootLayout,
                                       @NonNull UserIconImageView author, @NonNull TextView name,
                                       @NonNull ImageView paidIcon, @NonNull TextView size) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.coverTexture = coverTexture;
        this.creator = creator;
        this.rootLayout = rootLayout;
        this.author = author;
        this.name = name;
        this.paidIcon = paidIcon;
        this.size = size;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchFilterGridBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate returns the new ConstraintLayout root instead of parent, so
        // bind gets the layout's own top view. Adding it to parent afterwards needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.view_search_filter_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchFilterGridBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            // Each step stores the id before searching, so a failure reports that exact id. With
            // cover_iv found but cover_tv absent, the exception names cover_tv.
            id = R.id.cover_iv;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.cover_tv;
            TextureView coverTexture = ViewBindings.findChildViewById(rootView, id);
            if (coverTexture == null) {
                break missingId;
            }

            id = R.id.creator_tv;
            TextView creator = ViewBindings.findChildViewById(rootView, id);
            if (creator == null) {
                break missingId;
            }

            // This cast sits between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here, after cover_iv, cover_tv and creator_tv have already been
            // found.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.iv_author;
            // The lookup returns the view typed by the variable. If the view with iv_author is not
            // a UserIconImageView, the assignment throws ClassCastException instead of the
            // missing-view error.
            UserIconImageView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.paidIv;
            ImageView paidIcon = ViewBindings.findChildViewById(rootView, id);
            if (paidIcon == null) {
                break missingId;
            }

            id = R.id.size_tv;
            TextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            return new ViewSearchFilterGridBinding((ConstraintLayout) rootView, coverImage,
                    coverTexture, creator, rootLayout, author, name, paidIcon, size);
        }
        // This is reached only through a break. id then holds the last id assigned, which is the
        // one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
