/*
 * The app's UI texts (GET translations): each key holds its text in every language, e.g.
 * {"translations": {"app_login_title_label": {"en": "Log in", "de": "Anmelden"}}}. Lookups pick the device language
 * (which LanguageSettings sets) through Translations.get().
 */
package ag.sportradar.android.spott.api.model

class TranslationsData(val translations: Map<String, Translations<String>> = emptyMap()) {

    /** The text for [key] in the current language, null when the key is unknown. */
    operator fun get(key: String): String? = translations[key]?.get()

    /** The text for [key], or [default] when there is none. */
    fun opt(key: String, default: String = ""): String = get(key) ?: default
}
