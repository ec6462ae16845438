/*
 * Full-screen dialog reporting the session limit. It inflates its layout in the constructor, sets
 * that layout as its content in onCreate, and replaces the headline, text and close button label
 * with entries from the given translations map.
 */
package ott.nhl.ui.user.login

import ag.sportradar.android.spott.api.model.Translations

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import ott.nhl.R
import ott.nhl.databinding.NhlLoginSessionErrorDialogBinding

class NHLSessionErrorDialog(
    context: Context,
    private val translations: Map<String, Translations<String>>,
) : Dialog(context, R.style.FullScreenDialog) {

    val binding: NhlLoginSessionErrorDialogBinding = NhlLoginSessionErrorDialogBinding.inflate(LayoutInflater.from(context), null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.run {

            // Each text is replaced only when its key exists and get() yields a non-null value;
            // otherwise the layout's own text stays.
            translations["mobile_app_app_sessionlimit_modal_title"]?.get()?.let {
                errorHeadline.text = it
            }
            translations["mobile_app_app_sessionlimit_modal_text"]?.get()?.let {
                errorText.text = it
            }
            closeButton.also { button ->
                translations["mobile_app_app_sessionlimit_modal_button_title"]?.get()?.let {
                    button.text = it
                }
                // Closing only dismisses the dialog; nothing is reported back to the login view.
                button.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

}
