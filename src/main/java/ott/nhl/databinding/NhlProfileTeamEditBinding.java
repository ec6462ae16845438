/*
 * Gives typed access to the views of the nhl_profile_team_edit layout: a button, a text view used
 * as a second control, an auto-complete text view with its text input layout, a header image, a
 * loading screen and an included toolbar. The flow matches the profile binding. inflate builds the
 * tree from the resource and calls bind, which finds the ten required children by id, wraps the
 * toolbar in a ToolbarBinding and passes them to the private constructor.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ott.nhl.R;

public final class NhlProfileTeamEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chooseButton;

  /**
   * Typed ConstraintLayout here, unlike the profile layout's content, because bind looks it up and
   * casts it with that type.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView header;

  @NonNull
  public final LoadingScreen loadingScreen;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final MaterialAutoCompleteTextView teamsAutoCompleteTextView;

  @NonNull
  public final TextInputLayout teamsInputLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private NhlProfileTeamEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton chooseButton, @NonNull ConstraintLayout content,
      @NonNull TextView description, @NonNull ImageView header,
      @NonNull LoadingScreen loadingScreen, @NonNull TextView skipButton,
      @NonNull MaterialAutoCompleteTextView teamsAutoCompleteTextView,
      @NonNull TextInputLayout teamsInputLayout, @NonNull TextView title,
      @NonNull ToolbarBinding toolbarLayout) {
    // Stores arguments only. bind has already confirmed that each one is non-null.
    this.rootView = rootView;
    this.chooseButton = chooseButton;
    this.content = content;
    this.description = description;
    this.header = header;
    this.loadingScreen = loadingScreen;
    this.skipButton = skipButton;
    this.teamsAutoCompleteTextView = teamsAutoCompleteTextView;
    this.teamsInputLayout = teamsInputLayout;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlProfileTeamEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlProfileTeamEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attachment happens through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nhl_profile_team_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlProfileTeamEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chooseButton;
      MaterialButton chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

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

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.teamsAutoCompleteTextView;
      // The declared local type drives the cast of the lookup result. A view of another class
      // under this id throws ClassCastException instead of reporting a missing view.
      MaterialAutoCompleteTextView teamsAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamsAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.teamsInputLayout;
      TextInputLayout teamsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamsInputLayout == null) {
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
      // A missing include has already been reported under toolbarLayout's own id before
      // ToolbarBinding.bind runs on the found view.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new NhlProfileTeamEditBinding((ConstraintLayout) rootView, chooseButton, content,
          description, header, loadingScreen, skipButton, teamsAutoCompleteTextView,
          teamsInputLayout, title, binding_toolbarLayout);
    }
    // Reached only through a break, with id set to the lookup that failed. The resource name makes
    // the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
