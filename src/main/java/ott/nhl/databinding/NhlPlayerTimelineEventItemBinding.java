/*
 * Binds the nhl_player_timeline_event_item layout. Its FrameLayout root holds a card with event
 * and description text, a time-and-round label, a play button, player and team images, and a Space
 * used as the team image anchor. inflate inflates the layout detached, attaches it on request and
 * delegates to bind, which resolves the eight children by id in declaration order. If any child is
 * absent, bind throws a NullPointerException naming the first missing id rather than returning a
 * partly filled binding.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ott.nhl.R;

/**
 * Instances are built only by bind, so every public field is non-null and fixed for the binding's
 * lifetime.
 */
public final class NhlPlayerTimelineEventItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView event;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ShapeableImageView playerImage;

  @NonNull
  public final ShapeableImageView teamImage;

  /**
   * A Space draws nothing but must still be present with its id, or bind fails just as it does for
   * any other view.
   */
  @NonNull
  public final Space teamImageAnchor;

  @NonNull
  public final TextView timeAndRound;

  private NhlPlayerTimelineEventItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView description, @NonNull TextView event,
      @NonNull ImageView playButton, @NonNull ShapeableImageView playerImage,
      @NonNull ShapeableImageView teamImage, @NonNull Space teamImageAnchor,
      @NonNull TextView timeAndRound) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.description = description;
    this.event = event;
    this.playButton = playButton;
    this.playerImage = playerImage;
    this.teamImage = teamImage;
    this.teamImageAnchor = teamImageAnchor;
    this.timeAndRound = timeAndRound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlPlayerTimelineEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent makes parent.addView throw
   * NullPointerException. With false, the parent, if given, only shapes the root's layout
   * parameters.
   */
  @NonNull
  public static NhlPlayerTimelineEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nhl_player_timeline_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlPlayerTimelineEventItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out of this block skips the constructor and falls through to the error path, with
    // id set to the view that failed.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.event;
      TextView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playerImage;
      ShapeableImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.teamImage;
      ShapeableImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      id = R.id.teamImageAnchor;
      Space teamImageAnchor = ViewBindings.findChildViewById(rootView, id);
      if (teamImageAnchor == null) {
        break missingId;
      }

      id = R.id.timeAndRound;
      TextView timeAndRound = ViewBindings.findChildViewById(rootView, id);
      if (timeAndRound == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; binding any other root type throws
      // ClassCastException.
      return new NhlPlayerTimelineEventItemBinding((FrameLayout) rootView, cardView, description,
          event, playButton, playerImage, teamImage, teamImageAnchor, timeAndRound);
    }
    // Example: if playerImage is missing, the first four lookups succeed, id is R.id.playerImage,
    // and the message names its resource, ending in id/playerImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
