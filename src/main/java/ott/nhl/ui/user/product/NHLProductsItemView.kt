/*
 * Renders one purchasable product as a selectable card and reports taps through the clicks
 * subject. Each bind call recolors the card and radio button from the selected flag. It builds the
 * price from the billing SkuDetails and takes title, description and period from translations
 * first, falling back to the SKU's JSON or its subscription period. Benefit rows are rebuilt from
 * scratch on every call.
 */
package ott.nhl.ui.user.product

import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.user.product.ProductsItemView
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.android.billingclient.api.SkuDetails
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.NumberFormat
import java.util.Currency
import org.json.JSONObject
import ott.nhl.R
import ott.nhl.databinding.NhlProductsItemBenefitBinding
import ott.nhl.databinding.NhlProductsItemBinding

class NHLProductsItemView(context: Context, attrs: AttributeSet? = null) :
    ProductsItemView(context, attrs) {

    private val binding = NhlProductsItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val colorBlue = ContextCompat.getColor(context, R.color.nhl_blue)
    private val colorGray = ContextCompat.getColor(context, R.color.nhl_gray_dark)
    private val colorWhite = ContextCompat.getColor(context, R.color.white)
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Each tap on the card emits that card's SkuDetails here, and subscribers use it to change the
     * selected product.
     */
    val clicks: PublishSubject<SkuDetails> = PublishSubject.create<SkuDetails>()

    override fun bind(
            product: Product,
            skuDetails: SkuDetails?,
            translations: TranslationsData?,
            selected: Boolean,
            selectedSku: String?
    ) {
        binding.cardView.backgroundTintList = ColorStateList.valueOf(if (selected) colorBlue else colorGray)
        binding.radioButton.buttonTintList = ColorStateList.valueOf(if (selected) colorWhite else colorBlue)
        binding.radioButton.isChecked = selected
        binding.recommended.isVisible = product.recommended

        // A null skuDetails becomes an empty JSON object, so the optString fallbacks below give
        // empty text instead of throwing.
        val skuDetailsJson = JSONObject(skuDetails?.originalJson ?: "{}")
        // Price is given in micro-units of the currency
        binding.price.text = skuDetails?.let {
            // Micros are divided by a million and formatted for the default locale, so 4990000
            // micros prints as 4.99 after the currency symbol.
            Currency.getInstance(it.priceCurrencyCode).symbol + NumberFormat.getNumberInstance().format(it.priceAmountMicros / 1000f / 1000f)
        }
        // A translated period is used only when the product has a period key and a translation
        // exists for it; otherwise the SKU's subscription period is formatted.
        binding.pricePeriod.text = product.price_period?.let { translations?.get(it) }
                ?: skuDetails?.subscriptionPeriod?.run(::formatPeriod)
        binding.title.text = (product.title?.let { translations?.get(it) } ?: skuDetailsJson.optString("name"))
        binding.description.text = product.description?.let { translations?.get(it) } ?: skuDetailsJson.optString("description")
        binding.recommended.text = translations?.get("mobile_app_app_product_recommended_label")
                ?: context.getString(R.string.recommended)
        // The same view can be bound again, so old benefit rows are cleared first; without this
        // they would pile up on each bind.
        binding.benefits.removeAllViews()
        product.benefits.forEach {
            val text = translations?.get(it)
            // Benefits that have no translation or an empty one are skipped rather than shown as
            // blank rows.
            if (!text.isNullOrEmpty()) {
                NhlProductsItemBenefitBinding.inflate(layoutInflater, binding.benefits, true).title.text = text
            }
        }
        // If no SkuDetails is bound, tapping the card emits nothing.
        binding.cardView.setOnClickListener { skuDetails?.let(clicks::onNext) }
    }

    override fun clickArea(): View? {
        return null
    }

    constructor(context: Context) : this(context, null)
}
