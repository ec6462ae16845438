/*
 * Adds the parameters every OTT API call carries: the app's language (the default locale's, which LanguageSettings
 * sets), so the server answers in it unless a call asks otherwise (excludeLanguage) or sends its own.
 */
package ag.sportradar.android.spott.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

import java.util.Locale

class UrlParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (url.queryParameter("language") != null) return chain.proceed(request)
        val withParams = url.newBuilder().addQueryParameter("language", Locale.getDefault().language).build()
        return chain.proceed(request.newBuilder().url(withParams).build())
    }
}
