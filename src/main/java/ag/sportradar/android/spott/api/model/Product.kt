/*
 * A subscription product of the config: its store SKU (id.google) and the payment provider's offer (id.provider); the
 * texts are translation keys.
 */
package ag.sportradar.android.spott.api.model

data class Product(
    val id: Id = Id(),
    val group_id: Int? = null,
    val portal_ids: List<Int>? = null,
    val title: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val price_period: String? = null,
    val price_description: String? = null,
    val choose_button: String? = null,
    val benefits: List<String> = emptyList(),
    val recommended: Boolean = false
) {
    data class Id(val google: String? = null, val provider: String = "")
}
