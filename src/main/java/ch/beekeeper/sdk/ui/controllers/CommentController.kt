/*
 * Reads comments by id from the persisted realm and edits them through a server call. The server's
 * answer is committed with CreateOrUpdateTransaction, and the returned Completable completes after
 * that commit. If the call fails, nothing is stored.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.client.v2.dto.EditComment
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import io.reactivex.Completable

/** The comments of posts: read from the local store, edited on the server. */
class CommentController(context: Context) : BaseController(context) {

    /**
     * findFirst gives null when no comment with that id is stored.
     */
    fun getComment(commentId: Int): CommentRealmModel? =
        persistedRealm.where(CommentRealmModel::class.java).equalTo("id", commentId).findFirst()

    /** Stores the comment as the server answers, once it took the new text. */
    fun editComment(commentId: Int, text: String): Completable =
        call(client.comments.update(commentId, EditComment(text)))
            .flatMapCompletable { comment -> realmTransactionHandler.commit(CreateOrUpdateTransaction(comment)) }
}
