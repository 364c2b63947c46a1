/*
 * Body for PostService.update: the fields of CreatePost, with poll options and uuid always null,
 * plus the files attached to the post.
 */
package ch.beekeeper.sdk.core.client.v2.dto

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel

internal class EditPost(
    title: String,
    text: String,
    labels: List<String>,
    media: List<MediumRealmModel>,
    val files: List<FileAttachmentRealmModel>
) : CreatePost(title, text, labels, media, null, null)
