/*
 * Binds the nhl_schedule_filter layout, a CardView root with three required children: date,
 * dateContainer and dateReset. inflate produces the tree and hands it to bind, which finds the
 * children in that order. If one is missing, it throws NullPointerException naming the first
 * missing ID, before the root is cast or the binding is built.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

public final class NhlScheduleFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final ImageView dateReset;

  private NhlScheduleFilterBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull LinearLayout dateContainer, @NonNull ImageView dateReset) {
    this.rootView = rootView;
    this.date = date;
    this.dateContainer = dateContainer;
    this.dateReset = dateReset;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlScheduleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlScheduleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the view is added by hand, so a null parent
    // with a true flag fails at addView.
    View root = inflater.inflate(R.layout.nhl_schedule_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlScheduleFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so the failure path below can report exactly which view
      // was absent.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateReset;
      ImageView dateReset = ViewBindings.findChildViewById(rootView, id);
      if (dateReset == null) {
        break missingId;
      }

      // The cast happens only after all three lookups pass; a root that is not a CardView throws
      // ClassCastException here.
      return new NhlScheduleFilterBinding((CardView) rootView, date, dateContainer, dateReset);
    }
    // getResourceName converts the int in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
