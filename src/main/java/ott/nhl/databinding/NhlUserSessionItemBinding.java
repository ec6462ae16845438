/*
 * Binds the nhl_user_session_item layout, a FrameLayout root with four required TextViews:
 * sessionDate, sessionDeleteButton, sessionDevice and sessionOS. inflate creates the tree, and
 * bind resolves the four views in that order. It builds the binding only when all are present and
 * otherwise throws NullPointerException with the name of the first missing ID.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

public final class NhlUserSessionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sessionDate;

  /**
   * Declared as TextView, so a view of an incompatible class under this ID fails at the assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final TextView sessionDeleteButton;

  @NonNull
  public final TextView sessionDevice;

  @NonNull
  public final TextView sessionOS;

  private NhlUserSessionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView sessionDate,
      @NonNull TextView sessionDeleteButton, @NonNull TextView sessionDevice,
      @NonNull TextView sessionOS) {
    this.rootView = rootView;
    this.sessionDate = sessionDate;
    this.sessionDeleteButton = sessionDeleteButton;
    this.sessionDevice = sessionDevice;
    this.sessionOS = sessionOS;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlUserSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlUserSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, parent.addView below attaches the view,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.nhl_user_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlUserSessionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id pointing at the absent
      // view. If only sessionOS is missing, three lookups succeed and the message names sessionOS.
      id = R.id.sessionDate;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.sessionDeleteButton;
      TextView sessionDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionDeleteButton == null) {
        break missingId;
      }

      id = R.id.sessionDevice;
      TextView sessionDevice = ViewBindings.findChildViewById(rootView, id);
      if (sessionDevice == null) {
        break missingId;
      }

      id = R.id.sessionOS;
      TextView sessionOS = ViewBindings.findChildViewById(rootView, id);
      if (sessionOS == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens last, so a mismatched root type throws
      // ClassCastException only after all lookups pass.
      return new NhlUserSessionItemBinding((FrameLayout) rootView, sessionDate, sessionDeleteButton,
          sessionDevice, sessionOS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
