/*
 * The registration screen. Its view comes from the app's register delegate. For a view with a fields container it
 * lists the user provider's sign-up fields and signs up with them; the provider's error shows in the error text. A
 * successful sign-up returns 40003 with the launch extras to the caller; the login button returns 50002 with them,
 * so the caller opens the login screen instead.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.base.BaseActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RegisterActivity : BaseActivity() {

    private lateinit var view: RegisterView
    private val fieldsAdapter = SignUpFieldsAdapter()
    private val extras get() = intent.extras ?: bundleOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = app.registerUiDelegate.create(this)
        setContentView(view.view())
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }
        view.onActivityCreate(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        view.loadingProgress()?.hide()
        hideError()
        view.fieldsContainer()?.let { list ->
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = fieldsAdapter
            loadFields()
            view.registerButton().setOnClickListener { signUp() }
        }
        view.loginButton()?.setOnClickListener { finishWith(50002) }
        view.bindExtras(extras)
    }

    override fun onDestroy() {
        view.onActivityDestroy()
        super.onDestroy()
    }

    override fun onConfigLoaded(config: Config) = view.onConfigLoaded(config)

    override fun onTranslationsLoaded(data: TranslationsData) = view.onTranslationsLoaded(data)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadFields() {
        val userProvider = app.userProvider ?: return
        view.loadingProgress()?.show()
        disposables.add(
            userProvider.getRegisterFields()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    view.loadingProgress()?.hide()
                    fieldsAdapter.items = model.items
                }, { error ->
                    view.loadingProgress()?.hide()
                    displayError(error)
                })
        )
    }

    private fun signUp() {
        val userProvider = app.userProvider ?: return
        hideError()
        view.loadingProgress()?.show()
        disposables.add(
            userProvider.signUp(fieldsAdapter.fields())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { signedUp, error ->
                    view.loadingProgress()?.hide()
                    if (signedUp == true) {
                        onSignUpSuccess()
                    } else {
                        view.errorText()?.text = error?.message
                        view.errorText()?.visibility = View.VISIBLE
                    }
                }
        )
    }

    /** The user is registered (and signed in): tells analytics and returns 40003 with the launch extras. */
    fun onSignUpSuccess() {
        FirebaseAnalytics(this).onSignUp()
        finishWith(40003)
    }

    private fun hideError() {
        view.errorTextHiddenVisibility()?.let { view.errorText()?.visibility = it }
    }

    private fun finishWith(resultCode: Int) {
        setResult(resultCode, Intent().putExtras(extras))
        finish()
    }

    companion object {
        /** Opens the screen for a result (request 3001); a [sku] the user chose travels on in the extras. */
        fun start(host: Activity, sku: String? = null, extras: Bundle = bundleOf()) {
            val intent = Intent(host, RegisterActivity::class.java).putExtras(extras)
            sku?.let { intent.putExtra("sku", it) }
            host.startActivityForResult(intent, 3001)
        }
    }
}
