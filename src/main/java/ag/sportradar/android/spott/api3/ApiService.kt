/*
 * Declares the HTTP endpoints as a Retrofit interface, where each method maps to one request whose
 * path, headers and body come from its parameters. Most paths start with the client segment, while
 * content access, pages and session calls sit directly under the base URL. Calls return an RxJava
 * Observable that wraps the Retrofit Response, so callers see the status code and error body and
 * can pass a failed response to ApiUtils.parseApiErrorFrom. Authenticated calls take the
 * Authorization header value as an argument, so the caller must supply it on every call.
 */
package ag.sportradar.android.spott.api3

import ag.sportradar.android.spott.api3.response.PagesResponse
import ag.sportradar.android.spott.api3.response.PlayerTokenResponse
import ag.sportradar.android.spott.api3.response.TeamsResponse
import ag.sportradar.android.spott.api3.response.UserSessionResponse
import ag.sportradar.android.spott.api3.response.UserTokenResponse

import android.os.Build

import com.google.gson.JsonElement

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface ApiService {

    @GET("{client}/locales")
    fun locales(@Path("client") client: String) : Observable<Response<JsonElement>>

    @GET("{client}/publisher-consents")
    fun publisherConsents(@Path("client") client: String) : Observable<Response<JsonElement>>

    /**
     * Kotlin fills in the header defaults at the call site, so only client, appVersion and body
     * must be given. With manufacturer Google and model Pixel 7, deviceName becomes Google-Pixel
     * 7.
     */
    @POST("{client}/register")
    fun register(
        @Path("client") client: String,
        @Header("x-ott-app-name") appName: String = "Android App",
        @Header("x-ott-app-version") appVersion: String,
        @Header("x-ott-app-device-name") deviceName: String = "${Build.MANUFACTURER}-${Build.MODEL}",
        @Body body: RequestBody
    ): Observable<Response<JsonElement>>

    /**
     * Sends the same three app headers as register, with the same defaults.
     */
    @POST("{client}/login")
    fun login(
        @Path("client") client: String,
        @Header("x-ott-app-name") appName: String = "Android App",
        @Header("x-ott-app-version") appVersion: String,
        @Header("x-ott-app-device-name") deviceName: String = "${Build.MANUFACTURER}-${Build.MODEL}",
        @Body body: RequestBody
    ): Observable<Response<JsonElement>>

    @GET("{client}/profile")
    fun profile(
        @Path("client") client: String,
        @Header("Authorization") auth: String
    ): Observable<Response<JsonElement>>

    @GET("{client}/teams")
    fun teams(@Path("client") client: String): Observable<Response<TeamsResponse>>

    @GET("{client}/logout")
    fun logout(
        @Path("client") client: String,
        @Header("Authorization") auth: String
    ): Observable<Response<JsonElement>>

    /**
     * The Int contentId goes into the path, so 42 gives contents/42/check-access, and the body is
     * parsed as PlayerTokenResponse.
     */
    @POST("contents/{contentId}/check-access")
    fun checkAccess(
        @Header("Authorization") auth: String,
        @Body body: RequestBody,
        @Path("contentId") contentId: Int
    ): Observable<Response<PlayerTokenResponse>>

    /**
     * Each map entry becomes one query parameter, so an empty map requests pages with no query
     * string.
     */
    @GET("pages")
    fun pages(
        @QueryMap queryMap: Map<String, String>
    ): Observable<Response<PagesResponse>>

    @POST("{client}/extend_token")
    fun extendToken(
        @Path("client") client: String,
        @Header("Authorization") auth: String
    ): Observable<Response<UserTokenResponse>>

    /**
     * Removes one session by id, while deleteSessions below targets the whole sessions collection.
     */
    @DELETE("sessions/{sessionId}")
    fun deleteSession(
        @Path("sessionId") sessionId: String,
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") auth: String
    ): Observable<Response<JsonElement>>

    @DELETE("sessions")
    fun deleteSessions(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") auth: String
    ): Observable<Response<JsonElement>>

    @GET("sessions")
    fun getSessions(
        @Header("Accept") accept: String = "application/json",
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") auth: String,
    ): Observable<Response<UserSessionResponse>>

    @POST("{client}/trigger-password-reset")
    fun triggerPasswordReset(
        @Path("client") client: String,
        @Body body: RequestBody
    ): Observable<Response<JsonElement>>

    /**
     * Uses the same path as triggerPasswordReset but sends PUT, and both take only a body with no
     * Authorization header.
     */
    @PUT("{client}/trigger-password-reset")
    fun triggerPasswordResetPUT(
        @Path("client") client: String,
        @Body body: RequestBody
    ): Observable<Response<JsonElement>>


    @PUT("{client}/consents")
    fun updateConsents(
        @Path("client") client: String,
        @Header("Authorization") auth: String,
        @Body body: RequestBody
    ): Observable<Response<JsonElement>>


    @PATCH("{client}/update-password")
    fun updatePassword(@Path("client") client: String)

    @PATCH("{client}/profile")
    fun updateProfile(
        @Path("client") client: String,
        @Header("Authorization") auth: String,
        @Body body: RequestBody
    ): Observable<Response<JsonElement>>

    @GET("{client}/user")
    fun user(@Path("client") client: String)

    @POST("{client}/user/delete")
    fun deleteUser(@Path("client") client: String)
}
