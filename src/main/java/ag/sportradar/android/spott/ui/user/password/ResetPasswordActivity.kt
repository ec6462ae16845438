/*
 * Shows the reset-password screen by handing each lifecycle and data callback to a ResetPasswordUi
 * taken from app. The activity itself handles only the toolbar and the up button. The UI gets
 * onCreate after the base class has run. It then gets config and translations as they arrive, and
 * onDestroy before the base teardown.
 */
package ag.sportradar.android.spott.ui.user.password

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class ResetPasswordActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }
    }

    /**
     * Resolved on first use in onCreate; if app has no implementation, the activity throws
     * IllegalStateException at once.
     */
    private val resetPasswordUi: ResetPasswordUi by lazy {
        app.resetPasswordUi ?: throw IllegalStateException("Reset Password UI isn't implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetPasswordUi.onCreate(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after resetPasswordUi.onCreate, so the layout holding the toolbar is
        // already in place; if no toolbar is found, nothing is set up.
        createToolbar()
    }

    override fun onDestroy() {
        resetPasswordUi.onDestroy()
        super.onDestroy()
    }

    override fun onConfigLoaded(config: Config) {
        resetPasswordUi.onConfigLoaded(config)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        resetPasswordUi.onTranslationsLoaded(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }
    }

    override fun useCachedData() = true
}
