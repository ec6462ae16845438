/*
 * Wraps a Retrofit ApiService, rooted at baseUrl plus "/api/v3/", in methods that turn plain
 * arguments into JSON request bodies, bearer headers or query maps, and return RxJava Observables
 * of the Retrofit Response. Many calls also pass the constructor's client string. Team pages and
 * competitors seen by teamPages are kept in two in-memory lists. teamPage and competitor answer
 * from those lists before going to the network, so their behaviour depends on whether teamPages
 * has already emitted.
 */
package ag.sportradar.android.spott.api3

import ag.sportradar.android.spott.api3.model.Competitor
import ag.sportradar.android.spott.api3.model.Page
import ag.sportradar.android.spott.api3.response.PagesResponse
import ag.sportradar.android.spott.api3.response.PlayerTokenResponse
import ag.sportradar.android.spott.api3.response.TeamsResponse
import ag.sportradar.android.spott.api3.response.UserSessionResponse
import ag.sportradar.android.spott.api3.response.UserTokenResponse
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class Api3(baseUrl: String, private val client: String) {
    /**
     * At NONE the interceptor logs nothing; raising the level would also log request bodies,
     * including the password sent by login.
     */
    private val httpLogging = HttpLoggingInterceptor().also {
        it.level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * callTimeout bounds the whole call, while read and write timeouts bound each individual
     * socket operation, all at 30 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(httpLogging)
        .build()

    private val apiService = Retrofit.Builder()
        .baseUrl("$baseUrl/api/v3/")
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .client(httpClient)
        .build()
        .create(ApiService::class.java)

    fun checkAccess(
        auth: String,
        contentId: Int,
        type: String? = null,
        source: String? = null,
        channelId: Int? = null
    ): Observable<Response<PlayerTokenResponse>> {
        // Only non-null optional arguments become keys, so with all three null the body is "{}";
        // contentId is passed to the service separately and is not part of the body.
        val json = JSONObject().apply {
            type?.let { put("type", it) }
            source?.let { put("source", it) }
            channelId?.let { put("channelId", it) }
        }

        val body = json.toString().toRequestBody("application/json".toMediaType())
        return apiService.checkAccess(auth, body, contentId)
    }

    fun login(email: String, password: String, appVersion: String): Observable<Response<JsonElement>> {
        val json = JSONObject().apply {
            put("email", email)
            put("password", password)
        }

        return login(json, appVersion)
    }

    /**
     * Sends the given object as-is, so callers can add fields beyond email and password.
     */
    fun login(bodyJson: JSONObject, appVersion: String): Observable<Response<JsonElement>> {
        val type = "application/json".toMediaType()
        val body = bodyJson.toString().toRequestBody(type)

        return apiService.login(
            client,
            appVersion = appVersion,
            body = body
        )
    }

    fun logout(token: String): Observable<Response<JsonElement>> {
        // The "Bearer " prefix is added here and in profile, but getSessions, deleteSession and
        // deleteSessions pass their token unchanged.
        val authorization = "Bearer $token"

        return apiService.logout(client, authorization)
    }

    fun profile(token: String): Observable<Response<JsonElement>> {
        val authorization = "Bearer $token"

        return apiService.profile(client, authorization)
    }

    fun register(json: JSONObject, appVersion: String): Observable<Response<JsonElement>> {
        val type = "application/json".toMediaType()
        val body = json.toString().toRequestBody(type)

        return apiService.register(
            client,
            appVersion = appVersion,
            body = body
        )
    }

    fun getSessions(token: String): Observable<Response<UserSessionResponse>> {
        return apiService.getSessions(auth = token)
    }

    fun deleteSession(token: String, sessionId: String): Observable<Response<JsonElement>> {
        return apiService.deleteSession(sessionId, auth = token)
    }

    fun deleteSessions(token: String): Observable<Response<JsonElement>> {
        return apiService.deleteSessions(auth = token)
    }

    fun triggerPasswordReset(email: String): Observable<Response<JsonElement>> {
        val type = "application/json".toMediaType()
        val json = JSONObject().apply {
            put("email", email)
        }

        val body = json.toString().toRequestBody(type)

        return apiService.triggerPasswordReset(client, body)
    }

    /**
     * Builds the same body as triggerPasswordReset; only the service method called differs.
     */
    @Throws(JSONException::class)
    fun triggerPasswordResetPUT(email: String): Observable<Response<JsonElement>> {
        val type = "application/json".toMediaType()
        val json = JSONObject().apply {
            put("email", email)
        }

        val body = json.toString().toRequestBody(type)

        return apiService.triggerPasswordResetPUT(client, body)
    }

    fun pages(
        filter: Pair<String, String>? = null,
        sort: String? = null,
    ): Observable<Response<PagesResponse>> {
        // The filter pair becomes a bracketed key, e.g. Pair("competitor", "7") gives
        // filter[competitor] = 7; null arguments add nothing, so a call with no arguments sends an
        // empty map.
        return apiService.pages(
            mutableMapOf<String, String>().apply {
                filter?.let {
                    put("filter[${it.first}]", it.second)
                }
                sort?.let {
                    put("sort", it)
                }
            }
        )
    }

    /**
     * Both lists are filled only by teamPages and are never cleared.
     */
    private val cachedCompetitors = mutableListOf<Competitor>()

    private val cachedTeamPages = mutableListOf<Page>()

    // Caches every received page and competitor that is not cached yet
    fun teamPages(): Observable<Response<PagesResponse>> =
        apiService.pages(
            mutableMapOf<String, String>().apply {
                put("filter[hasCompetitor]", "1")
                put("sort", "name")
                put("limit", "35")
            }
        ).doOnNext { response ->
            response.body()?.data?.forEach { page ->
                if (cachedTeamPages.none { it.id == page.id })
                    cachedTeamPages.add(page)
            }
            response.body()?.data?.mapNotNull { it.competitor }?.forEach { competitor ->
                if (cachedCompetitors.none { it.id == competitor.id })
                    cachedCompetitors.add(competitor)
            }
        }

    fun teamPage(competitorId: Int): Observable<Page> {
        // Zero or negative ids fail at once, without a request.
        if (competitorId <= 0) return Observable.error(Exception("Not valid competitor with id $competitorId"))
        // Matches on the page's competitor id, not the page id; a cache hit emits without any
        // network call.
        return cachedTeamPages.firstOrNull { it.competitor?.id == competitorId }
            ?.let {
                Observable.just(it)
            } ?: run {
            // This fallback does not fill the cache; an empty data list makes first() throw
            // NoSuchElementException, while a null body or data gives "Page is null".
            pages(Pair("competitor", competitorId.toString())).map { response ->
                response.body()?.data?.first() ?: throw Exception("Page is null")
            }
        }
    }

    fun competitor(id: Int): Observable<Competitor> {
        // Unlike teamPage, ids are not checked for being positive.
        return cachedCompetitors.firstOrNull { it.id == id }?.let {
            Observable.just(it)
        } ?: run {
            // A cache miss runs teamPages, which also fills both caches as a side effect; an id
            // absent from that response ends in "Competitor not found".
            teamPages().map { response ->
                response.body()?.data?.mapNotNull { it.competitor } ?: emptyList()
            }.map { competitors ->
                competitors.firstOrNull { it.id == id } ?: throw Exception("Competitor not found")
            }
        }
    }

    fun teams(): Observable<Response<TeamsResponse>> {
        return apiService.teams(client)
    }

    fun updateProfile(authToken: String, json: JSONObject): Observable<Response<JsonElement>> {
        val type = "application/json".toMediaType()
        val body = json.toString().toRequestBody(type)

        // authToken is passed unchanged, without the "Bearer " prefix that profile adds.
        return apiService.updateProfile(client, authToken, body)
    }

    fun extendToken(authToken: String): Observable<Response<UserTokenResponse>> {
        return apiService.extendToken(client, authToken)
    }

    /**
     * This client parameter shadows the constructor's client, so the caller's value is sent
     * instead.
     */
    fun locales(client: String): Observable<Response<JsonElement>> {
        return apiService.locales(client)
    }

    fun publisherConsents(client: String): Observable<Response<JsonElement>> {
        return apiService.publisherConsents(client)
    }

    /**
     * Here too the client argument, not the constructor's, goes to the service.
     */
    fun updateConsents(client: String, authToken: String, json: JSONObject): Observable<Response<JsonElement>> {
        val type = "application/json".toMediaType()
        val body = json.toString().toRequestBody(type)

        return apiService.updateConsents(client, authToken, body)
    }
}
