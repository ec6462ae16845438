/*
 * Screen where the user switches push-notification channels on and off, stored as a list of
 * channel values under one Pushwoosh tag. Building the list needs three pieces of state: the
 * notifications response from the API, the channel values currently in the device's tags, and the
 * translations that arrive through onTranslationsLoaded. Each arrival calls createViewModels,
 * which returns early until all three are set, so the order they come in does not matter. Toggling
 * a channel sends the whole updated list to Pushwoosh and rebuilds the list from the confirmed
 * state. Opening the screen also clears the onboarding flag and, on newer Android versions, asks
 * for the notification permission.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Notifications
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.NotificationsPageBinding
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.error.OnTryAgainListener
import ag.sportradar.android.spott.ui.notifications.model.NotificationsBaseViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsChannelViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsFooterViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsGroupViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsHeaderViewModel
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class NotificationsActivity : BaseActivity(), NotificationsChannelViewModel.NotificationsChannelChangedListener {

    private lateinit var binding: NotificationsPageBinding
    private val adapter = NotificationsAdapter()
    /**
     * True when opened from the onboarding sheet; it controls how the footer is shown.
     */
    private val onboarding: Boolean by lazy { intent.getBooleanExtra(KEY_ONBOARDING, false) }

    private var notifications: Notifications? = null
    private var activeChannels: List<String>? = null
    private var translations: TranslationsData? = null

    /**
     * The callback receives whether the permission was granted; the error banner is shown only
     * after a denied request.
     */
    private val activityPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        binding.permissionError.visibility = if (granted) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationsPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.loadingScreen.visibility = View.VISIBLE

        // Asking for the permission does not wait for anything else; the list loads in parallel.
        checkNotificationPermission()

        val settingsManager = SettingsManager(this)
        // Visiting this screen in any way counts as finishing onboarding, so
        // DefaultNotificationsUi will not offer the sheet again.
        settingsManager.setShowNotificationsOnboarding(false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        createToolbar()
        loadNotifications()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigLoaded(config: Config) {}

    override fun onTranslationsLoaded(data: TranslationsData) {
        translations = data
        createViewModels()
    }

    private fun createToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    /**
     * The loading screen stays up on success, because the list still needs the tags and is built
     * only in createViewModels.
     */
    private fun loadNotifications() {
        binding.loadingScreen.visibility = View.VISIBLE

        disposables.add(
            app.api.notifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        this.notifications = it
                        // Without a channel tag the tags are never fetched, so activeChannels
                        // stays null and createViewModels keeps returning early; the loading
                        // screen goes.
                        it.channelTag?.let { loadPushwooshTags(it) }
                            ?: run { binding.loadingScreen.visibility = View.GONE }
                    },
                    {
                        binding.loadingScreen.visibility = View.GONE
                        it.printStackTrace()
                        displayError(it, OnTryAgainListener { loadNotifications() })
                    }
                )
        )
    }

    private fun loadPushwooshTags(channelTag: String) {
        binding.loadingScreen.visibility = View.VISIBLE

        Pushwoosh.getInstance().getTags { result ->
            if (result.isSuccess && result.data != null) {
                // A missing list under the tag becomes an empty list, so every channel starts
                // switched off rather than blocking the build.
                this.activeChannels = result.data?.getList(channelTag) ?: listOf()
                createViewModels()
            } else {
                binding.loadingScreen.visibility = View.GONE
                result.exception?.let {
                    // Retry repeats only the tag fetch; the already loaded notifications are kept.
                    displayError(it, OnTryAgainListener { loadPushwooshTags(channelTag) })
                }
            }
        }
    }

    /**
     * The three guards below make this a no-op until notifications, translations and active
     * channels are all known; it is also called again after every toggle to redraw from the
     * current state.
     */
    private fun createViewModels() {
        val notifications = this.notifications ?: return
        val translations = this.translations ?: return
        val activeChannels = this.activeChannels ?: return

        binding.loadingScreen.visibility = View.GONE

        val groups = notifications.channelGroups
        val channels = notifications.channels
        val viewModels = mutableListOf<NotificationsBaseViewModel>()

        viewModels.add(
            NotificationsHeaderViewModel(
                translations.opt("mobile_app_app_pushnotifications_page_title")
            )
        )

        // Channels are grouped by matching group_id to a group's id, and empty groups are dropped:
        // with groups 1 and 2 but channels only in group 1, the list is group 1's header followed
        // by its channels. Channels whose group_id matches no group are not shown in this branch.
        if (!groups.isNullOrEmpty()) {
            groups
                .map { group -> Pair(group, channels.filter { it.group_id == group.id }) }
                .filter { it.second.isNotEmpty() }
                .forEach { pair ->
                    viewModels.add(NotificationsGroupViewModel(pair.first.title.get() ?: ""))

                    pair.second.forEach {
                        viewModels.add(
                            NotificationsChannelViewModel(
                                it,
                                activeChannels.contains(it.channelValue),
                                this
                            )
                        )
                    }
            }
        } else {
            // Without groups every channel is listed flat, in response order.
            channels.forEach {
                viewModels.add(
                    NotificationsChannelViewModel(
                        it,
                        activeChannels.contains(it.channelValue),
                        this
                    )
                )
            }
        }

        val footer = NotificationsFooterViewModel(
            translations.opt("mobile_app_app_pushnotifications_page_info_title"),
            translations.opt("mobile_app_app_push_onboarding_continue_button_title"),
            onboarding
        )

        // Every rebuild creates a new footer with its own subscription, and any continue click
        // closes the screen.
        disposables.add(
            footer.continueClickObservable.subscribe {
                finish()
            }
        )

        viewModels.add(footer)
        adapter.viewModels = viewModels
    }

    override fun onChannelChanged(channel: Notifications.Channel, active: Boolean) {
        val notifications = this.notifications ?: return
        val activeChannels = this.activeChannels ?: return
        // Works on a copy so the stored list changes only after Pushwoosh confirms. Example:
        // active ["a"], switching "b" on sends ["a", "b"]; switching "a" off sends [].
        val updatedTags = ArrayList(activeChannels)

        if (active) {
            updatedTags.add(channel.channelValue)
        } else {
            updatedTags.remove(channel.channelValue)
        }

        val bundle = TagsBundle.Builder()
            .putList(notifications.channelTag, updatedTags)
            .build()

        binding.loadingScreen.visibility = View.VISIBLE
        // Pushwoosh stores the whole list under the tag, so the full updated list is sent rather
        // than a single change.
        Pushwoosh.getInstance().sendTags(bundle) { result ->
            if (result.isSuccess) {
                this.activeChannels = updatedTags
            } else {
                result.exception?.let {
                    displayError(it, OnTryAgainListener { onChannelChanged(channel, active) })
                }
            }
            // Rebuilding in both branches hides the loading screen again; on failure it redraws
            // from the old list, which turns the switch back to its previous position.
            createViewModels()
        }
    }

    private fun checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // ask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                activityPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    companion object {

        private const val KEY_ONBOARDING = "onboarding"

        /**
         * The onboarding flag defaults to false; the onboarding sheet passes true.
         */
        fun start(host: Activity, onboarding: Boolean = false) {
            val intent = Intent(host, NotificationsActivity::class.java)
            intent.putExtra(KEY_ONBOARDING, onboarding)
            host.startActivity(intent)
        }
    }
}
