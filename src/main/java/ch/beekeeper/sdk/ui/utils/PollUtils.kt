/*
 * Moves poll option texts through a Bundle under one key and compares option lists by text only.
 * Null and empty lists compare equal, and a missing key reads back as no options.
 */
package ch.beekeeper.sdk.ui.utils

import android.os.Bundle
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel

/** Poll options as the poll editor hands them over, and their comparison. */
object PollUtils {

    /**
     * Key shared by toBundle and fromBundle.
     */
    private const val KEY_TEXTS = "texts"

    /** Whether both polls offer the same answers in the same order. */
    fun equals(first: List<PollOptionRealmModel>?, second: List<PollOptionRealmModel>?): Boolean =
        first.orEmpty().map { it.text } == second.orEmpty().map { it.text }

    /**
     * Only the texts are saved; other fields of the options are lost.
     */
    fun toBundle(options: List<PollOptionRealmModel>): Bundle =
        Bundle().apply { putStringArrayList(KEY_TEXTS, ArrayList(options.map { it.text })) }

    /** New options (not stored yet) with the texts of the bundle. */
    fun fromBundle(bundle: Bundle): List<PollOptionRealmModel> =
        bundle.getStringArrayList(KEY_TEXTS).orEmpty().map { PollOptionRealmModel(text = it) }
}
