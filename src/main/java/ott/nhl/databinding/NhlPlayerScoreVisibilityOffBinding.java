/*
 * Wraps the score-hidden notice's root view with no child lookups: inflate builds the layout, and
 * bind only checks the root for null and casts it to FrameLayout.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_player_score_visibility_off, the notice that scores are hidden. It exposes no
 * child views, only the root.
 */
public final class NhlPlayerScoreVisibilityOffBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private NhlPlayerScoreVisibilityOffBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlPlayerScoreVisibilityOffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nhl_player_score_visibility_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlPlayerScoreVisibilityOffBinding bind(@NonNull View rootView) {
        // With no child lookups nothing else would touch rootView, so a null would pass the cast
        // and yield a binding with a null root; this check throws instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        return new NhlPlayerScoreVisibilityOffBinding((FrameLayout) rootView);
    }
}
