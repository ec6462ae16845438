/*
 * Shows the first video of a single-promotion module, with its title and description, and plays it
 * in an embedded AVVPlayer. bind() builds a new player and controls overlay each time and records
 * the video and autoplay flag. onViewAttached() then loads player data on an IO thread and sets up
 * the player on the main thread. It skips that load when the same video is already set up. The
 * other lifecycle callbacks forward pause, resume and destroy to the player, and unbind() clears
 * the current video so the next attach loads it again.
 */
package ag.sportradar.android.spott.ui.module.item.singlepromotion

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.ModuleSinglePromotionBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.player.OTTGetTokenUseCase
import ag.sportradar.android.spott.ui.player.OTTPlayerControlsOverlay
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder
import ag.sportradar.android.spott.ui.player.PlayerData
import ag.sportradar.android.spott.util.OTTLog
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.AVVPlayerBuilder
import ag.sportradar.avvplayer.player.controls.AVVControlOverlayDelegate
import android.view.ViewGroup
import androidx.core.view.isVisible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ModuleSinglePromotionViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.SinglePromotion>(
        parent,
        R.layout.module_single_promotion
    ),
    PlayerConfigChangedCallback {

    private val binding = ModuleSinglePromotionBinding.bind(itemView)
    private val app = parent.context.getApp()
    /**
     * Rebuilt on every bind, and the previous instance is destroyed first, so at most one player
     * lives in the container at a time.
     */
    private var player: AVVPlayer? = null
    private var playerControlsOverlay: OTTPlayerControlsOverlay? = null
    private var video: Video? = null
    private var autoplay = false
    /**
     * Holds the video most recently handed to player setup. onViewAttached() compares it with
     * video, so repeated attach/detach cycles during scrolling do not reload the same video.
     */
    private var currentPlayingVideo: Video? = null

    override fun bind(module: Module.SinglePromotion) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")
        // Each bind builds a new player into the same container, so the old one must be destroyed
        // before it is replaced.
        player?.destroy()

        playerControlsOverlay = OTTPlayerControlsOverlay(itemView.context)

        // The app-wide player setup delegate adjusts the builder after the container and overlay
        // are set and before build().
        player = AVVPlayerBuilder(itemView.context).setPlayerContainer(binding.playerContainer)
            .setControlOverlay(playerControlsOverlay as AVVControlOverlayDelegate).also { builder ->
                itemView.context.getApp().playerSetupDelegate.applyPlayerSetup(builder)
            }.build()

        autoplay = module.autoplay
        // Only the first content item is used. Empty content gives null, which hides the whole
        // item instead of showing an empty player.
        video = module.content.firstOrNull()
        video?.let { video ->
            itemView.isVisible = true
            binding.title.text = video.title()
            binding.description.text = video.description()
        } ?: run {
            itemView.isVisible = false
        }
        // Text visibility follows the module flag alone, independent of whether a video exists.
        binding.textContainer.isVisible = module.showText
    }

    override fun unbind() {
        super.unbind()
        // Resetting this makes the next onViewAttached() load and set up the video again, even if
        // it equals the one played before unbind.
        currentPlayingVideo = null
        player?.destroy()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        player?.onActivityResume()
        video?.let { video ->
            if (currentPlayingVideo != video) {
                // Drops any still-running load, so an older subscription cannot set up the player
                // after a newer one.
                compositeDisposable.clear()
                compositeDisposable.add(playerData(video, false, autoplay)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { playerData, _ ->
                        currentPlayingVideo = video
                        // On failure the success value is null, so no overlay controls or player
                        // setup happen.
                        playerData?.let { data ->
                            playerControlsOverlay?.createAdditionalControls(
                                isLoggedIn = data.isLoggedIn,
                                isPremium = data.isPremium,
                                features = data.features
                            )
                            // The player receives the built config URL, a token use case for this
                            // video, and a config callback that carries the user's auth token,
                            // premium flag and features.
                            player?.setup(
                                config = data.config,
                                getTokenHeaderUseCase = OTTGetTokenUseCase(
                                    context = itemView.context,
                                    channel = null,
                                    fromEpg = false,
                                    video = video
                                ),
                                configCallback = app.playerSetupDelegate.getConfigRequestDataCallback(
                                    authToken = data.authToken,
                                    ifPremium = data.isPremium,
                                    userFeatures = data.features,
                                    startPositionSeconds = 0L,
                                    endScreenEnabled = null,
                                    callback = this@ModuleSinglePromotionViewHolder
                                )
                            )
                        }
                    })
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        player?.onActivityPause()
    }

    override fun onPause() {
        super.onPause()
        player?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        player?.onActivityResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.onActivityDestroy()
    }

    /**
     * Runs every provider call with blockingGet(), so it must run off the main thread. The caller
     * ensures this through subscribeOn(Schedulers.io()).
     */
    private fun playerData(
        videoData: Video,
        forceMuted: Boolean,
        autoPlay: Boolean
    ): Single<PlayerData> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create
            val configUrl = app.playerSetupDelegate.configUrl(
                baseUrl = app.baseUrl(),
                videoId = videoData.id
            )
            // When forceMuted is true, seeking, progress bar and time are all turned off. Here the
            // caller passes false, so all of them stay enabled.
            val builder = PlayerConfigUrlBuilder(configUrl)
                .portal(PortalSettings.getPortalName(app))
                .language(LanguageSettings.getLanguage(app))
                .enableSeekForward(!forceMuted)
                .enableSeekBehind(!forceMuted)
                .enableProgressBar(!forceMuted)
                .enableTime(!forceMuted)
                .autoplay(autoPlay)

            var isPremium = false
            var features = emptyList<PremiumFeatures.Feature>()
            var authToken = ""
            val userInfoProvider = app.userProvider
            var userLoggedIn = false
            // With no user provider, the data keeps its defaults: not logged in, empty token, not
            // premium, no features.
            userInfoProvider?.let {
                // Each provider error maps to a neutral default, so a failing call downgrades the
                // user instead of failing the Single.
                userLoggedIn = userInfoProvider.isLoggedIn().onErrorReturnItem(false).blockingGet()
                if (userLoggedIn) {
                    builder.user(
                        userInfoProvider.getUserData()
                            .map { it.id }
                            .onErrorReturnItem("")
                            .blockingGet()
                    )
                    authToken = userInfoProvider
                        .playerAuthorizationToken(videoData.id, null, null, false).onErrorReturnItem("")
                        .blockingGet()
                    // Premium is derived only from getting a token. For example, an error gives
                    // "", which makes isPremium false.
                    isPremium = authToken.isNotEmpty()
                    features = userInfoProvider
                        .getPremiumFeatures().onErrorReturnItem(emptyList())
                        .blockingGet()
                }
            }
            if (emitter.isDisposed) return@create

            // Delegate parameters are added last, after the portal, language, control and user
            // settings.
            app.playerSetupDelegate.applyConfigParams(builder)

            val configItem = AVVConfigUrl(builder.build())
            if (emitter.isDisposed) return@create
            emitter.onSuccess(
                PlayerData(
                    config = configItem,
                    isLoggedIn = userLoggedIn,
                    authToken = authToken,
                    isPremium = isPremium,
                    features = features
                )
            )
        }

    override fun onPlayerConfigChanged(config: AVVConfig) {
    }
}
