/*
 * Binds the nhl_schedule_event layout, a MaterialCardView root with fourteen child views that are
 * looked up by ID. Both inflate overloads end in bind, which casts the root to MaterialCardView
 * and then looks up each child in a fixed order. It throws NullPointerException naming the first
 * ID it cannot find. The card itself is exposed twice, as the private rootView behind getRoot and
 * as the public cardView field, and both point at the same object.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ott.nhl.R;

public final class NhlScheduleEventBinding implements ViewBinding {
  /**
   * Same object as cardView; bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not looked up by ID. It is the root view itself, so changing cardView's properties changes
   * what getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView homeTeamIcon;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final TextView homeTeamScore;

  @NonNull
  public final LinearLayout live;

  @NonNull
  public final LinearLayout liveGameDetailContainer;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ImageView questTeamIcon;

  @NonNull
  public final TextView questTeamName;

  @NonNull
  public final TextView questTeamScore;

  @NonNull
  public final TextView replay;

  @NonNull
  public final TextView round;

  @NonNull
  public final TextView roundTime;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, which ensures every argument is a view found in the
   * same tree.
   */
  private NhlScheduleEventBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView homeTeamIcon,
      @NonNull TextView homeTeamName, @NonNull TextView homeTeamScore, @NonNull LinearLayout live,
      @NonNull LinearLayout liveGameDetailContainer, @NonNull FrameLayout overlayContainer,
      @NonNull ImageView questTeamIcon, @NonNull TextView questTeamName,
      @NonNull TextView questTeamScore, @NonNull TextView replay, @NonNull TextView round,
      @NonNull TextView roundTime, @NonNull LinearLayout statusContainer, @NonNull TextView time) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.homeTeamIcon = homeTeamIcon;
    this.homeTeamName = homeTeamName;
    this.homeTeamScore = homeTeamScore;
    this.live = live;
    this.liveGameDetailContainer = liveGameDetailContainer;
    this.overlayContainer = overlayContainer;
    this.questTeamIcon = questTeamIcon;
    this.questTeamName = questTeamName;
    this.questTeamScore = questTeamScore;
    this.replay = replay;
    this.round = round;
    this.roundTime = roundTime;
    this.statusContainer = statusContainer;
    this.time = time;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlScheduleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a non-null parent only lends layout parameters.
    // Attaching is done by the addView call below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nhl_schedule_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlScheduleEventBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup. A root that is not a MaterialCardView throws ClassCastException
      // here, before any id is assigned, instead of the missing-view NullPointerException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Each lookup sets id first, so a break leaves id holding the view that was not found. If
      // both homeTeamName and time are absent, the message names homeTeamName because it is
      // checked earlier.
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

      id = R.id.homeTeamScore;
      TextView homeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamScore == null) {
        break missingId;
      }

      id = R.id.live;
      LinearLayout live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.liveGameDetailContainer;
      LinearLayout liveGameDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveGameDetailContainer == null) {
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

      id = R.id.questTeamScore;
      TextView questTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (questTeamScore == null) {
        break missingId;
      }

      id = R.id.replay;
      TextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.round;
      TextView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.roundTime;
      TextView roundTime = ViewBindings.findChildViewById(rootView, id);
      if (roundTime == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside cardView, which is the same instance, so the
      // binding holds the card in two fields.
      return new NhlScheduleEventBinding((MaterialCardView) rootView, cardView, homeTeamIcon,
          homeTeamName, homeTeamScore, live, liveGameDetailContainer, overlayContainer,
          questTeamIcon, questTeamName, questTeamScore, replay, round, roundTime, statusContainer,
          time);
    }
    // Resolves the integer in id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
