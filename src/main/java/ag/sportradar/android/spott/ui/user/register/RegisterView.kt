/*
 * The registration screen's view as RegisterActivity uses it. A view with a fields container gets the user
 * provider's sign-up fields listed there and the activity signs up with what the user filled in; a view without one
 * (a fixed form) runs its sign-up itself and reports success through RegisterActivity.onSignUpSuccess.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

interface RegisterView {

    fun view(): View

    /** The extras RegisterActivity was started with (empty when none). */
    fun bindExtras(extras: Bundle)

    fun onConfigLoaded(config: Config)

    fun onTranslationsLoaded(data: TranslationsData)

    fun fieldsContainer(): RecyclerView?

    fun registerButton(): View

    fun errorText(): TextView?

    /** How the error text hides (GONE or INVISIBLE); null leaves it as the layout has it. */
    fun errorTextHiddenVisibility(): Int?

    fun loadingProgress(): ContentLoadingProgressBar?

    fun loginButton(): View?

    fun onActivityCreate(registerActivity: RegisterActivity)

    fun onActivityDestroy()
}
