/*
 * Holds typed references to the views of the nhl_reset_password_success layout, so callers can
 * reach them without doing their own lookups. Either inflate overload inflates the layout and
 * hands the root to bind, which looks up every required child by ID in a fixed order and fails on
 * the first one that is absent. bind can also be called directly on a root that was inflated
 * elsewhere. The toolbarLayout child is not kept as a plain view but wrapped in a nested
 * ToolbarBinding. Every field is final and set once in the private constructor, so a binding
 * always reflects the one view tree it was built from.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.databinding.ToolbarBinding;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ott.nhl.R;

public final class NhlResetPasswordSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; kept private while the child views
   * are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView header;

  @NonNull
  public final LoadingScreen loadingScreen;

  @NonNull
  public final MaterialButton openEmailButton;

  @NonNull
  public final TextView receiveEmail;

  @NonNull
  public final TextView resendEmailButton;

  @NonNull
  public final TextView title;

  /**
   * Nested binding for the included toolbar, built by ToolbarBinding.bind from the view found
   * under R.id.toolbarLayout rather than stored as a raw View.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private NhlResetPasswordSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView description, @NonNull TextView email,
      @NonNull ImageView header, @NonNull LoadingScreen loadingScreen,
      @NonNull MaterialButton openEmailButton, @NonNull TextView receiveEmail,
      @NonNull TextView resendEmailButton, @NonNull TextView title,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.content = content;
    this.description = description;
    this.email = email;
    this.header = header;
    this.loadingScreen = loadingScreen;
    this.openEmailButton = openEmailButton;
    this.receiveEmail = receiveEmail;
    this.resendEmailButton = resendEmailButton;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // supplies layout parameters and the add happens just below. A true flag with a null parent
    // reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.nhl_reset_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlResetPasswordSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup returns null and the block is left, id
      // still names that view. The order here decides which ID the exception reports if several
      // are absent.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.openEmailButton;
      MaterialButton openEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (openEmailButton == null) {
        break missingId;
      }

      id = R.id.receiveEmail;
      TextView receiveEmail = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmail == null) {
        break missingId;
      }

      id = R.id.resendEmailButton;
      TextView resendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only reached once toolbarLayout is non-null, so ToolbarBinding.bind always receives an
      // existing view.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new NhlResetPasswordSuccessBinding((ConstraintLayout) rootView, content, description,
          email, header, loadingScreen, openEmailButton, receiveEmail, resendEmailButton, title,
          binding_toolbarLayout);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows a readable
    // ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
