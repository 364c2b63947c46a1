/*
 * Exposes post and comment translations as locally stored single items that can refresh themselves
 * from the server, and removes stored translations. Each getter builds a persisted-Realm query on
 * the "id" field and wraps it in a RealmResultsSingleItemData. It then attaches an updater lambda
 * that requests a translation into targetLanguage through call and commits the result with a
 * create-or-update transaction. The delete methods commit a delete-if-exists transaction keyed on
 * the same "id" field. languageUtils must be injected in init before targetLanguage or any updater
 * reads it.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context

import ch.beekeeper.sdk.core.data.RealmResultsSingleItemData
import ch.beekeeper.sdk.core.data.SingleItemData
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.database.transactions.DeleteIfExistsTransaction
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentTranslationRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostTranslationRealmModel
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.core.utils.extensions.trueOrNull
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent

import io.reactivex.Completable

import javax.inject.Inject

class TranslationController(context: Context) : BaseController(context) {

    @Inject
    lateinit var languageUtils: LanguageUtils

    /**
     * Injection runs during construction, so languageUtils is set before any getter or updater can
     * read targetLanguage.
     */
    init {
        context.provideUIComponent().inject(this)
    }

    /**
     * Evaluated on every access, so an updater run later asks for whatever target language is
     * current at that moment.
     */
    val targetLanguage: String
        get() = languageUtils.getTranslationTargetLanguage()

    /**
     * The flag is passed through trueOrNull() instead of as a plain Boolean.
     */
    fun getPostTranslation(postId: Int, richTextFeatureFlagEnabled: Boolean): SingleItemData<PostTranslationRealmModel> {
        val translationQuery = persistedRealm
            .where(PostTranslationRealmModel::class.java)
            .equalTo("id", postId)
        // The updater is only stored here, not run, so this method returns without any network
        // traffic.
        val data = RealmResultsSingleItemData<PostTranslationRealmModel>(translationQuery)
        // Fetches the translation from the server and stores it locally
        data.updater = {
            call(client.translations.getPostTranslation(postId, targetLanguage, richTextFeatureFlagEnabled.trueOrNull()))
                .flatMapCompletable { postTranslation ->
                    realmTransactionHandler.commit(CreateOrUpdateTransaction(postTranslation))
                }
        }
        return data
    }

    /**
     * Follows the same query-then-updater path as the post getter, but the comment endpoint takes
     * no rich-text flag.
     */
    fun getCommentTranslation(commentId: Int): SingleItemData<CommentTranslationRealmModel> {
        val translationQuery = persistedRealm
            .where(CommentTranslationRealmModel::class.java)
            .equalTo("id", commentId)
        val data = RealmResultsSingleItemData<CommentTranslationRealmModel>(translationQuery)
        // Fetches the translation from the server and stores it locally
        data.updater = {
            call(client.translations.getCommentTranslation(commentId, targetLanguage))
                .flatMapCompletable { commentTranslation ->
                    realmTransactionHandler.commit(CreateOrUpdateTransaction(commentTranslation))
                }
        }
        return data
    }

    /**
     * Works only on the local store and makes no server call, so a later update on the matching
     * getter fetches the translation again.
     */
    fun deletePostTranslation(postId: Int): Completable =
        realmTransactionHandler.commit(DeleteIfExistsTransaction(PostTranslationRealmModel::class.java, "id", postId))

    fun deleteCommentTranslation(commentId: Int): Completable =
        realmTransactionHandler.commit(DeleteIfExistsTransaction(CommentTranslationRealmModel::class.java, "id", commentId))
}
