package ch.beekeeper.sdk.core.utils.compressors

/**
 * Shrinks media before upload.
 */
interface Compressor {

    /**
     * The medium could not be compressed; the original can be uploaded instead.
     */
    class CompressionException(message: String, cause: Throwable? = null) : Exception(message, cause)
}
