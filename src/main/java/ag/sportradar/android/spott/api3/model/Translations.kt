/*
 * Maps language codes to non-null translations, and get() picks the device language, then English,
 * then any entry. The overrides only forward to HashMap with String keys.
 */
package ag.sportradar.android.spott.api3.model

import java.util.HashMap
import java.util.Locale

class Translations<T : Any>: HashMap<String, T>() {

    override fun containsKey(key: String) = super.containsKey(key)

    override val entries get() = super.entries

    // Falls back from the device language to English, then to any available translation
    fun get(): T? {
        var translation: T? = get(Locale.getDefault().language)
        if (translation == null) {
            // Example: with device language fr and keys en and de, the en entry is returned.
            translation = get("en")
            if (translation == null) {
                // HashMap order is unspecified, so which remaining entry comes first is not set by
                // insertion.
                translation = values.firstOrNull()
            }
        }

        return translation
    }

    override val keys get() = super.keys

    override fun getOrDefault(key: String, defaultValue: T): T = super.getOrDefault(key, defaultValue)

    override val size get() = super.size

    override val values get() = super.values

    override fun remove(key: String) = super.remove(key)

    override fun remove(key: String, value: T) = super.remove(key, value)
}
