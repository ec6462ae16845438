/*
 * Gives typed access to one score board row: team logo and name, a value and a label for each of
 * the first, second and third round, overtime, shootout and total, plus the headline container and
 * separator. inflate builds the layout and hands it to bind, which checks all sixteen child views
 * in a fixed order and throws for the first one it cannot find. A built instance has no null
 * fields and holds no other state.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_player_tab_score_bord_item, one team's row of the score board; the first row also
 * shows the period headline and the separator.
 */
public final class NhlPlayerTabScoreBordItemBinding implements ViewBinding {
    /**
     * Root of the row; bind casts the view it gets to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstRound;
    @NonNull
    public final TextView firstRoundLabel;
    /**
     * In bind the lookup result is cast to LinearLayout on assignment, so a view of another type
     * under this id throws ClassCastException there rather than the missing-view error.
     */
    @NonNull
    public final LinearLayout headlineContainer;
    @NonNull
    public final TextView overtime;
    @NonNull
    public final TextView overtimeLabel;
    @NonNull
    public final TextView secondRound;
    @NonNull
    public final TextView secondRoundLabel;
    /**
     * Typed as plain View, so any view type under this id binds.
     */
    @NonNull
    public final View separator;
    @NonNull
    public final TextView shootout;
    @NonNull
    public final TextView shootoutLabel;
    @NonNull
    public final ImageView teamLogo;
    @NonNull
    public final TextView teamName;
    @NonNull
    public final TextView thirdRound;
    @NonNull
    public final TextView thirdRoundLabel;
    @NonNull
    public final TextView total;
    @NonNull
    public final TextView totalLabel;

    /**
     * Private, so every instance comes from bind after all sixteen views were found non-null.
     */
    private NhlPlayerTabScoreBordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView firstRound,
            @NonNull TextView firstRoundLabel, @NonNull LinearLayout headlineContainer, @NonNull TextView overtime,
            @NonNull TextView overtimeLabel, @NonNull TextView secondRound, @NonNull TextView secondRoundLabel,
            @NonNull View separator, @NonNull TextView shootout, @NonNull TextView shootoutLabel,
            @NonNull ImageView teamLogo, @NonNull TextView teamName, @NonNull TextView thirdRound,
            @NonNull TextView thirdRoundLabel, @NonNull TextView total, @NonNull TextView totalLabel) {
        this.rootView = rootView;
        this.firstRound = firstRound;
        this.firstRoundLabel = firstRoundLabel;
        this.headlineContainer = headlineContainer;
        this.overtime = overtime;
        this.overtimeLabel = overtimeLabel;
        this.secondRound = secondRound;
        this.secondRoundLabel = secondRoundLabel;
        this.separator = separator;
        this.shootout = shootout;
        this.shootoutLabel = shootoutLabel;
        this.teamLogo = teamLogo;
        this.teamName = teamName;
        this.thirdRound = thirdRound;
        this.thirdRoundLabel = thirdRoundLabel;
        this.total = total;
        this.totalLabel = totalLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on each call; the binding never replaces its root.
        return rootView;
    }

    @NonNull
    public static NhlPlayerTabScoreBordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so parent only supplies layout params; when attachToParent is
        // true the root is then added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.nhl_player_tab_score_bord_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlPlayerTabScoreBordItemBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the throw can name it; with headlineContainer
        // missing, id is R.id.headlineContainer when the block is left.
        int id;
        // Lookups run in the listed order and each failure breaks out at once, so if both overtime
        // and shootout are missing, only overtime is named in the message.
        missingId: {
            id = R.id.firstRound;
            // findChildViewById looks among the views under rootView and gives null when no view
            // there has the id.
            TextView firstRound = ViewBindings.findChildViewById(rootView, id);
            if (firstRound == null) {
                break missingId;
            }
            id = R.id.firstRoundLabel;
            TextView firstRoundLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstRoundLabel == null) {
                break missingId;
            }
            id = R.id.headlineContainer;
            LinearLayout headlineContainer = ViewBindings.findChildViewById(rootView, id);
            if (headlineContainer == null) {
                break missingId;
            }
            id = R.id.overtime;
            TextView overtime = ViewBindings.findChildViewById(rootView, id);
            if (overtime == null) {
                break missingId;
            }
            id = R.id.overtimeLabel;
            TextView overtimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (overtimeLabel == null) {
                break missingId;
            }
            id = R.id.secondRound;
            TextView secondRound = ViewBindings.findChildViewById(rootView, id);
            if (secondRound == null) {
                break missingId;
            }
            id = R.id.secondRoundLabel;
            TextView secondRoundLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondRoundLabel == null) {
                break missingId;
            }
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }
            id = R.id.shootout;
            TextView shootout = ViewBindings.findChildViewById(rootView, id);
            if (shootout == null) {
                break missingId;
            }
            id = R.id.shootoutLabel;
            TextView shootoutLabel = ViewBindings.findChildViewById(rootView, id);
            if (shootoutLabel == null) {
                break missingId;
            }
            // Logo and name are checked like the score cells, so a layout without them fails the
            // whole bind.
            id = R.id.teamLogo;
            ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
            if (teamLogo == null) {
                break missingId;
            }
            id = R.id.teamName;
            TextView teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }
            id = R.id.thirdRound;
            TextView thirdRound = ViewBindings.findChildViewById(rootView, id);
            if (thirdRound == null) {
                break missingId;
            }
            id = R.id.thirdRoundLabel;
            TextView thirdRoundLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdRoundLabel == null) {
                break missingId;
            }
            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }
            id = R.id.totalLabel;
            TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) {
                break missingId;
            }
            // All sixteen locals are non-null here, which is what lets the fields be marked
            // NonNull.
            return new NhlPlayerTabScoreBordItemBinding((LinearLayout) rootView, firstRound, firstRoundLabel,
                    headlineContainer, overtime, overtimeLabel, secondRound, secondRoundLabel, separator, shootout,
                    shootoutLabel, teamLogo, teamName, thirdRound, thirdRoundLabel, total, totalLabel);
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // message; this line is only reached after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
