/*
 * Wraps a Retrofit-generated ApiService so callers get RxJava Single results without building
 * query maps, JSON bodies or headers themselves. Every request goes through one OkHttp client with
 * 30-second call, read and write timeouts, then UrlParamsInterceptor, then a logging interceptor.
 * The mutable networkCountryCode is shared state: getConfig overwrites it from a response header,
 * and the schedule, page, content and search calls send it as userCountry. Calling getConfig
 * before those calls makes them use the server-reported country instead of the device locale.
 * Portal id and language are read from settings through the Context on every call, never cached
 * here.
 */
package ag.sportradar.android.spott.api

import ag.sportradar.android.spott.api.interceptor.UrlParamsInterceptor
import ag.sportradar.android.spott.api.model.BoxScoreResponse
import ag.sportradar.android.spott.api.model.CatalogueCategoryResponse
import ag.sportradar.android.spott.api.model.Category
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.CheckAccessResponse
import ag.sportradar.android.spott.api.model.ClientMetaDataResponse
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.EventSchedulePage
import ag.sportradar.android.spott.api.model.ModuleResponse
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.Notifications
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.RelatedContent
import ag.sportradar.android.spott.api.model.SchedulePage
import ag.sportradar.android.spott.api.model.SearchContent
import ag.sportradar.android.spott.api.model.SingleContent
import ag.sportradar.android.spott.api.model.TimelineMarkerResponse
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.parser.GsonParser
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import android.content.Context
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

class Api(private val context: Context, baseUrl: String) {

