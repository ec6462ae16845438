/*
 * Texts sent in several languages (language code -> value) are read through Translations.get(), which picks the device
 * language, then English, then any. The SSO client's class does exactly that, so the OTT models share it.
 */
package ag.sportradar.android.spott.api.model

typealias Translations<T> = ag.sportradar.android.spott.api3.model.Translations<T>
