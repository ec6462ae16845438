/*
 * The login screen's view as LoginActivity uses it: the widgets it reads and wires (each may be missing from a
 * layout) and the hooks it calls around a sign-in. The view loads the translations itself while it is attached,
 * since the activity does not hand them on.
 */
package ag.sportradar.android.spott.ui.user.login

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class LoginView(context: Context) : FrameLayout(context) {

    abstract val emailEditText: EditText?
    abstract val passwordEditText: EditText?
    abstract val loadingProgress: ContentLoadingProgressBar?
    abstract val errorTextView: TextView?
    abstract val loginButton: View?
    abstract val registerButton: View?

    private var translationsDisposable: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        translationsDisposable = TranslationManager.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onTranslationsLoaded(it) }, { it.printStackTrace() })
    }

    override fun onDetachedFromWindow() {
        translationsDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    open fun onTranslationsLoaded(data: TranslationsData) {}

    open fun onActivityResume(intent: Intent) {}

    /** The extras LoginActivity was started with (empty when none). */
    open fun bindExtras(extras: Bundle) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onLoginRequestStarted() {}

    /** The sign-in failed: [throwable] is the provider's error, null when it answered "not signed in". */
    open fun onLoginRequestError(throwable: Throwable?) {}
}
