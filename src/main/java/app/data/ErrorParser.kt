package app.data

import com.squareup.moshi.JsonAdapter
import com.welredor.android.common.model.RequestError
import retrofit2.HttpException

/**
 * Reads the error body of a failed request.
 */
object ErrorParser {
    /**
     * An [ApiException] with the server's code and message when the body is a [RequestError];
     * otherwise the HTTP failure itself.
     */
    fun parse(error: HttpException, adapter: JsonAdapter<RequestError>): Throwable {
        val body = try {
            error.response()?.errorBody()?.string()?.let { adapter.fromJson(it) }
        } catch (e: Exception) {
            null
        }
        return if (body == null) error else ApiException(body.code, body.c(), error)
    }
}
