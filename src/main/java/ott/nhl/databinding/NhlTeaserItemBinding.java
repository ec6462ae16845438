/*
 * Binds the nhl_teaser_item layout, a ConstraintLayout root with three required children: a plain
 * View gradient, a CropImageView image and a TextView title. Both inflate overloads lead to bind,
 * which looks them up in that order and throws NullPointerException naming the first missing ID.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.ui.view.CropImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

public final class NhlTeaserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class placed under R.id.gradient satisfies bind.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final CropImageView image;

  @NonNull
  public final TextView title;

  private NhlTeaserItemBinding(@NonNull ConstraintLayout rootView, @NonNull View gradient,
      @NonNull CropImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.gradient = gradient;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlTeaserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlTeaserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The parent only provides layout parameters, and attaching is
    // done below when attachToParent is true.
    View root = inflater.inflate(R.layout.nhl_teaser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlTeaserItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.image;
      // findChildViewById takes its type from this variable, so a view with R.id.image that is not
      // a CropImageView fails with ClassCastException rather than the missing-view error.
      CropImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NhlTeaserItemBinding((ConstraintLayout) rootView, gradient, image, title);
    }
    // id still holds the ID whose lookup returned null, which getResourceName turns into a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
