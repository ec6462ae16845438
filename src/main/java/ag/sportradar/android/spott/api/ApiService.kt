/*
 * Declares the HTTP endpoints as Retrofit methods whose paths are relative to the base URL
 * configured in Api, each returning an RxJava Single that emits one response. Some paths carry
 * fixed query strings such as check_client_geo=true, and Retrofit appends the @Query and @QueryMap
 * parameters after them. getConfig and cleengUser return Response wrappers, which expose status
 * and headers and do not fail on non-2xx; the other methods emit the Gson-parsed body and fail the
 * Single on an error status.
 */
package ag.sportradar.android.spott.api

import ag.sportradar.android.spott.api.model.BoxScoreResponse
import ag.sportradar.android.spott.api.model.CatalogueCategoryResponse
import ag.sportradar.android.spott.api.model.CategoriesResponse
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
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Interface of endpoints
 */
interface ApiService {

    /**
     * Each map entry becomes one query parameter; an empty map adds none.
     */
    @GET("epg/channels")
    fun getChannels(@QueryMap queries: Map<String, String>): Single<List<Channel>>

    /**
     * The fixed content=true stays in the path, and startDay and endDay are appended after it.
     */
    @GET("epg/channel/{id}/?content=true")
    fun getChannelContentDay(
        @Path("id") channelId: Int,
        @Query("startDay") beginTime: String,
        @Query("endDay") endTime: String
    ): Single<Channel>

    @GET("epg/channel/{id}")
    fun getChannel(@Path("id") channelId: Int): Single<Channel>

    /**
     * excludeLanguage is sent as a request header, not a query parameter; Api passes the Boolean
     * as "true" or "false".
     */
    @GET("page/{page-id}/content")
    fun getPage(
        @Header("excludeLanguage") excludeLanguage: String,
        @Path("page-id") pageId: Int,
        @Query("device_category_id") deviceCategoryId: Int,
        @Query("portal_id") portalId: Int,
        @Query("userCountry") userCountry: String
    ): Single<ModulesPage>

    /**
     * The Response wrapper is what lets Api read the x-country-code header alongside the body.
     */
    @GET("mobileapp-config")
    fun getConfig(): Single<Response<Config>>

    @GET("events")
    fun events(@QueryMap params: Map<String, String>): Single<EventSchedulePage>

    @GET("content")
    fun content(@QueryMap params: Map<String, String>): Single<SchedulePage>

    @GET("content/{id}/timeline-marker")
    fun getTimelineMarker(@Path("id") contentId: Int): Single<TimelineMarkerResponse>

    @GET("content/{id}/boxscore")
    fun getBoxScore(@Path("id") contentId: Int): Single<BoxScoreResponse>

    /**
     * The geo check is fixed in the path, and the caller-supplied userCountry is the country it is
     * checked against.
     */
    @GET("content/{id}/related-content?check_client_geo=true")
    fun getRelatedContent(
        @Path("id") contentId: Int,
        @Query("userCountry") userCountry: String
    ): Single<RelatedContent>

    @GET("content/{id}?check_client_geo=true")
    fun getSingleContent(
        @Path("id") contentId: Int,
        @Query("userCountry") userCountry: String
    ): Single<SingleContent>

    /**
     * The body is a ready-made RequestBody, so the Gson converter does not serialise it; Api
     * builds it from a JSONObject.
     */
    @POST("checkaccess")
    fun checkAccess(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): Single<CheckAccessResponse>

    @GET("search?check_client_geo=true")
    fun search(
        @Query("q") query: String,
        @Query("language") language: String,
        @Query("userCountry") userCountry: String
    ): Single<SearchContent>

    @GET("translations?group_id=12")
    fun getTranslations(): Single<TranslationsData>

    /**
     * Takes the ids as one comma-separated string, joined in Api.
     */
    @GET("inplayer/premiumfeatures")
    fun inplayerPremiumFeatures(
        @Query("purchased_access_fee_id") accessFeeIds: String
    ): Single<PremiumFeatures>

    /**
     * Returns the wrapper object; Api unwraps its data list and turns null into an empty list.
     */
    @GET("categories")
    fun categories(@Query("portal_id") portalId: Int): Single<CategoriesResponse>

    @GET("push-channels")
    fun notifications(): Single<Notifications>

    /**
     * Api adds portal_id to the map before calling this.
     */
    @GET("module/{id}/content")
    fun module(@Path("id") id: Int, @QueryMap params: Map<String, String>): Single<ModuleResponse>

    @GET("catalogue/client-metadata/{id}")
    fun clientMetaData(@Path("id") id: Int): Single<ClientMetaDataResponse>

    @GET("catalogue/categories")
    fun catalogueCategories(): Single<CatalogueCategoryResponse>

    @GET("cleeng/user")
    fun cleengUser(): Single<Response<Any>>
}
