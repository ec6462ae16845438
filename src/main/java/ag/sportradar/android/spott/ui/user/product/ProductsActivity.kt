/*
 * Shows the subscription products from the loaded config and lets the user buy one, restore
 * earlier purchases or sign out, using the Play Billing client and RxJava. onPostCreate wires the
 * adapters and opens the billing connection; onBillingSetupFinished loads Play SKU details, while
 * onConfigLoaded picks the visible groups and subscription SKUs and binds the product list. New
 * purchases from onPurchasesUpdated and restored ones both go through validatePurchase, which
 * checks them with the server, acknowledges them if needed and closes the screen with a result
 * code. Rx subscriptions go into disposables and deliver on the main thread, and bindProducts
 * needs onConfigLoaded to have set config and skus first.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.error.OnTryAgainListener
import ag.sportradar.android.spott.ui.user.product.group.ProductGroupsAdapter

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProductsActivity : BaseActivity(), BillingClientStateListener, PurchasesUpdatedListener {

    companion object {
        /**
         * Starts the screen with request code 3001. The caller later gets 50003 with a "sku" extra
         * when the user is not logged in, 40004 after a validated purchase, or 40002 after
         * sign-out. The given extras are passed to the view and copied into the 50003 result.
         */
        fun start(host: Activity, extras: Bundle = bundleOf()) {
            val intent = Intent(host, ProductsActivity::class.java)
            intent.putExtras(extras)
            host.startActivityForResult(intent, 3001)
        }
    }

    private lateinit var productsView: ProductsView
    /**
     * Set only in the onConfigLoaded subscription; bindProducts keeps only products whose Google
     * id appears in this list.
     */
    private lateinit var skus: List<String>

    /**
     * Built on first use in onPostCreate. The activity is its purchases listener, so results of
     * launchBillingFlow arrive in onPurchasesUpdated.
     */
    internal val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    private val userProvider: UserProvider by lazy {
        // The non-null assertion throws on first access if the app returns no user provider.
        getApp().getUserProvider()!!
    }

    val adapter: ProductsAdapter by lazy {
        ProductsAdapter(getApp().getProductsUiDelegate())
    }

    private val groupsAdapter: ProductGroupsAdapter by lazy {
        ProductGroupsAdapter()
    }

    private lateinit var config: Config

    /**
     * Null until onConfigLoaded picks the first visible group or the user taps one; while it is
     * null, group filtering keeps only products whose group_id is also null.
     */
    private var selectedGroup: Int? = null

    /**
     * Refreshed asynchronously on each onResume and false until that check returns, so an early
     * click takes the not-logged-in path.
     */
    private var isLoggedIn: Boolean = false

    /**
     * Created only when the session control feature is on; it holds the preferences behind
     * "session_id".
     */
    private var settingsManager: SettingsManager? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productsView = getApp().getProductsUiDelegate().create(this)
        setContentView(productsView)
        createToolbar()
        if (getApp().getFeatureSessionControl()) {
            settingsManager = SettingsManager(getApp())
        }
        val analytics = PiwikAnalytics(this)
        analytics.onPaymentStart()
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        // With no extras, an empty bundle is bound instead.
        val extras = intent.extras ?: bundleOf()
        productsView.bindExtras(extras)
        super.onPostCreate(savedInstanceState)
        disposables.add(
            adapter
                .clicks
                .subscribe { product -> onProductClicked(product) }
        )
        // The orientation is set before ProductsMargin is built, because the decoration is created
        // from adapter.orientation.
        adapter.orientation = productsView.productsListOrientation()
        productsView.productsList()?.adapter = adapter
        productsView.productsList()?.addItemDecoration(ProductsMargin(adapter.orientation))
        productsView.productGroupsList()?.adapter = groupsAdapter

        productsView.restoreButton().setOnClickListener {
            restoreProducts()
        }

        productsView.logoutButton()?.setOnClickListener {
            startLogoutProcess()
        }

        // A group tap stores its id, highlights it in the groups list and re-filters the products
        // already loaded from config.
        disposables.add(
            groupsAdapter
                .groupClickEvent
                .subscribe { group ->
                    selectedGroup = group.id
                    groupsAdapter.selectedGroup = selectedGroup
                    bindProducts()
                }
        )
        // The spinner stays visible until onBillingSetupFinished hides it.
        loading(true)
        billingClient.startConnection(this)
    }

    override fun onResume() {
        super.onResume()
        // Reads the provider through a safe call rather than the lazy userProvider, so with no
        // provider the check is skipped and isLoggedIn keeps its old value.
        getApp().getUserProvider()?.apply {
            disposables.add(
                this
                    .isLoggedIn()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loggedIn, _ ->
                        isLoggedIn = loggedIn == true
                    }
            )
        }
    }

    override fun loading(show: Boolean) {
        productsView.loadingProgress()?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Closes the Play connection before the activity is torn down.
        billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Keeps only groups that have at least one product for the current portal. Example: groups 1
     * and 2, where the portal's products all have group_id 2, give a groups list of [2] with group
     * 2 selected; if nothing matches, the list is empty and selectedGroup becomes null.
     */
    override fun onConfigLoaded(config: Config) {
        this.config = config
        val portalID = PortalSettings.getPortalId(this)
        val products = config.getData().getProducts()
        config.getData().getProductGroups()?.let { productGroups ->
            selectedGroup = productGroups
                .filter { group ->
                    products?.any { product -> product.group_id == group.id && product.portal_ids?.contains(portalID) == true } == true
                }
                .firstOrNull()
                ?.id
            groupsAdapter.groups = productGroups.filter { group ->
                        products?.any { product -> product.group_id == group.id && product.portal_ids?.contains(portalID) == true } == true
                    }
            groupsAdapter.selectedGroup = selectedGroup
        }

        // A failed SKU request is not reported; skus becomes empty, so bindProducts shows no
        // products, and the spinner is hidden either way.
        userProvider.getSubscriptionSkus().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { skus: List<String>?, throwable: Throwable? ->
                this.skus = skus.orEmpty()
                bindProducts()
                loading(false)
            }
            .also { disposables.add(it) }
        productsView.onConfigLoaded(config)
    }

    /**
     * Filters products by SKU membership and then by portal. Example: products a (portal 5) and b
     * (portal 7), with skus [a, b] and portal 5, leave only a.
     */
    private fun bindProducts() {
        val portalId = PortalSettings.getPortalId(this)
        val groups = config.getData().getProductGroups().orEmpty()
        val products = config
            .getData()
            .getProducts()
            ?.filter { skus.contains(it.id.google) }
            ?.filter { p -> p.portal_ids?.contains(portalId) == true }
            .orEmpty()

        // Group filtering applies only when the view asks for it and the config has groups;
        // otherwise every product that passed the SKU and portal filters is shown.
        if (productsView.filterByGroup() && groups.isNotEmpty()) {
            adapter.products = products.filter { product -> product.group_id == selectedGroup }
        } else {
            adapter.products = products
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        adapter.translations = data
        // The groups list is redrawn in full, while products receive the translations through the
        // adapter property.
        groupsAdapter.notifyDataSetChanged()
        productsView.onTranslationsLoaded(data)
    }

    /**
     * On OK, loadSubscriptions runs; otherwise the error offers a retry, which reconnects and
     * leads back to this callback.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        loading(false)
        if (billingResult.responseCode == BillingResponseCode.OK) {
            loadSubscriptions()
        } else {
            displayError(
                Exception("Google Play connection failed"),
                object : OnTryAgainListener {
                    override fun onTryAgain() {
                        billingClient.startConnection(this@ProductsActivity)
                    }
                }
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        // This error offers no retry listener, and nothing here reconnects.
        displayError(Exception("Google Play disconnected"))
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Cancelled or failed results, and a null purchase list, are ignored.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    /**
     * Fetches the SKU list from the provider again, asks Play for its details, and hands them to
     * both the adapter and the view.
     */
    private fun loadSubscriptions() {
        loading(true)
        userProvider.getSubscriptionSkus()
            .flatMap { getSkuDetails(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { details, throwable ->
                    loading(false)
                    if (details != null) {
                        adapter.skuDetails = details
                        productsView.onSkuDetailsLoaded(details)
                    } else if (throwable != null) {
                        displayError(throwable)
                    }
                }
            )
            .also {
                disposables.add(it)
            }
    }

    /**
     * Wraps the callback-based query in a Single. The billing response code is ignored, and a null
     * list becomes an empty one, so a failed query looks like an empty result. Blank SKUs are
     * dropped and the rest trimmed: [" a ", ""] becomes ["a"]. Only subscription SKUs are queried,
     * and a disposed subscriber receives nothing.
     */
    private fun getSkuDetails(skus: List<String>): Single<List<SkuDetails>> {
        return Single.create { emitter ->
            if (!emitter.isDisposed) {
                val listener = SkuDetailsResponseListener { _, skuDetailsList ->
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(skuDetailsList.orEmpty())
                    }
                }
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(skus.filter { it.isBlank().not() }.map { it.trim() })
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
                billingClient.querySkuDetailsAsync(params, listener)
            }
        }
    }

    /**
     * Logged-in users go straight to the Play purchase flow; its outcome arrives in
     * onPurchasesUpdated.
     */
    fun onProductClicked(skuDetails: SkuDetails) {
        if (isLoggedIn) {
            billingClient.launchBillingFlow(
                this,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            )
        } else {
            // Not logged in: hand the chosen SKU back to the caller
            val extras = intent.extras ?: bundleOf()
            // The original extras travel back with the chosen SKU, so the caller keeps its own
            // context.
            extras.putString("sku", skuDetails.sku)
            val resultIntent = Intent().apply {
                putExtras(extras)
            }
            setResult(50003, resultIntent)
            finish()
        }
    }

    private fun handlePurchase(p: Purchase) {
        // Purchases in any other state, such as pending, are not validated here.
        if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
            validatePurchase(p)
        }
    }

    /**
     * retry(3) resubscribes after each error, so the server gets up to four attempts before the
     * error dialog appears. A valid purchase that is already acknowledged finishes at once;
     * otherwise it is acknowledged first.
     */
    internal fun validatePurchase(p: Purchase) {
        loading(true)
        userProvider.validatePurchase(p)
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isValid: Boolean?, throwable: Throwable? ->
                    if (isValid == true) {
                        if (p.isAcknowledged) {
                            onPurchaseValidateSuccess()
                        } else {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(p.purchaseToken)
                                .build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                                if (billingResult.responseCode == BillingResponseCode.OK) {
                                    onPurchaseValidateSuccess()
                                    // Runs only after a fresh acknowledgement, so restored
                                    // purchases that were already acknowledged are not reported
                                    // again.
                                    onNewPurchaseSuccess(p)
                                }
                            }
                        }
                    } else if (throwable != null) {
                        loading(false)
                        displayError(throwable, object : OnTryAgainListener {
                            override fun onTryAgain() {
                                validatePurchase(p)
                            }
                        })
                    }
                }
            )
            .also {
                disposables.add(it)
            }
    }

    internal fun onNewPurchaseSuccess(p: Purchase) {
        // Uses the purchase's first SKU, and first() throws if the list is empty.
        val sku = p.skus.first()
        // Prefers the details already in the adapter and fetches from Play only when they are
        // missing.
        var details: SkuDetails? = adapter.skuDetails.firstOrNull { it.sku == sku }
        if (details != null) {
            getApp().getUserActions()?.onSubscriptionPurchaseSuccess(p, details)
        } else {
            disposables.add(
                getSkuDetails(listOf(sku))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    details = adapter.skuDetails.firstOrNull { it.sku == sku }
                                    getApp().getUserActions()?.onSubscriptionPurchaseSuccess(p, details)
                                },
                                {
                                    it.printStackTrace()
                                    // On error, the purchase is still reported, with null details.
                                    getApp().getUserActions()?.onSubscriptionPurchaseSuccess(p, null)
                                }
                        )
            )
        }
    }

    private fun restoreProducts() {
        // Asks Play for owned subscriptions and validates each one separately; the first
        // successful validation finishes the screen.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
        ) { billingResult: BillingResult, purchases: List<Purchase> ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                for (purchase in purchases) {
                    validatePurchase(purchase)
                }
            }
        }
    }

    internal fun onPurchaseValidateSuccess() {
        // Sets the result and finishes first, then tells the view.
        setResult(40004)
        finish()
        productsView.onPurchaseValidateSuccess()
    }

    // With session control on, the server session is deleted before signing out
    private fun startLogoutProcess(): Disposable {
        return userProvider.let {
            loading(true)
            // A session id is kept only when it is non-blank and the feature is on. Example: " "
            // becomes null, so sign-out starts without deleting a session.
            val sessionId = getSessionId()?.takeIf { it.isNotBlank() }
                .takeIf { getApp().featureSessionControl }

            sessionId?.let { session ->
                it.deleteSession(session)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            startSignOutProcess()
                        },
                        {
                            // If deleting the session fails (it may already be gone), sign-out
                            // still runs.
                            it.printStackTrace()
                            startSignOutProcess()
                        }
                    )
                    .also {
                        disposables.add(it)
                    }
            } ?: let {
                // With no session to delete, sign-out starts immediately.
                startSignOutProcess()
            }
        }
    }

    private fun startSignOutProcess(): Disposable {
        // Both logout paths end here. On success the session id is cleared and the screen closes
        // with 40002; on failure an error is shown and the screen stays open.
        return userProvider.signOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _: Boolean?, throwable: Throwable? ->
                    loading(false)
                    if (throwable == null) {
                        onSignOutSuccess()
                        return@subscribe
                    }
                    throwable.printStackTrace()
                    displayError(throwable)
                }
                .also {
                    disposables.add(it)
                }
    }

    private fun onSignOutSuccess() {
        clearSessionId()
        setResult(40002)
        finish()
    }

    private fun createToolbar() {
        // The layout may have no toolbar; when it does, it gets an up arrow and an empty title.
        findViewById<Toolbar?>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                title = ""
            }
        }
    }

    /**
     * Returns null when the feature is off or no settingsManager exists.
     */
    private fun getSessionId(): String? =
        if (getApp().getFeatureSessionControl()) {
            settingsManager
                ?.sharedPreferences
                ?.getString("session_id", null)
        } else {
            null
        }

    /**
     * Removes "session_id" with apply(), which writes in the background, and returns the editor,
     * or null when the feature is off.
     */
    private fun clearSessionId(): SharedPreferences.Editor? =
        if (getApp().getFeatureSessionControl()) {
            settingsManager
                ?.sharedPreferences
                ?.edit()
                ?.remove("session_id")
                ?.also { it.apply() }
        } else {
            null
        }

}
