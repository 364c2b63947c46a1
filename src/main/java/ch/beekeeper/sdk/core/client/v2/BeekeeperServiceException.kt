/*
 * Carries an error answer's HTTP status so that callers can test for 400, 403 and 404 without
 * comparing the numbers themselves.
 */
package ch.beekeeper.sdk.core.client.v2

/**
 * An error answer of the backend: its HTTP status code, and the message and error code its body
 * carries.
 */
class BeekeeperServiceException(
    val statusCode: Int,
    message: String?,
    val errorCode: String? = null,
) : Exception(message) {

    val isBadRequest: Boolean get() = statusCode == 400

    val isNotFoundError: Boolean get() = statusCode == 404

    fun isForbidden() = statusCode == 403
}
