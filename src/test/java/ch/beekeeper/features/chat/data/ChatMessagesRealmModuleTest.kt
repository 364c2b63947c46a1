/*
 * Opens a Realm in a temporary folder with only ChatMessagesRealmModule's classes and checks how
 * those classes are stored. A message with a nested attachment and attachment version is copied in
 * and read back as generated proxy subclasses. It is then upserted by its primary key and copied
 * out as a plain object. A class without a primary key is rejected by copyToRealmOrUpdate. The
 * single test relies on this order, since the upsert and detach steps reuse the first stored row.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel
import ch.beekeeper.features.chat.data.dbmodels.AttachmentVersionRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy
import io.realm.ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy
import io.realm.ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** A realm with ChatMessagesRealmModule gets its classes and copies through the module's mediator. */
class ChatMessagesRealmModuleTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The realm is lazy because folder.root is only available once the TemporaryFolder rule has
     * created the folder before the test runs.
     */
    private val realm by lazy {
        Realm.getInstance(
            RealmConfiguration.Builder().directory(folder.root).name("messages.realm")
                .modules(ChatMessagesRealmModule()).build(),
        )
    }

    /**
     * Closing releases the Realm instance before the rule deletes the folder afterwards.
     */
    @After
    fun close() = realm.close()

    @Test
    fun messagesAreStoredAsProxiesUpsertedByKeyAndCopiedOutAsPlainModels() {
        val message = ChatMessageRealmModel(
            serializedMessageId = "m1",
            body = "hello",
            attachment = AttachmentRealmModel(id = 7, versions = RealmList(AttachmentVersionRealmModel(url = "thumb"))),
        )
        // copyToRealmOrUpdate copies the whole object graph, so the attachment and its version
        // become managed rows too.
        realm.executeTransaction { it.copyToRealmOrUpdate(message) }

        // The query follows the attachment link to match the nested id 7.
        val stored = realm.where(ChatMessageRealmModel::class.java).equalTo("attachment.id", 7).findFirst()!!
        assertTrue(stored is ch_beekeeper_features_chat_data_dbmodels_ChatMessageRealmModelRealmProxy)
        assertTrue(stored.attachment is ch_beekeeper_features_chat_data_dbmodels_AttachmentRealmModelRealmProxy)
        assertTrue(stored.attachment!!.versions!![0] is ch_beekeeper_features_chat_data_dbmodels_AttachmentVersionRealmModelRealmProxy)

        // The primary key makes a second copy update the stored row in place.
        realm.executeTransaction {
            it.copyToRealmOrUpdate(ChatMessageRealmModel(serializedMessageId = "m1", body = "edited"))
        }
        assertEquals(1L, realm.where(ChatMessageRealmModel::class.java).count())
        assertSame(stored, realm.where(ChatMessageRealmModel::class.java).findFirst())
        // stored is the managed object read earlier, and it shows the new body without being
        // queried again.
        assertEquals("edited", stored.body)

        val detached = realm.copyFromRealm(stored)
        // copyFromRealm yields the model class itself, not a proxy, detached from the realm.
        assertEquals(ChatMessageRealmModel::class.java, detached.javaClass)
        assertEquals("edited", detached.body)

        // AttachmentVersionRealmModel has no primary key, so it cannot be upserted.
        assertThrows(IllegalArgumentException::class.java) {
            realm.executeTransaction { it.copyToRealmOrUpdate(AttachmentVersionRealmModel(url = "x")) }
        }
    }
}
