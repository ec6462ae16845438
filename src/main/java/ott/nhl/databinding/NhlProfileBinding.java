/*
 * Gives typed access to the views of the nhl_profile layout, so callers don't have to look each
 * one up themselves. Both inflate methods build the view tree from the layout resource and pass
 * its root to bind. bind finds every required child by id, wraps the included toolbar in its own
 * ToolbarBinding and hands everything to the private constructor. bind can also be called on a
 * tree inflated elsewhere. Every field is final and set once, so a binding only ever reflects the
 * tree it was built from, and a new tree needs a new binding.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.databinding.ToolbarBinding;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ott.nhl.R;

/**
 * Holds one reference per required view plus the root. Instances come only from bind, because the
 * constructor is private, so every field has already passed the null checks there.
 */
public final class NhlProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorNotLoggedIn;

  @NonNull
  public final ConstraintLayout favoriteTeamContainer;

  @NonNull
  public final View favoriteTeamDivider;

  @NonNull
  public final TextView favoriteTeamEdit;

  @NonNull
  public final TextView favoriteTeamName;

  @NonNull
  public final TextView favoriteTeamTitle;

  @NonNull
  public final ImageView header;

  @NonNull
  public final LoadingScreen loadingScreen;

  @NonNull
  public final TextView loginDetailsAddress;

  @NonNull
  public final TextView loginDetailsCity;

  @NonNull
  public final ConstraintLayout loginDetailsContainer;

  @NonNull
  public final TextView loginDetailsCountry;

  @NonNull
  public final TextView loginDetailsEdit;

  @NonNull
  public final TextView loginDetailsEmail;

  @NonNull
  public final TextView loginDetailsName;

  @NonNull
  public final TextView loginDetailsPostalCode;

  @NonNull
  public final TextView loginDetailsTitle;

  @NonNull
  public final TextView loginDetailsVIP;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout sessionContainer;

  @NonNull
  public final TextView sessionDeleteAllButton;

  @NonNull
  public final View sessionDivider;

  @NonNull
  public final TextView sessionError;

  @NonNull
  public final LinearLayout sessionItemsContainer;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final MaterialButton signOutButton;

  @NonNull
  public final ConstraintLayout subscriptionContainer;

  @NonNull
  public final View subscriptionDivider;

  @NonNull
  public final TextView subscriptionEdit;

  @NonNull
  public final ContentLoadingProgressBar subscriptionLoadingProgress;

  @NonNull
  public final TextView subscriptionPackageDescription;

  @NonNull
  public final TextView subscriptionPackageTitle;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final TextView title;

  /**
   * Unlike the other fields this is a nested binding, not a view. bind builds it by calling
   * ToolbarBinding.bind on the view found under the toolbarLayout id, and the toolbar's children
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Only stores its arguments. The NonNull annotations hold because bind has checked each argument
   * before calling here.
   */
  private NhlProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView content,
      @NonNull View divider, @NonNull TextView errorNotLoggedIn,
      @NonNull ConstraintLayout favoriteTeamContainer, @NonNull View favoriteTeamDivider,
      @NonNull TextView favoriteTeamEdit, @NonNull TextView favoriteTeamName,
      @NonNull TextView favoriteTeamTitle, @NonNull ImageView header,
      @NonNull LoadingScreen loadingScreen, @NonNull TextView loginDetailsAddress,
      @NonNull TextView loginDetailsCity, @NonNull ConstraintLayout loginDetailsContainer,
      @NonNull TextView loginDetailsCountry, @NonNull TextView loginDetailsEdit,
      @NonNull TextView loginDetailsEmail, @NonNull TextView loginDetailsName,
      @NonNull TextView loginDetailsPostalCode, @NonNull TextView loginDetailsTitle,
      @NonNull TextView loginDetailsVIP, @NonNull TextView name,
      @NonNull ConstraintLayout sessionContainer, @NonNull TextView sessionDeleteAllButton,
      @NonNull View sessionDivider, @NonNull TextView sessionError,
      @NonNull LinearLayout sessionItemsContainer, @NonNull TextView sessionTitle,
      @NonNull MaterialButton signOutButton, @NonNull ConstraintLayout subscriptionContainer,
      @NonNull View subscriptionDivider, @NonNull TextView subscriptionEdit,
      @NonNull ContentLoadingProgressBar subscriptionLoadingProgress,
      @NonNull TextView subscriptionPackageDescription,
      @NonNull TextView subscriptionPackageTitle, @NonNull TextView subscriptionTitle,
      @NonNull TextView title, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.errorNotLoggedIn = errorNotLoggedIn;
    this.favoriteTeamContainer = favoriteTeamContainer;
    this.favoriteTeamDivider = favoriteTeamDivider;
    this.favoriteTeamEdit = favoriteTeamEdit;
    this.favoriteTeamName = favoriteTeamName;
    this.favoriteTeamTitle = favoriteTeamTitle;
    this.header = header;
    this.loadingScreen = loadingScreen;
    this.loginDetailsAddress = loginDetailsAddress;
    this.loginDetailsCity = loginDetailsCity;
    this.loginDetailsContainer = loginDetailsContainer;
    this.loginDetailsCountry = loginDetailsCountry;
    this.loginDetailsEdit = loginDetailsEdit;
    this.loginDetailsEmail = loginDetailsEmail;
    this.loginDetailsName = loginDetailsName;
    this.loginDetailsPostalCode = loginDetailsPostalCode;
    this.loginDetailsTitle = loginDetailsTitle;
    this.loginDetailsVIP = loginDetailsVIP;
    this.name = name;
    this.sessionContainer = sessionContainer;
    this.sessionDeleteAllButton = sessionDeleteAllButton;
    this.sessionDivider = sessionDivider;
    this.sessionError = sessionError;
    this.sessionItemsContainer = sessionItemsContainer;
    this.sessionTitle = sessionTitle;
    this.signOutButton = signOutButton;
    this.subscriptionContainer = subscriptionContainer;
    this.subscriptionDivider = subscriptionDivider;
    this.subscriptionEdit = subscriptionEdit;
    this.subscriptionLoadingProgress = subscriptionLoadingProgress;
    this.subscriptionPackageDescription = subscriptionPackageDescription;
    this.subscriptionPackageTitle = subscriptionPackageTitle;
    this.subscriptionTitle = subscriptionTitle;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params for the root.
    // Attachment is done by the explicit addView below. When attachToParent is true, parent must
    // not be null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.nhl_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was attached, so attaching does not change
    // which views must be present.
    return bind(root);
  }

  @NonNull
  public static NhlProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any break skips the return at the end of the block and falls through to the throw below. At
    // that point id still holds the id that failed.
    missingId: {
      id = R.id.content;
      // The generic result is cast to the local's declared type. So if a view of another class
      // sits under this id, the result is a ClassCastException rather than the missing-view error.
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorNotLoggedIn;
      TextView errorNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (errorNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.favoriteTeamContainer;
      ConstraintLayout favoriteTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTeamContainer == null) {
        break missingId;
      }

      id = R.id.favoriteTeamDivider;
      View favoriteTeamDivider = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTeamDivider == null) {
        break missingId;
      }

      id = R.id.favoriteTeamEdit;
      TextView favoriteTeamEdit = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTeamEdit == null) {
        break missingId;
      }

      id = R.id.favoriteTeamName;
      TextView favoriteTeamName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTeamName == null) {
        break missingId;
      }

      id = R.id.favoriteTeamTitle;
      TextView favoriteTeamTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTeamTitle == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      // LoadingScreen is a view class from another package. Its lookup follows the same rule as
      // the platform widgets: absent means the exception below, wrong class means
      // ClassCastException.
      LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.loginDetailsAddress;
      TextView loginDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsAddress == null) {
        break missingId;
      }

      id = R.id.loginDetailsCity;
      TextView loginDetailsCity = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsCity == null) {
        break missingId;
      }

      id = R.id.loginDetailsContainer;
      ConstraintLayout loginDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsContainer == null) {
        break missingId;
      }

      id = R.id.loginDetailsCountry;
      TextView loginDetailsCountry = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsCountry == null) {
        break missingId;
      }

      id = R.id.loginDetailsEdit;
      TextView loginDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsEdit == null) {
        break missingId;
      }

      id = R.id.loginDetailsEmail;
      TextView loginDetailsEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsEmail == null) {
        break missingId;
      }

      id = R.id.loginDetailsName;
      TextView loginDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsName == null) {
        break missingId;
      }

      id = R.id.loginDetailsPostalCode;
      TextView loginDetailsPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsPostalCode == null) {
        break missingId;
      }

      id = R.id.loginDetailsTitle;
      TextView loginDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsTitle == null) {
        break missingId;
      }

      id = R.id.loginDetailsVIP;
      TextView loginDetailsVIP = ViewBindings.findChildViewById(rootView, id);
      if (loginDetailsVIP == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sessionContainer;
      ConstraintLayout sessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionContainer == null) {
        break missingId;
      }

      id = R.id.sessionDeleteAllButton;
      TextView sessionDeleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionDeleteAllButton == null) {
        break missingId;
      }

      id = R.id.sessionDivider;
      View sessionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sessionDivider == null) {
        break missingId;
      }

      id = R.id.sessionError;
      TextView sessionError = ViewBindings.findChildViewById(rootView, id);
      if (sessionError == null) {
        break missingId;
      }

      id = R.id.sessionItemsContainer;
      // Declared as LinearLayout, so a layout that puts a different container under
      // sessionItemsContainer breaks binding here, even though every id is present.
      LinearLayout sessionItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionItemsContainer == null) {
        break missingId;
      }

      id = R.id.sessionTitle;
      TextView sessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitle == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.subscriptionContainer;
      ConstraintLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionDivider;
      View subscriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDivider == null) {
        break missingId;
      }

      id = R.id.subscriptionEdit;
      TextView subscriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionEdit == null) {
        break missingId;
      }

      id = R.id.subscriptionLoadingProgress;
      // ContentLoadingProgressBar comes from androidx core. The declared type must match the class
      // used in the layout for the cast to succeed.
      ContentLoadingProgressBar subscriptionLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLoadingProgress == null) {
        break missingId;
      }

      id = R.id.subscriptionPackageDescription;
      TextView subscriptionPackageDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPackageDescription == null) {
        break missingId;
      }

      id = R.id.subscriptionPackageTitle;
      TextView subscriptionPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPackageTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Fetched as a plain View so that a missing include is reported under its own id, through
      // the same throw as every other view, before the nested binding is built.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Builds the nested binding from the included toolbar's root view. Its result is what gets
      // stored, not the raw view.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Casts the root to ConstraintLayout. If the root is another type, this throws
      // ClassCastException even after all children were found.
      return new NhlProfileBinding((ConstraintLayout) rootView, content, divider, errorNotLoggedIn,
          favoriteTeamContainer, favoriteTeamDivider, favoriteTeamEdit, favoriteTeamName,
          favoriteTeamTitle, header, loadingScreen, loginDetailsAddress, loginDetailsCity,
          loginDetailsContainer, loginDetailsCountry, loginDetailsEdit, loginDetailsEmail,
          loginDetailsName, loginDetailsPostalCode, loginDetailsTitle, loginDetailsVIP, name,
          sessionContainer, sessionDeleteAllButton, sessionDivider, sessionError,
          sessionItemsContainer, sessionTitle, signOutButton, subscriptionContainer,
          subscriptionDivider, subscriptionEdit, subscriptionLoadingProgress,
          subscriptionPackageDescription, subscriptionPackageTitle, subscriptionTitle, title,
          binding_toolbarLayout);
    }
    // getResourceName turns the numeric id into the package:type/entry form. A missing
    // signOutButton is therefore named in the message instead of shown as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is partly bound when this is thrown. Either every required view is found and a
    // binding is returned, or no binding exists at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
