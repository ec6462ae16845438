/*
 * Holds the inflated promotion layout and four of its children: the frame that hosts the player,
 * the container of the texts, and the title and description views. inflate creates the tree and
 * passes it to bind, which looks the four up in a fixed order and builds the binding only when
 * every one is found. The first missing id stops the search and becomes the message of a
 * NullPointerException.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.module_single_promotion: an inline player above the promoted video's texts.
 */
public final class ModuleSinglePromotionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;
    /**
     * Only a container here; the binding places nothing inside it.
     */
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final LinearLayout textContainer;
    @NonNull
    public final TextView title;

    private ModuleSinglePromotionBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull FrameLayout playerContainer, @NonNull LinearLayout textContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.playerContainer = playerContainer;
        this.textContainer = textContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSinglePromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.module_single_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSinglePromotionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it holds exactly the id that
        // failed; with description present but playerContainer missing, the message names
        // playerContainer.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.playerContainer;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.textContainer;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }
            id = R.id.title;
            // Checked last, so a layout lacking both description and title reports only
            // description.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
            return new ModuleSinglePromotionBinding((LinearLayout) rootView, description, playerContainer,
                    textContainer, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
