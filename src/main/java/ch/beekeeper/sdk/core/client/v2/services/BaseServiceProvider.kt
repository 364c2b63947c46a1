package ch.beekeeper.sdk.core.client.v2.services

import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient

import io.reactivex.Single

import retrofit2.Call

internal abstract class BaseServiceProvider<T>(
    private val apiManager: APIManager,
    client: BeekeeperClient,
    retrofitClass: Class<T>
) {
    /**
     * Created once per provider and reused for every call.
     */
    protected val service : T = client.getService(retrofitClass)

    /** Executes the given Retrofit-call through the [APIManager].
     * @param retries Number of retries handed to the [APIManager].
     * */
    protected fun <ReturnType> call(call : Call<ReturnType>, retries: Int = 0) : Single<ReturnType> {
        return apiManager.call(call, retries)
    }

    /**
     * Utility function, that splits the input into chunks. Returns a list of all the returned values in one list.
     * */
    protected fun <ReturnType, InputType> callInChunks(
        input: Set<InputType>,
        chunkSize: Int,
        getCall: (List<InputType>) -> Call<ReturnType>
    ): Single<List<ReturnType>> {
        // chunked() throws if chunkSize is 0 or negative. With 250 inputs and a chunk size of 100
        // there are 3 calls of 100, 100 and 50 items. The result holds one entry per chunk, not a
        // flattened list. merge() collects in completion order, not input order. Empty input
        // yields an empty list and makes no call.
        return input
            .chunked(chunkSize)
            .map { chunk ->
                call(getCall(chunk))
            }.let { singles ->
                Single.merge(singles)
                    .collectInto(mutableListOf<ReturnType>()) { list, result ->
                        (list as MutableList<ReturnType>).add(result)
                    }
            }
    }
}
