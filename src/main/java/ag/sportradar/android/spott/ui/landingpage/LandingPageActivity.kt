/*
 * A landing page: the modules page of a LandingPage target in an activity of its own, over MainActivity, with a
 * toolbar whose back arrow returns there. Video and channel taps on its lanes play here as on the main screen
 * (a video first asks for its pre-access page).
 */
package ag.sportradar.android.spott.ui.landingpage

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.module.ModulesPageFragment
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LandingPageActivity : BaseActivity(), OnVideoClickListener, OnChannelClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_page)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // A recreated activity keeps the fragment the manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ModulesPageFragment.newInstance(intent.getIntExtra(KEY_PAGE_ID, 0)))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigLoaded(config: Config) {}

    override fun onTranslationsLoaded(data: TranslationsData) {}

    override fun onVideoClick(video: Video) {
        disposables.add(
            app.videoPreAccessPage.hasPreAccessPage(video)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) app.videoPreAccessPage.startPreAccessPage(this, video) else PlayerActivity.start(this, video)
                }, { displayError(it) })
        )
    }

    override fun onChannelClick(channel: Channel, fromEpg: Boolean) {
        PlayerActivity.start(this, channel, fromEpg)
    }

    companion object {
        private const val KEY_PAGE_ID = "pageId"

        fun start(activity: Activity, pageId: Int) {
            activity.startActivity(Intent(activity, LandingPageActivity::class.java).putExtra(KEY_PAGE_ID, pageId))
        }
    }
}
