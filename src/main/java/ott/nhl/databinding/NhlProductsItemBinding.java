/*
 * Binds the nhl_products_item layout. Its ConstraintLayout root holds a card with a radio button,
 * title, description, price and price-period text, a recommended label, and a LinearLayout of
 * benefits. inflate inflates the layout detached, attaches it on request and calls bind. bind
 * resolves the eight children in alphabetical id order and builds the binding only when all are
 * found, otherwise throwing a NullPointerException naming the first missing id.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ott.nhl.R;

/**
 * Every field is set once by the private constructor, which only bind calls.
 */
public final class NhlProductsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout benefits;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePeriod;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView recommended;

  @NonNull
  public final TextView title;

  private NhlProductsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout benefits, @NonNull MaterialCardView cardView,
      @NonNull TextView description, @NonNull TextView price, @NonNull TextView pricePeriod,
      @NonNull RadioButton radioButton, @NonNull TextView recommended, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.cardView = cardView;
    this.description = description;
    this.price = price;
    this.pricePeriod = pricePeriod;
    this.radioButton = radioButton;
    this.recommended = recommended;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.nhl_products_item, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlProductsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out leaves id on the failed lookup, so the error after the block can name it.
    missingId: {
      id = R.id.benefits;
      // findChildViewById searches below the root and returns null when no descendant has the id.
      LinearLayout benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pricePeriod;
      TextView pricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (pricePeriod == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.recommended;
      TextView recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. Throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new NhlProductsItemBinding((ConstraintLayout) rootView, benefits, cardView,
          description, price, pricePeriod, radioButton, recommended, title);
    }
    // Example: if price is missing after benefits, cardView and description were found, id is
    // R.id.price and the message ends in id/price; the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
