/*
 * A consent the publisher asks for at sign-up (terms, broadcaster terms, marketing, ...): its name and version, whether
 * it is required, and its text (label, else value).
 */
package ag.sportradar.android.spott.cleeng.api

data class CleengConsentDefinition(
    val name: String = "",
    val version: String? = null,
    val required: Boolean = false,
    val label: String? = null,
    val value: String = ""
)
