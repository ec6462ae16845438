/*
 * The page an announced video opens before it can be watched: its title, when it starts (in the app's time zone)
 * and its description, under a toolbar whose back arrow closes the page.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.base.BaseActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

class VideoPreAccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_pre_access)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar title is cleared so that the page's title only appears in the title text
        // view.
        supportActionBar?.title = ""

        // The video is in the extras only when the page was opened through start. If it is
        // missing, this cast throws and the page fails to open.
        val video = intent.getSerializableExtra(KEY_VIDEO) as Video
        findViewById<TextView>(R.id.title).text = video.title()
        // The start time is moved into the app's time zone first. It is then formatted as
        // day.month.year with the time in 24-hour hours:minutes, and put into the video_starts
        // text.
        findViewById<TextView>(R.id.startTime).text =
            getString(R.string.video_starts, video.startTime.withZone(app.timeZone).toString("dd.MM.yyyy HH:mm"))
        findViewById<TextView>(R.id.description).text = video.description()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Nothing on this page depends on the config or the translations, so neither callback does
     * anything.
     */
    override fun onConfigLoaded(config: Config) {}

    override fun onTranslationsLoaded(data: TranslationsData) {}

    companion object {
        private const val KEY_VIDEO = "video"

        fun start(activity: Activity, video: Video) {
            // The Video travels as a Serializable extra under KEY_VIDEO, which onCreate reads
            // back. The page is opened plainly, not for a result.
            activity.startActivity(Intent(activity, VideoPreAccessActivity::class.java).putExtra(KEY_VIDEO, video))
        }
    }
}
