/*
 * Loads the app's translations once and keeps them for every screen: get() answers from memory unless asked to
 * reload (after a language change). The app hands it its Api at start (init).
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.TranslationsData

import io.reactivex.rxjava3.core.Single

object TranslationManager {

    private var api: Api? = null

    /** The translations last loaded; null before the first load. */
    var data: TranslationsData? = null
        private set

    fun init(api: Api) {
        this.api = api
    }

    @JvmName("currentData")
    fun getData(): TranslationsData? = data

    fun get(useCache: Boolean = true): Single<TranslationsData> {
        val cached = data
        if (useCache && cached != null) return Single.just(cached)
        val api = api ?: return Single.error(IllegalStateException("TranslationManager has no Api"))
        return api.getTranslations().doOnSuccess { data = it }
    }
}
