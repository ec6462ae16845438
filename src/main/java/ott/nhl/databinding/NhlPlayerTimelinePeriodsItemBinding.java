/*
 * Binds the nhl_player_timeline_periods_item layout, a LinearLayout root with a single TextView.
 * inflate inflates the layout detached, attaches it on request, then calls bind.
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

public final class NhlPlayerTimelinePeriodsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private NhlPlayerTimelinePeriodsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlPlayerTimelinePeriodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlPlayerTimelinePeriodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only provides layout parameters. Passing attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.nhl_player_timeline_periods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlPlayerTimelinePeriodsItemBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block: the lookup and its error use R.id.text
    // directly, and a missing view throws a NullPointerException naming that id.
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new NhlPlayerTimelinePeriodsItemBinding((LinearLayout) rootView, text);
  }
}
