/*
 * Builds a settings screen with chip groups for choosing a language and a portal, plus a line
 * showing the app version. onViewCreated fills each group from app.config and checks the chip
 * whose value matches the stored setting. Each chip carries its Language or Portal as its tag, so
 * the update methods can re-sync every chip's checked state from storage after any change. Picking
 * a language saves it, shows a loading overlay, reloads translations off the main thread and then
 * recreates the activity; picking a portal saves it and recreates the activity at once.
 */
package ag.sportradar.android.spott.ui.settings

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Language
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.databinding.SettingsPageBinding
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.chip.Chip
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SettingsPageFragment : BaseFragment() {

    /**
     * Set in onCreateView, so any method reading it before then throws.
     */
    private lateinit var binding: SettingsPageBinding

    companion object {
        fun newInstance(arguments: Bundle = bundleOf()) = SettingsPageFragment().apply {
            this.arguments = arguments
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is used only as layout parent, and attachToRoot is false.
        binding = SettingsPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLanguages()
        bindPortals()
        bindVersion()
    }

    private fun bindVersion() {
        val packageInfo =
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        val versionCode = packageInfo.versionCode
        val versionName = packageInfo.versionName
        // The version name and version code fill the string's two format arguments, in that order.
        binding.version.text = getString(R.string.version, versionName, versionCode)
    }

    private fun bindLanguages() {
        // Comparing with == true turns a null config, data or settingsPage into false, which hides
        // the section.
        binding.languageSettings.visibility = if (app.config?.data?.settingsPage?.language == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Single selection keeps at most one chip checked in the group.
        binding.languageChipGroup.isSingleSelection = true
        app.config?.data?.languages?.forEach { language ->
            val checked = LanguageSettings.getLanguage(requireContext()).equals(language.iso_code, ignoreCase = true)
            createChoiceChip(binding.languageChipGroup, language.name, checked, language) { _, isChecked ->
                if (isChecked) {
                    LanguageSettings.setLanguage(requireContext(), language.iso_code)
                    binding.loadingScreen.visibility = View.VISIBLE
                    // Reload translations for the newly selected language
                    disposables.add(
                        TranslationManager.get(false).retry(3)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { _, _ ->
                                binding.loadingScreen.visibility = View.GONE
                                // The two-argument callback receives both result and error, so the
                                // overlay is hidden and the activity is recreated even after the
                                // initial try and three retries all fail.
                                baseActivity.recreate()
                            }
                    )
                }
                // Runs on every check change; if a tap unchecks the current chip, the stored
                // language is unchanged, so the chip is checked again.
                updateLanguages()
            }
        }
    }

    private fun bindPortals() {
        binding.portalSettings.visibility = if (app.config?.data?.settingsPage?.portal == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.portalChipGroup.isSingleSelection = true
        app.config?.data?.portals?.forEach { portal ->
            val checked = PortalSettings.getPortalId(requireContext()) == portal.id
            createChoiceChip(binding.portalChipGroup, portal.portal, checked, portal) { _, isChecked ->
                if (isChecked) {
                    PortalSettings.setPortal(requireContext(), portal)
                    baseActivity.recreate()
                }
                updatePortals()
            }
        }
    }

    /**
     * Walks the direct children by index.
     */
    private fun ViewGroup.forEach(action: (View) -> Unit) {
        for (index in 0 until childCount) {
            action(getChildAt(index))
        }
    }

    private fun updateLanguages() {
        binding.languageChipGroup.forEach { view ->
            val chip = view as Chip
            val language = chip.tag as Language
            chip.isChecked = LanguageSettings.getLanguage(requireContext()).equals(language.iso_code, ignoreCase = true)
        }
    }

    private fun updatePortals() {
        binding.portalChipGroup.forEach { view ->
            val chip = view as Chip
            val portal = chip.tag as Portal
            chip.isChecked = PortalSettings.getPortalId(requireContext()) == portal.id
        }
    }

    private fun createChoiceChip(parent: ViewGroup, text: String, checked: Boolean, tag: Any, listener: (View, Boolean) -> Unit) {
        // The parent supplies only layout params here; addView attaches the chip afterwards.
        val chip = LayoutInflater.from(context).inflate(R.layout.settings_choise_chip, parent, false) as Chip
        chip.tag = tag
        chip.isChecked = checked
        chip.text = text
        // The listener is set after isChecked, so the initial state does not save a setting or
        // recreate the activity.
        chip.setOnCheckedChangeListener(listener)
        parent.addView(chip)
    }
}
