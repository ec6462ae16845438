/*
 * Non-cancellable bottom sheet that invites the user to set up push notifications, with all texts
 * taken from translations. The main button opens NotificationsActivity in onboarding mode and
 * closes the sheet; the skip button only closes it. Once attached to its window the sheet is
 * stretched to full width, fully expanded and not draggable, so the two buttons are the only way
 * out. The activity passed in is used both as the dialog's context and to start the settings
 * screen.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.NotificationsOnboardingBinding
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class NotificationsOnboarding(
    private val activity: Activity,
    private val translations: TranslationsData
) : BottomSheetDialog(activity) {

    private lateinit var binding: NotificationsOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationsOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back press and taps outside do not close the sheet, so closing it always goes through
        // one of the two buttons.
        setCancelable(false)
        setDismissWithAnimation(true)

        binding.info.text =  translations.get("app_pushnotifications_welcomemessage_title")
        binding.button.text =  translations.get("app_pushnotifications_welcomemessage_button_title")
        binding.close.text =  translations.get("app_pushnotifications_skip_button_title")

        binding.button.setOnClickListener {
            // Starts the screen before dismissing, so the activity passed to this sheet is the one
            // that launches it.
            NotificationsActivity.start(activity, true)
            dismiss()
        }

        binding.close.setOnClickListener {
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Full width, with height following the content.
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Together with the expanded state this stops the user from dragging the sheet down to
        // close it.
        behavior.isDraggable = false
    }
}
