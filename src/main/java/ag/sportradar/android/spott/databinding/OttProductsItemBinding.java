/*
 * Binds one product card: background, icon, title, benefits list, price parts and a choose control
 * under a FrameLayout root. inflate creates a card under a parent and passes it to bind. bind
 * resolves nine required children in alphabetical order of their ids. It returns a holder only
 * when all are present, otherwise it throws a NullPointerException naming the first missing id.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.ott_products_item, one product card; productBackground lies under its content.
 */
public final class OttProductsItemBinding implements ViewBinding {
    /**
     * The card's FrameLayout root, handed back by getRoot; typically used as the item view of a
     * list holder.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * A LinearLayout container rather than a text view, so the card's benefits are shown as child
     * views placed inside it.
     */
    @NonNull
    public final LinearLayout benefits;
    @NonNull
    public final TextView chooseButton;
    /**
     * The price is split over four text views, price, priceCurrency, pricePeriod and
     * priceDescription, each set on its own.
     */
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceCurrency;
    @NonNull
    public final TextView priceDescription;
    @NonNull
    public final TextView pricePeriod;
    /**
     * A plain View, so its lookup accepts any view class under that id; only its presence is
     * checked.
     */
    @NonNull
    public final View productBackground;
    @NonNull
    public final ImageView productIcon;
    @NonNull
    public final TextView title;

    private OttProductsItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout benefits,
            @NonNull TextView chooseButton, @NonNull TextView price, @NonNull TextView priceCurrency,
            @NonNull TextView priceDescription, @NonNull TextView pricePeriod, @NonNull View productBackground,
            @NonNull ImageView productIcon, @NonNull TextView title) {
        this.rootView = rootView;
        this.benefits = benefits;
        this.chooseButton = chooseButton;
        this.price = price;
        this.priceCurrency = priceCurrency;
        this.priceDescription = priceDescription;
        this.pricePeriod = pricePeriod;
        this.productBackground = productBackground;
        this.productIcon = productIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttProductsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent passed in only lends layout params, as a list adapter needs; attach stays
        // false so root is the card, and addView runs below only when asked.
        View root = inflater.inflate(R.layout.ott_products_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttProductsItemBinding bind(@NonNull View rootView) {
        int id;
        // Order is benefits, chooseButton, price, priceCurrency, priceDescription, pricePeriod,
        // productBackground, productIcon, title; for example, a card missing both price and title
        // breaks at price, and title is never searched.
        missingId: {
            id = R.id.benefits;
            // The target type fixes the expected class, so a view under this id that is not a
            // LinearLayout throws ClassCastException instead of breaking out.
            LinearLayout benefits = ViewBindings.findChildViewById(rootView, id);
            if (benefits == null) {
                break missingId;
            }
            id = R.id.chooseButton;
            TextView chooseButton = ViewBindings.findChildViewById(rootView, id);
            if (chooseButton == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            id = R.id.priceCurrency;
            TextView priceCurrency = ViewBindings.findChildViewById(rootView, id);
            if (priceCurrency == null) {
                break missingId;
            }
            id = R.id.priceDescription;
            TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
            if (priceDescription == null) {
                break missingId;
            }
            id = R.id.pricePeriod;
            TextView pricePeriod = ViewBindings.findChildViewById(rootView, id);
            if (pricePeriod == null) {
                break missingId;
            }
            id = R.id.productBackground;
            View productBackground = ViewBindings.findChildViewById(rootView, id);
            if (productBackground == null) {
                break missingId;
            }
            id = R.id.productIcon;
            ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
            if (productIcon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // All nine views exist at this point; the cast requires the card root to be a
            // FrameLayout or throws ClassCastException.
            return new OttProductsItemBinding((FrameLayout) rootView, benefits, chooseButton, price, priceCurrency,
                    priceDescription, pricePeriod, productBackground, productIcon, title);
        }
        // Reached only by a break, with id still set to the lookup that failed, whose resource
        // name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
