/*
 * Draws one purchasable product card: a translated title or a remote icon, the store price and
 * currency from SkuDetails, translated period, description and button text, and a list of benefit
 * rows. Product holds translation keys, not display text, so a missing translation leaves that
 * field empty. The recommended flag switches the card background, the button and the benefit check
 * colours to highlighted variants. The choose button is the click area given to the holder.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.OttProductsItemBinding
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.billingclient.api.SkuDetails
import com.squareup.picasso.Picasso
import java.text.NumberFormat
import java.util.Currency

class OTTProductsItemView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : ProductsItemView(context, attrs, defStyleAttr) {

    private var binding = OttProductsItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun clickArea(): View = binding.chooseButton

    @SuppressLint("SetTextI18n")
    override fun bind(product: Product, skuDetails: SkuDetails?, translations: TranslationsData?, selected: Boolean, selectedSku: String?) {

        // A product with an icon shows only the image; without one, the translated title takes its
        // place.
        if (product.icon.isNullOrEmpty()) {
            binding.title.text = product.title?.let { translations?.get(it) }
            binding.title.visibility = View.VISIBLE
            binding.productIcon.visibility = View.GONE
        } else {
            Picasso.get().load(product.icon).into(binding.productIcon)
            binding.title.visibility = View.GONE
            binding.productIcon.visibility = View.VISIBLE
        }


        // priceAmountMicros is given in millionths of the currency unit
        binding.price.text = skuDetails?.let { sd ->
            NumberFormat.getNumberInstance().format(sd.priceAmountMicros / 1000f / 1000f)
        }

        // Both price fields stay null when no SKU was matched. For example, priceAmountMicros
        // 4990000 reads as 4.99 in the default locale's number format, and the currency code
        // becomes its symbol.
        binding.priceCurrency.text = skuDetails?.let { sd -> Currency.getInstance(sd.priceCurrencyCode).symbol }


        // Each of these is a translation key; a null key or missing translations leaves the text
        // null.
        binding.pricePeriod.text = product.price_period?.let { translations?.get(it) }
        binding.priceDescription.text = product.price_description?.let { translations?.get(it) }
        binding.chooseButton.text = product.choose_button?.let { translations?.get(it) }

        val highlighted = product.recommended

        // The adapter reuses item views, so the previous product's benefit rows must be cleared
        // before the current ones are added.
        binding.benefits.removeAllViews()

        product.benefits.forEach {
            val benefit = translations?.get(it)
            // Benefits whose translation is null or empty are skipped, so a card can show fewer
            // rows than it has keys.
            if (!benefit.isNullOrEmpty()) {
                binding.benefits.addView(createBenefitView(benefit, highlighted))
            }
        }

        binding.productBackground.setBackgroundResource(if (highlighted) R.drawable.ott_product_background_highlighted else R.drawable.ott_product_background)
        binding.chooseButton.setBackgroundResource(if (highlighted) R.drawable.ott_product_choose_button_highlighted else R.drawable.ott_product_choose_button)
    }

    /**
     * Inflates a benefit row without attaching it, since the caller adds it. It tints the check
     * icon with SRC_ATOP, which paints the colour only over the icon's own pixels.
     */
    private fun createBenefitView(title: String, recommended: Boolean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ott_products_item_benefit, binding.benefits, false)
        val color = ContextCompat.getColor(context, if (recommended) R.color.products_item_benefit_check_highlighted else R.color.products_item_benefit_check)
        val iconImg: ImageView = view.findViewById(R.id.icon)
        iconImg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val textView: TextView = view.findViewById(R.id.text)
        textView.text = title
        return view
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
