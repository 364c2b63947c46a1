/*
 * Compares and checks lists of media, treating a null list as empty. So null and an empty list are
 * equal, and a null list holds no failed media. Equality looks at ids only.
 */
package ch.beekeeper.sdk.core.utils

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel

object MediumUtil {

    /**
     * Whether a medium has no stored file to show, because its upload or processing failed.
     */
    fun containsFailedMedia(media: List<MediumRealmModel>?): Boolean =
        media.orEmpty().any { it.url.isNullOrEmpty() }

    /**
     * Whether both lists hold the same media in the same order.
     */
    fun equals(first: List<MediumRealmModel>?, second: List<MediumRealmModel>?): Boolean =
        first.orEmpty().map { it.id } == second.orEmpty().map { it.id }
}