    /**
     * With level NONE the interceptor forwards requests without logging anything; raising the
     * level enables logging for every call made through this client.
     */
    private val httpLogging = HttpLoggingInterceptor().also {
        it.level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * Interceptors run in the order they are added, so the logging interceptor sees each request
     * after UrlParamsInterceptor has processed it.
     */
    private val httpClient =
        OkHttpClient.Builder()
            .callTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(UrlParamsInterceptor())
            .addInterceptor(httpLogging)
            .build()

    /**
     * The slash is appended because Retrofit resolves ApiService's relative paths against the base
     * URL; with a base ending in "/v1" and no trailing slash, "events" would replace "v1" instead
     * of following it.
     */
    private val apiService = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonParser.create()))
        .client(httpClient)
        .build()
        .create(ApiService::class.java)

    /**
     * country code is set after the config endpoint is called. It uses the OS Locale as default
     * until one is set
     */
    var networkCountryCode = Locale.getDefault().country

    /**
     * endpoint for a config file
     */
    fun getConfig(): Single<Config> = apiService.getConfig().map {
        // OkHttp's toMultimap lowercases header names, which is why the lowercase "x-country-code"
        // lookup below matches however the server capitalises it.
        val headers = it.headers().toMultimap()
        // For a non-2xx status body() is null, so the throw fails the Single, and
        // networkCountryCode keeps its previous value.
        val config: Config = it.body() ?: throw Exception("Config is null")
        config.setResponeHeaders(headers)
        // A successful response without the header resets the code to the locale default rather
        // than keeping an earlier server value.
        networkCountryCode =
            headers["x-country-code"]?.firstOrNull() ?: Locale.getDefault().country

        config
    }

    /**
     * A no-argument call resolves to this overload, because the other one requires metadataId;
     * here the metadata ids are fixed, and dates are sent as plain yyyy-MM-dd days, each omitted
     * when null.
     */
    fun getEventSchedule(
        dateFrom: LocalDate? = null,
        dateTo: LocalDate? = null,
    ): Single<EventSchedulePage> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["sort_direction"] = "asc"
        params["device_category_id"] = "2"
        params["metadata_id"] = "159283,167702"

        dateFrom?.let {
            params["date_from"] = it.toString("yyyy-MM-dd")
        }

        dateTo?.let {
            params["date_to"] = it.toString("yyyy-MM-dd")
        }

        return apiService.events(params)
    }

    /**
     * endpoint to retrieve events
     */
    fun getEventSchedule(
        dateFrom: DateTime? = null,
        dateTo: DateTime? = null,
        schoolId: Int? = null,
        sportId: Int? = null,
        metadataId: String
    ): Single<EventSchedulePage> {
        // Unlike the LocalDate overload, this one takes metadata_id from the caller, adds optional
        // school and cat3_id filters, and sends full timestamps under date_time_from and
        // date_time_to.
        val params: MutableMap<String, String> = mutableMapOf()
        params["sort_direction"] = "asc"
        params["device_category_id"] = "2"
        params["metadata_id"] = metadataId

        schoolId?.let {
            params["school"] = it.toString()
        }

        sportId?.let {
            params["cat3_id"] = it.toString()
        }

        // Joda's ZZ prints the offset with a colon, e.g. +02:00, so the server receives the
        // instant together with its zone.
        dateFrom?.let {
            params["date_time_from"] = it.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        }

        dateTo?.let {
            params["date_time_to"] = it.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        }

        return apiService.events(params)
    }

    /**
     * endpoint to retrieve the schedule
     */
    fun getSchedule(): Single<SchedulePage> {
        // Upcoming-style listing like getScheduleUpcoming, but without a status_id filter and
        // without a date range.
        val params: MutableMap<String, String> = mutableMapOf()
        params["distribution_type_id"] = "1"
        params["limit"] = "100"
        params["sort_direction"] = "asc"
        params["check_client_geo"] = "true"
        params["device_category_id"] = "2"
        // Read at call time, so the value is whatever the last getConfig set, or the locale
        // default if it never ran.
        params["userCountry"] = networkCountryCode

        return apiService.content(params)
    }

    /**
     * endpoint to retrieve a past schedule
     */
    fun getSchedulePast(date: LocalDate? = null): Single<SchedulePage> {
        val params: MutableMap<String, String> = mutableMapOf()
        // Compared with the upcoming calls, this uses distribution type 2, descending order
        // (newest first), only status 3, and adds live2vod.
        params["distribution_type_id"] = "2"
        params["limit"] = "100"
        params["sort_direction"] = "desc"
        params["check_client_geo"] = "true"
        params["device_category_id"] = "2"
        params["status_id"] = "3"
        params["live2vod"] = "true"
        params["userCountry"] = networkCountryCode

        // Using the same day for both bounds limits results to that one day; a null date sends
        // neither bound.
        date?.let {
            params["date_from"] = date.toString("yyyy-MM-dd")
            params["date_to"] = date.toString("yyyy-MM-dd")
        }

        return apiService.content(params)
    }

    /**
     * endpoint to retrieve upcoming schedule
     */
    fun getScheduleUpcoming(date: LocalDate? = null): Single<SchedulePage> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["distribution_type_id"] = "1"
        params["limit"] = "100"
        params["sort_direction"] = "asc"
        params["check_client_geo"] = "true"
        params["device_category_id"] = "2"
        // A comma-separated list of two statuses, where getSchedulePast sends only "3".
        params["status_id"] = "2,3"
        params["userCountry"] = networkCountryCode

        date?.let {
            params["date_from"] = date.toString("yyyy-MM-dd")
            params["date_to"] = date.toString("yyyy-MM-dd")

        }

        return apiService.content(params)
    }

    /**
     * returns a page containing modules
     * @pageId identifies the page to be returned
     */
    fun getPage(pageId: Int, excludeLanguage: Boolean = false): Single<ModulesPage> =
        apiService.getPage(
            excludeLanguage.toString(),
            pageId,
            2,
            PortalSettings.getPortalId(context),
            networkCountryCode
        )

    /**
     * endpoint to retrieve timeline markers
     * @id identifies the content specified
     */
    fun getTimelineMarker(id: Int): Single<TimelineMarkerResponse> {
        return apiService.getTimelineMarker(id)
    }

    /**
     * endpoint to retrieve BoxScore data
     * @id identifies the content specified
     */
    fun getBoxScore(id: Int): Single<BoxScoreResponse> {
        return apiService.getBoxScore(id)
    }

    /**
     * endpoint to retrieve related content info for the specified content
     * @id identifies the content specified
     */
    fun getRelatedContent(id: Int): Single<RelatedContent> {
        // Country is sent so the server can apply its geo check, which ApiService enables for this
        // path.
        return apiService.getRelatedContent(id, networkCountryCode)
    }

    fun getSingleContent(id: Int): Single<SingleContent> {
        return apiService.getSingleContent(id, networkCountryCode)
    }

    /**
     * The auth string becomes the whole Authorization header value, so the caller must include any
     * scheme prefix it needs.
     */
    fun checkAccess(
        auth: String,
        type: String,
        assetId: Int,
        source: String? = null,
        channelId: Int? = null
    ): Single<CheckAccessResponse> {
        // Optional fields are left out of the JSON when null rather than sent as null; contentId
        // stays a JSON number because it is put as an Int.
        val jsonBody = JSONObject().apply {
            put("type", type)
            put("contentId", assetId)
            source?.let { put("source", it) }
            channelId?.let { put("channelId", it) }
        }
        // The media type sets the request's Content-Type to application/json.
        val body =
            jsonBody.toString().toRequestBody("application/json".toMediaType())
        return apiService.checkAccess(auth, body)
    }

    /**
     * endpoint to retrieve catalog of channels with optional query params
     * @queries optional query params
     */
    fun getChannels(queries: Map<String, String> = mapOf()): Single<List<Channel>> {
        return apiService.getChannels(queries)
    }

    /**
     * retrieves the specified channel information
     * @id unique channel identifier
     */
    fun getChannel(id: Int): Single<Channel> {
        return apiService.getChannel(id)
    }

    /**
     * retrieves the specified channel information and epg from begin till end time
     * @id unique channel identifier
     * @start start time, sent in format "yyyy-MM-dd'T'HH:mm:ssZZ"
     * @end end time, sent in format "yyyy-MM-dd'T'HH:mm:ssZZ"
     */
    fun getChannelContentDay(
        id: Int,
        start: DateTime,
        end: DateTime
    ): Single<Channel> {
        // Both bounds use the same offset-bearing format and go out as the startDay and endDay
        // query parameters.
        val from = start.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        val to = end.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        return apiService.getChannelContentDay(id, from, to)
    }

    /**
     * endpoint to retrieve the translations
     */
    fun getTranslations(): Single<TranslationsData> {
        return apiService.getTranslations()
    }

    /**
     * searches the catalogue for the given text
     */
    fun search(text: String): Single<SearchContent> {
        // Language is looked up per call, so a settings change applies to the next search.
        val language = LanguageSettings.getLanguage(context)
        return apiService.search(text, language, networkCountryCode)
    }

    fun inplayerPremiumFeatures(accessFeeIds: List<Int>): Single<PremiumFeatures> {
        // The ids are sent as one comma-joined value, e.g. [3, 7, 12] becomes "3,7,12"; an empty
        // list sends an empty value.
        return apiService.inplayerPremiumFeatures(accessFeeIds.joinToString(","))
    }

    fun categories(): Single<List<Category>> {
        // A null data field is mapped to an empty list, so subscribers never receive null.
        return apiService.categories(PortalSettings.getPortalId(context)).map {
            it.data ?: emptyList()
        }
    }

    fun notifications(): Single<Notifications> {
        return apiService.notifications()
    }

    fun module(id: Int, params: Map<String, String>): Single<ModuleResponse> {
        // Copying keeps the caller's map unchanged; portal_id is set last and overwrites any
        // portal_id the caller passed.
        val queryParams = params.toMutableMap()
        queryParams["portal_id"] = PortalSettings.getPortalId(context).toString()
        return apiService.module(id, queryParams)
    }

    fun clientMetaData(id: Int): Single<ClientMetaDataResponse> {
        return apiService.clientMetaData(id)
    }

    fun catalogueCategories(): Single<CatalogueCategoryResponse> {
        return apiService.catalogueCategories()
    }

    /**
     * The raw Response is returned, so a non-2xx status does not fail the Single and the caller
     * must check the status itself.
     */
    fun cleengUser(): Single<Response<Any>> {
        return apiService.cleengUser()
    }

}
