/*
 * Gives typed access to the CardView and child views of the view_search_collections layout: cover
 * and background images, name, description, filter count and an info container. inflate creates
 * the layout and hands the root to bind. bind fills cardView from the root itself and then looks
 * up six children by id in a fixed order. The first child not found ends the search and becomes a
 * NullPointerException naming that id, so every looked-up field of a returned binding is non-null.
 */
package co.miveza.pve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.miveza.pve.R;

public final class ViewSearchCollectionsBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * Same object as rootView; it comes from casting the root, not from a child lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView filtersCount;

    @NonNull
    public final LinearLayoutCompat infoContainer;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView preBgImage;

    public ViewSearchCollectionsBinding(@NonNull CardView rootView, @NonNull CardView cardView,
                                        @NonNull ImageView coverImage, @NonNull TextView description,
                                        @NonNull TextView filtersCount,
                                        @NonNull LinearLayoutCompat infoContainer, @NonNull TextView name,
                                        @NonNull ImageView preBgImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.description = description;
        this.filtersCount = filtersCount;
        this.infoContainer = infoContainer;
        this.name = name;
        this.preBgImage = preBgImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchCollectionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so root is the inflated CardView and
        // never parent, and bind gets the right view. Passing attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.view_search_collections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchCollectionsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId:
        {
            // This cast runs before any lookup. If the root is not a CardView, bind throws
            // ClassCastException rather than the missing-view error.
            CardView cardView = (CardView) rootView;

            // Lookups run in the order below, and each one updates id first. So if cover_iv and
            // des_tv are found but filters_count_tv is not, the message names filters_count_tv.
            id = R.id.cover_iv;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.des_tv;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.filters_count_tv;
            TextView filtersCount = ViewBindings.findChildViewById(rootView, id);
            if (filtersCount == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.preBg_iv;
            ImageView preBgImage = ViewBindings.findChildViewById(rootView, id);
            if (preBgImage == null) {
                break missingId;
            }

            return new ViewSearchCollectionsBinding((CardView) rootView, cardView, coverImage,
                    description, filtersCount, infoContainer, name, preBgImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
