/*
 * Lets the signed-in user pick a favourite team from the SSO client's teams, the current one preselected. Choosing
 * saves it to the SSO profile and publishes it as NHLApp.usersFavoriteTeamId; skip just closes. The profile screen
 * reloads on resume and shows the new team.
 */
package ott.nhl.ui.user.profile

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api3.ApiUtils
import ag.sportradar.android.spott.api3.model.Team
import ag.sportradar.android.spott.ui.base.BaseActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.json.JSONObject

import ott.nhl.NHLApp
import ott.nhl.NHLUserProvider
import ott.nhl.databinding.NhlProfileTeamEditBinding

class NHLProfileTeamEditActivity : BaseActivity() {

    private lateinit var binding: NhlProfileTeamEditBinding
    private val nhlApp get() = app as NHLApp
    /**
     * The teams behind the drop-down, in the order their names were given to the adapter; empty
     * until loadTeams succeeds.
     */
    private var teams: List<Team> = emptyList()
    /**
     * The team save() sends. It is set by a click in the drop-down or by preselecting the current
     * favourite, and while it is null the choose button does nothing.
     */
    private var chosen: Team? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NhlProfileTeamEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        // A click only records the team; nothing is sent until the choose button is pressed.
        binding.teamsAutoCompleteTextView.setOnItemClickListener { _, _, position, _ -> chosen = teams[position] }
        binding.chooseButton.setOnClickListener { save() }
        binding.skipButton.setOnClickListener { finish() }
        // Called after the listeners are set, so a reply arriving at once finds the views ready.
        loadTeams()
    }

    /**
     * The screen needs nothing from the config.
     */
    override fun onConfigLoaded(config: Config) = Unit

    override fun onTranslationsLoaded(data: TranslationsData) {
        binding.title.text = data.opt("app_register_favorite_team_placeholder")
        binding.chooseButton.text = data.opt("mobile_app_app_select_button_title")
        binding.skipButton.text = data.opt("app_pushnotifications_skip_button_title")
    }

    /**
     * The up arrow closes the screen the way skip does, without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadTeams() {
        // The loading screen stays up until one of the two callbacks hides it.
        binding.loadingScreen.show()
        disposables.add(
            nhlApp.api3.teams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    binding.loadingScreen.hide()
                    // A reply without a body gives an empty list: the drop-down is empty and
                    // nothing is preselected.
                    teams = response.body()?.data.orEmpty()
                    binding.teamsAutoCompleteTextView.setAdapter(
                        ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, teams.map { it.name })
                    )
                    // If the stored favourite id matches a loaded team, that team is preselected.
                    // Passing false to setText fills the box without filtering, so the drop-down
                    // doesn't open narrowed to that one name.
                    teams.firstOrNull { it.id == nhlApp.usersFavoriteTeamId.value }?.let {
                        chosen = it
                        binding.teamsAutoCompleteTextView.setText(it.name, false)
                    }
                }, { error ->
                    binding.loadingScreen.hide()
                    displayError(error)
                })
        )
    }

    private fun save() {
        // Returns silently when no team is chosen, or when the user provider is not an
        // NHLUserProvider or has no token.
        val team = chosen ?: return
        val token = (app.userProvider as? NHLUserProvider)?.getNHLUserToken() ?: return
        binding.loadingScreen.show()
        // Clears the message of an earlier refusal before retrying.
        binding.teamsInputLayout.error = null
        disposables.add(
            nhlApp.api3.updateProfile(token, JSONObject().put("favoriteTeamId", team.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    binding.loadingScreen.hide()
                    if (response.isSuccessful) {
                        // The new id is published only after the server accepts it, so listeners
                        // never see a favourite the profile doesn't hold.
                        nhlApp.usersFavoriteTeamId.onNext(team.id)
                        finish()
                    } else {
                        // A refusal shows its message under the team field and keeps the screen
                        // open for another try.
                        binding.teamsInputLayout.error = ApiUtils.parseApiErrorFrom(response).message
                    }
                }, { error ->
                    binding.loadingScreen.hide()
                    displayError(error)
                })
        )
    }

    companion object {
        /**
         * Takes no extras: the screen loads the teams and the current favourite itself.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NHLProfileTeamEditActivity::class.java))
        }
    }
}
