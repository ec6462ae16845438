/*
 * Binds the nhl_teams_selector_page layout, which exposes no child views, only its
 * ConstraintLayout root through getRoot. inflate creates the tree and bind wraps it.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ott.nhl.R;

public final class NhlTeamsSelectorPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NhlTeamsSelectorPageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlTeamsSelectorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlTeamsSelectorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nhl_teams_selector_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlTeamsSelectorPageBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. It throws
    // NullPointerException with the message rootView, so a null root is rejected instead of being
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new NhlTeamsSelectorPageBinding((ConstraintLayout) rootView);
  }
}
