/*
 * Turns a Retrofit call into a Single that executes it blocking. Each subscription and each retry
 * executes a clone, because a Retrofit Call can run only once. execute turns an error answer into
 * a BeekeeperServiceException.
 */
package ch.beekeeper.sdk.core.client.v2

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.Single

import java.io.IOException

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * Runs Retrofit calls as Singles. A call runs when the Single is subscribed, on the subscribing
 * thread; an error answer fails it with a [BeekeeperServiceException].
 */
class APIManager @Inject constructor() {

    /**
     * @param retries how often a call that failed on the network (an IOException) is tried again;
     * error answers are not retried.
     */
    fun <T> call(call: Call<T>, retries: Int): Single<T> =
        Single
            .fromCallable { execute(call.clone()) }
            .retry(retries.toLong()) { it is IOException }

    /**
     * call retries only IOException, so what is thrown here fails at once.
     */
    private fun <T> execute(call: Call<T>): T {
        val response = call.execute()
        if (!response.isSuccessful) {
            throw response.toServiceException()
        }
        // A successful answer with no body, such as a 204, fails with IllegalStateException naming
        // the request URL.
        return response.body() ?: throw IllegalStateException("Empty body in the answer to ${call.request().url}")
    }

    private fun Response<*>.toServiceException(): BeekeeperServiceException {
        val text = errorBody()?.string().orEmpty()
        // Text that is not JSON, or JSON that is not an object, gives null, and then the raw text
        // or the HTTP message is used. For example {"message":"No access","error":"E1"} gives
        // message "No access" and errorCode "E1".
        val json = runCatching { JsonParser.parseString(text) as JsonObject }.getOrNull()
        return BeekeeperServiceException(
            statusCode = code(),
            message = json?.get("message")?.asString ?: text.ifEmpty { message() },
            errorCode = json?.get("error")?.asString,
        )
    }
}
