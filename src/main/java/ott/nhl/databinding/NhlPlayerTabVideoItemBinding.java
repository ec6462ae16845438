/*
 * Holds typed references to the views of the nhl_player_tab_video_item layout. Its FrameLayout
 * root holds a card with date and time text, a live badge, an overlay container, and home and
 * quest team names and icons inside a team container. Both inflate overloads inflate the layout
 * without attaching it, add it to the parent if asked, and pass the root to bind. bind looks up
 * the ten children by id in a fixed order and builds an instance only when every one is found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ott.nhl.R;

/**
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind, either directly or through inflate.
 */
public final class NhlPlayerTabVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView homeTeamIcon;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final MaterialCardView liveBadge;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ImageView questTeamIcon;

  @NonNull
  public final TextView questTeamName;

  @NonNull
  public final ConstraintLayout teamContainer;

  @NonNull
  public final TextView time;

  private NhlPlayerTabVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView date, @NonNull ImageView homeTeamIcon,
      @NonNull TextView homeTeamName, @NonNull MaterialCardView liveBadge,
      @NonNull FrameLayout overlayContainer, @NonNull ImageView questTeamIcon,
      @NonNull TextView questTeamName, @NonNull ConstraintLayout teamContainer,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.date = date;
    this.homeTeamIcon = homeTeamIcon;
    this.homeTeamName = homeTeamName;
    this.liveBadge = liveBadge;
    this.overlayContainer = overlayContainer;
    this.questTeamIcon = questTeamIcon;
    this.questTeamName = questTeamName;
    this.teamContainer = teamContainer;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlPlayerTabVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so the parent only supplies layout
   * parameters. When attachToParent is true the root is added afterwards, which needs a non-null
   * parent or addView throws NullPointerException.
   */
  @NonNull
  public static NhlPlayerTabVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nhl_player_tab_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout, such as a reused item view. The root
   * itself must be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static NhlPlayerTabVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // descendant carries the id.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.homeTeamIcon;
      ImageView homeTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamIcon == null) {
        break missingId;
      }

      id = R.id.homeTeamName;
      TextView homeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.liveBadge;
      MaterialCardView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.questTeamIcon;
      ImageView questTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (questTeamIcon == null) {
        break missingId;
      }

      id = R.id.questTeamName;
      TextView questTeamName = ViewBindings.findChildViewById(rootView, id);
      if (questTeamName == null) {
        break missingId;
      }

      id = R.id.teamContainer;
      ConstraintLayout teamContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new NhlPlayerTabVideoItemBinding((FrameLayout) rootView, cardView, date, homeTeamIcon,
          homeTeamName, liveBadge, overlayContainer, questTeamIcon, questTeamName, teamContainer,
          time);
    }
    // id still holds the id of the lookup that failed. If date is missing, cardView was found
    // first, id is R.id.date, and the message ends with a resource name of the form
    // package:id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
