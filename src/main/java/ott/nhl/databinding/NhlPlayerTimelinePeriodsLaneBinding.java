/*
 * Binds the nhl_player_timeline_periods_lane layout, a ConstraintLayout root whose only bound
 * child is a Material TabLayout. Inflation and binding follow the same path as the other bindings:
 * inflate detached, optionally add to the parent, then bind.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ott.nhl.R;

public final class NhlPlayerTimelinePeriodsLaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private NhlPlayerTimelinePeriodsLaneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlPlayerTimelinePeriodsLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlPlayerTimelinePeriodsLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.nhl_player_timeline_periods_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlPlayerTimelinePeriodsLaneBinding bind(@NonNull View rootView) {
    // Searches only below the root. A missing tabLayout ends binding with a NullPointerException
    // that carries its resource name.
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
    if (tabLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tabLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new NhlPlayerTimelinePeriodsLaneBinding((ConstraintLayout) rootView, tabLayout);
  }
}
