/*
 * Provides a register-screen delegate whose create builds an OTTRegisterView for the activity.
 * That view inflates its binding into itself at construction and returns the widgets of the nested
 * registerBox to the shared registration logic through the RegisterView accessors. Translations
 * only set button and label texts, and the config, extras and lifecycle hooks do nothing. Every
 * accessor uses !! on registerBox, so a layout without that include throws on first access.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.OttRegisterBinding

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

class OTTRegisterUi : RegisterUiDelegate() {

    override fun create(activity: RegisterActivity): RegisterView = OTTRegisterView(activity)

    class OTTRegisterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr), RegisterView {

        // Inflated with attachToParent true, so the layout becomes this FrameLayout's child and
        // every accessor works right after construction.
        private val binding = OttRegisterBinding.inflate(LayoutInflater.from(context), this, true)

        // The view and its RegisterView role are the same object.
        override fun view(): View = this

        override fun bindExtras(extras: Bundle) { }

        override fun onConfigLoaded(config: Config) { }

        override fun onTranslationsLoaded(data: TranslationsData) {
            binding.registerBox!!.loginButton.text = data["app_login_login_button_title"]
            // The label and the button share one translation key, so both always show the same
            // text.
            binding.registerBox.registerLabel.text = data["app_register_register_button_title"]
            binding.registerBox.registerButton.text = data["app_register_register_button_title"]
        }

        override fun fieldsContainer(): RecyclerView = binding.registerBox!!.recyclerView

        override fun registerButton(): View = binding.registerBox!!.registerButton

        override fun errorText(): TextView = binding.registerBox!!.errorText

        // INVISIBLE rather than GONE keeps the error text's space, so hiding it does not shift the
        // controls below.
        override fun errorTextHiddenVisibility(): Int? = View.INVISIBLE

        override fun loadingProgress(): ContentLoadingProgressBar = binding.registerBox!!.loadingProgress

        override fun loginButton(): View = binding.registerBox!!.loginButton

        override fun onActivityCreate(registerActivity: RegisterActivity) { }

        override fun onActivityDestroy() { }
    }
}
