/*
 * Binds the nhl_schedule_header layout, a LinearLayout root with two required TextViews, date and
 * eventState. The inflate overloads create the tree and call bind, which looks both up by ID, date
 * first, and builds the binding only when both exist.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

public final class NhlScheduleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView eventState;

  private NhlScheduleHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView eventState) {
    this.rootView = rootView;
    this.date = date;
    this.eventState = eventState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. The parent, if any, supplies layout parameters, and the
    // explicit addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.nhl_schedule_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlScheduleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // If date was already missing, this lookup is skipped, so only the first absent ID appears
      // in the exception.
      id = R.id.eventState;
      TextView eventState = ViewBindings.findChildViewById(rootView, id);
      if (eventState == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException rather
      // than the missing-view error.
      return new NhlScheduleHeaderBinding((LinearLayout) rootView, date, eventState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
