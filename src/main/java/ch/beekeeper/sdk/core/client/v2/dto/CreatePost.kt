/*
 * Request body for creating a post, sent by PostService.create; EditPost extends it, passing null
 * for the poll options and uuid.
 */
package ch.beekeeper.sdk.core.client.v2.dto

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel

internal open class CreatePost(
    private val title: String,
    private val text: String,
    private val labels: List<String>,
    private val media: List<MediumRealmModel>,
    private val options: List<PollOptionRealmModel>?,
    private val uuid: String?
){

}
