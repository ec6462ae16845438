/*
 * Turns the JSON error body of a failed Retrofit response into an ApiError that holds one message
 * plus one message per field.
 */
package ag.sportradar.android.spott.api3

import ag.sportradar.android.spott.api3.model.ApiError

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

object ApiUtils {

    @Throws(IOException::class, JSONException::class)
    fun parseApiErrorFrom(response: Response<out Any>) : ApiError {
        val errors = mutableMapOf<String, String>()
        var message = ""

        // string() reads and consumes the body, so it can be parsed only once, and a null body
        // yields an empty message and an empty map.
        val body = response.errorBody()
        if (body != null) {
            val jErrorBody = JSONObject(body.string())
            message = jErrorBody.optString("message2", "").ifBlank {
                jErrorBody.optString("message", "")
            }

            val errorsObj = jErrorBody.optJSONObject("errors")
            if (errorsObj != null) {
                // Keeps only the first entry of each array when it is not blank, so
                // {"email":["taken","bad"]} gives email=taken, and non-array values are skipped.
                errorsObj.keys()?.forEach { key ->
                    val errorArray =  errorsObj.optJSONArray(key)

                    if (errorArray != null) {
                        val error = errorArray.optString(0, "")

                        if (error.isNullOrBlank().not())
                            errors[key] = error
                    }
                }
            }
        }

        return ApiError(message, errors)
    }
}
