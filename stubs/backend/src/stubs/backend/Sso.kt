/*
 * Stand-in for the SSO v3 API (the app's Api3 client) under /api/v3/: sign-up and sign-in with a session per device
 * (refused past the session limit with the message the app shows as the session-limit dialog), profile read and
 * update, token renewal, sign-out, sessions (listed with their start in unix seconds; delete one, or all but the
 * caller's), password reset requests, consents, check-access handing out player tokens, and the team pages.
 * Client-scoped routes take the client as one path value (Retrofit sends "sso/nhl" as sso%2Fnhl).
 */
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object Sso {

    fun routes() {
        Backend.on("POST", "api/v3/{client}/register", ::register)
        Backend.on("POST", "api/v3/{client}/login", ::login)
        Backend.on("GET", "api/v3/{client}/logout") { r -> signedIn(r) { s -> Accounts.close(s); json(mapOf("success" to true)) } }
        Backend.on("GET", "api/v3/{client}/profile") { r -> signedIn(r) { s -> json(profile(s.user, r.token)) } }
        Backend.on("PATCH", "api/v3/{client}/profile", ::updateProfile)
        Backend.on("POST", "api/v3/{client}/extend_token") { r ->
            Accounts.extend(r.header("Authorization"))?.let { json(mapOf("token" to it)) } ?: failure(401, "Token expired")
        }
        Backend.on("GET", "api/v3/sessions") { r -> signedIn(r) { s -> json(mapOf("data" to Accounts.sessions(s.user).map { sessionJson(it, s) })) } }
        Backend.on("DELETE", "api/v3/sessions/{id}") { r ->
            signedIn(r) { s ->
                val target = Accounts.sessions(s.user).firstOrNull { it.id == r.params["id"] } ?: return@signedIn failure(404, "No such session")
                Accounts.close(target)
                json(mapOf("success" to true))
            }
        }
        // Signs out the user's other devices; the calling session stays.
        Backend.on("DELETE", "api/v3/sessions") { r -> signedIn(r) { s -> Accounts.sessions(s.user).filter { it != s }.forEach(Accounts::close); json(mapOf("success" to true)) } }
        Backend.on("POST", "api/v3/{client}/trigger-password-reset", ::passwordReset)
        Backend.on("PUT", "api/v3/{client}/consents") { r ->
            signedIn(r) { s -> r.json().entrySet().forEach { (k, v) -> s.user.consents.add(k, v) }; json(s.user.consents) }
        }
        Backend.on("GET", "api/v3/{client}/publisher-consents") { json(mapOf("data" to Cleeng.consentDefinitions())) }
        Backend.on("GET", "api/v3/{client}/teams") { json(mapOf("data" to teams().map { mapOf("id" to it["id"].asInt, "name" to it["name"].asString) })) }
        Backend.on("GET", "api/v3/pages", ::pages)
        Backend.on("POST", "api/v3/contents/{id}/check-access", ::checkAccess)
    }

    private val Request.token get() = header("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun signedIn(r: Request, block: (Accounts.Session) -> Reply): Reply =
        Accounts.session(r.header("Authorization"))?.let(block) ?: failure(401, "Unauthenticated.")

    private fun meta(r: Request) = mapOf(
        "appName" to r.header("x-ott-app-name"), "appVersion" to r.header("x-ott-app-version"), "appDeviceName" to r.header("x-ott-app-device-name"),
    )

    private fun register(r: Request): Reply {
        val (user, errors) = Accounts.register(r.json())
        if (user == null) return failure(422, "The given data was invalid.", errors)
        val token = Accounts.open(user, meta(r)) ?: return failure(403, Accounts.sessionLimitMessage)
        return json(profile(user, token), 201)
    }

    private fun login(r: Request): Reply {
        val body = r.json()
        val email = body["email"]?.asString
        val password = body["password"]?.asString
        if (email.isNullOrBlank() || password.isNullOrEmpty()) {
            return failure(422, "The given data was invalid.",
                listOfNotNull(if (email.isNullOrBlank()) "email" else null, if (password.isNullOrEmpty()) "password" else null).associateWith { "The $it field is required." })
        }
        val user = Accounts.signIn(email, password) ?: return failure(401, "These credentials do not match our records.")
        val token = Accounts.open(user, meta(r)) ?: return failure(403, Accounts.sessionLimitMessage)
        return json(profile(user, token))
    }

    /** Updates the profile fields sent; `favoriteTeamId` (a competitor id, 0 for none) sets the favourite team. */
    private fun updateProfile(r: Request): Reply = signedIn(r) { s ->
        val body = r.json()
        body["favoriteTeamId"]?.asInt?.let { id ->
            if (id != 0 && teams().none { it["id"].asInt == id }) return@signedIn failure(422, "The given data was invalid.", mapOf("favoriteTeamId" to "Unknown team."))
            s.user.favoriteTeam = id
        }
        body.entrySet().filter { it.key in PROFILE_FIELDS }.forEach { (k, v) -> s.user.profile.add(k, v) }
        json(profile(s.user, r.token))
    }

    /** Known emails get a reset mail (none is sent here); unknown ones are refused on the email field. */
    private fun passwordReset(r: Request): Reply {
        val email = r.json()["email"]?.takeUnless { it.isJsonNull }?.asString
        if (Accounts.find(email) == null) return failure(422, "The given data was invalid.", mapOf("email" to "We can't find a user with that email address."))
        return json(mapOf("success" to true))
    }

    /** A player token for content the signed-in user may watch, as `{"token": ...}`. */
    private fun checkAccess(r: Request): Reply {
        val user = Accounts.session(r.header("Authorization"))?.user ?: return failure(401, "Unauthenticated.")
        val id = r.params.getValue("id").toInt()
        val video = Ott.video(id) ?: return failure(404, "No content $id")
        if (!Accounts.mayWatch(user, video)) return failure(403, "No subscription covers content $id")
        return json(mapOf("token" to Accounts.playerToken(user, id)))
    }

    /** The register/login/profile body: token, Cleeng profile (subscriptions) and the SSO profile. */
    private fun profile(user: Accounts.User, token: String?): JsonObject = JsonObject().apply {
        addProperty("token", token)
        add("cleengProfile", JsonObject().apply {
            addProperty("id", user.cleengId)
            addProperty("vip", user.vip)
            addProperty("externalId", user.id)
            add("subscriptions", user.subscriptions.deepCopy())
            add("transactions", JsonArray())
        })
        add("nhlProfile", user.profile.deepCopy().apply {
            addProperty("id", user.id)
            addProperty("email", user.email)
            addProperty("emailVerified", true)
            add("favoriteTeams", JsonArray().apply {
                teams().firstOrNull { it["id"].asInt == user.favoriteTeam }?.let {
                    add(Ott.obj("favorite" to true, "sequence" to 1).apply { add("team", nhlTeam(it)) })
                }
            })
        })
    }

    private fun sessionJson(s: Accounts.Session, current: Accounts.Session) = mapOf(
        "id" to s.id, "createdAt" to s.createdAt / 1000, "isCurrent" to (s == current), "meta" to s.meta,
    )

    private fun teams() = Ott.teamList

    private fun nhlTeam(t: JsonObject) = Ott.obj(
        "id" to t["id"].asInt, "commonName" to t["name"].asString, "triCode" to t["code"].asString,
        "competitorId" to t["id"].asInt, "sr:team:id" to t["sr"].asInt,
    )

    /**
     * Team pages, one per team, with the team as competitor. filter[hasCompetitor]=1, filter[competitor]=<id>,
     * sort=name (or -name) and limit are honoured.
     */
    private fun pages(r: Request): Reply {
        var list = teams().map(::teamPage)
        r.query["filter[competitor]"]?.toIntOrNull()?.let { id -> list = list.filter { it["competitor"].asJsonObject["id"].asInt == id } }
        if (r.query["filter[hasCompetitor]"] == "0") list = emptyList()
        when (r.query["sort"]) {
            "name" -> list = list.sortedBy { it["name"].asString }
            "-name" -> list = list.sortedByDescending { it["name"].asString }
        }
        r.query["limit"]?.toIntOrNull()?.let { list = list.take(it) }
        return json(mapOf("data" to list))
    }

    private fun teamPage(t: JsonObject): JsonObject {
        val id = t["id"].asInt
        val logo = Ott.obj("url" to "${Backend.base}/images/team${id}_256x256.png", "variants" to emptyMap<String, String>())
        return Ott.obj(
            "id" to TEAM_PAGES + id, "name" to t["name"].asString, "slug" to t["name"].asString.lowercase().replace(' ', '-'),
            "type" to "Team", "defaultForType" to false, "isPublished" to true,
            "translations" to mapOf("en" to mapOf("title" to t["name"].asString)),
            "logo" to logo, "deviceCategories" to mapOf("web" to true, "app" to true, "bigscreen" to true),
            "pageOptions" to mapOf("showLogo" to true, "showFooter" to false, "showHeader" to true, "shoeHomePicker" to false, "showEcal" to false, "showMyList" to false),
            "userAccessLevel" to 0, "portals" to listOf("US", "CA"),
            "competitor" to mapOf(
                "id" to id, "srCompetitorId" to "sr:competitor:${t["sr"].asInt}", "name" to t["name"].asString, "fullName" to t["name"].asString,
                "shortName" to t["shortName"].asString, "image" to logo, "translations" to mapOf("en" to t["name"].asString),
                "code" to t["code"].asString, "colors" to t["colors"],
            ),
        )
    }

    /** Team pages' ids are this plus the team id; the OTT API serves them as module pages. */
    const val TEAM_PAGES = 200

    private val PROFILE_FIELDS = setOf("firstName", "lastName", "address1", "address2", "city", "countryCode", "stateCode", "postalCode", "phone", "dayOfBirth", "monthOfBirth", "username")
}
