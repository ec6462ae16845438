/*
 * Supplies the OTT layout for the products screen by giving ProductsView its two recycler views
 * and its restore and logout buttons through the overridden accessors. The logout button is shown
 * only when the app requires premium. Both buttons are underlined at construction, and their
 * labels are filled in once translations arrive.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.OttProductsBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.underline
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OTTProductsView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : ProductsView(context, attrs, defStyleAttr) {

    private var binding = OttProductsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.logoutButton.visibility = if (context.getApp().premiumRequired) View.VISIBLE else View.GONE
        binding.restoreButton.underline()
        binding.logoutButton.underline()
    }

    override fun productsList(): RecyclerView = binding.recyclerView

    override fun restoreButton(): View = binding.restoreButton

    override fun logoutButton(): View = binding.logoutButton

    override fun productGroupsList(): RecyclerView = binding.productGroups

    /**
     * Replaces both labels with fixed keys on every translations update; a missing key leaves the
     * label null.
     */
    override fun onTranslationsLoaded(data: TranslationsData) {
        binding.restoreButton.text = data["app_iap_restore_button_title"]
        binding.logoutButton.text = data["app_profile_logout_button_title"]
    }
}
