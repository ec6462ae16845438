/*
 * Binds the premium overlay drawn over the player: a close control, a feature icon and text, a
 * header and a watch-now button. inflate creates the overlay and delegates to bind. bind resolves
 * the five children in alphabetical order of their ids. It either returns the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.ott_player_premium_overlay, shown over the player when a premium feature is asked for.
 */
public final class OttPlayerPremiumOverlayBinding implements ViewBinding {
    /**
     * The overlay's FrameLayout root; getRoot returns it so the caller can add or remove the whole
     * overlay at once.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as TextView although it acts as the close control, so click handling is set on a
     * text view.
     */
    @NonNull
    public final TextView close;
    @NonNull
    public final ImageView featureIcon;
    @NonNull
    public final TextView featureText;
    @NonNull
    public final TextView header;
    @NonNull
    public final MaterialButton watchNow;

    private OttPlayerPremiumOverlayBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
            @NonNull ImageView featureIcon, @NonNull TextView featureText, @NonNull TextView header,
            @NonNull MaterialButton watchNow) {
        this.rootView = rootView;
        this.close = close;
        this.featureIcon = featureIcon;
        this.featureText = featureText;
        this.header = header;
        this.watchNow = watchNow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttPlayerPremiumOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView below does any attaching, so root stays
        // the overlay's FrameLayout.
        View root = inflater.inflate(R.layout.ott_player_premium_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttPlayerPremiumOverlayBinding bind(@NonNull View rootView) {
        int id;
        // Order is close, featureIcon, featureText, header, watchNow; for example, with header and
        // watchNow both missing, the break happens at header and only header is reported.
        missingId: {
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.featureIcon;
            ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon == null) {
                break missingId;
            }
            id = R.id.featureText;
            TextView featureText = ViewBindings.findChildViewById(rootView, id);
            if (featureText == null) {
                break missingId;
            }
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.watchNow;
            MaterialButton watchNow = ViewBindings.findChildViewById(rootView, id);
            if (watchNow == null) {
                break missingId;
            }
            // Reaching here means all five lookups returned views; the cast additionally requires
            // the root to be a FrameLayout.
            return new OttPlayerPremiumOverlayBinding((FrameLayout) rootView, close, featureIcon, featureText,
                    header, watchNow);
        }
        // Uses the id still held from the failed lookup to name the missing view in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
