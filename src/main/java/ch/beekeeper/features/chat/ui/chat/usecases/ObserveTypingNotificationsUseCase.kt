/*
 * Turns a chat's typing notifications into a stream of optional typing messages. The repository
 * stream gives the IDs of users who are composing, and the profile lookup gives the known
 * profiles. Each subscription stores its latest value in a local variable of the
 * observableWithDestroyer block and calls the shared emit function. That function matches the two
 * values and emits only when the result changes. Both subscriptions, and every profile request
 * made on the way, are owned by the destroyer that the block receives.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.TypingNotification
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem.TypingMessage
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.observableWithDestroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.ListLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Observable

import javax.inject.Inject

class ObserveTypingNotificationsUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<ObserveTypingNotificationsUseCase.Params, Observable<Optional<TypingMessage>>>()
{
    override fun buildUseCase(params: Params): Observable<Optional<TypingMessage>> =
        observableWithDestroyer { emitter, destroyer ->
            var typingUserIds = emptyList<String>()
            // Null means no profile list has arrived yet, so typing IDs that arrive first are kept
            // but produce nothing until profiles exist.
            var profiles: List<SimpleProfileRealmModel>? = null
            // It starts as null, and getTypingMessage also returns null when nobody is typing, so
            // an initial empty typing state emits nothing because null equals null.
            var lastMessage: TypingMessage? = null

            // Emits only when the typing message differs from the last emitted one.
            fun emitTypingMessages() {
                val currentProfiles = profiles ?: return
                // Typing users without a loaded profile are left out, and sorting by name keeps
                // the order of avatars and names independent of the profile list's order.
                val typingProfiles = currentProfiles
                    .filter { it.userId in typingUserIds }
                    .sortedBy { it.name }
                val typingMessage = getTypingMessage(params.chatId, typingProfiles)
                if (typingMessage != lastMessage) {
                    lastMessage = typingMessage
                    // The Optional can wrap null, so an emission also tells subscribers that
                    // typing has stopped.
                    emitter.onNext(Optional(typingMessage))
                }
            }

            observeTypingNotifications(
                chatId = params.chatId,
                destroyer = destroyer,
                onTypingUsersChanged = { newTypingUserIds ->
                    typingUserIds = newTypingUserIds
                    emitTypingMessages()
                }
            )
            observeProfiles(
                destroyer = destroyer,
                onProfilesChanged = { newProfiles ->
                    profiles = newProfiles
                    emitTypingMessages()
                }
            )
        }

    /**
     * Returns null when no typing user matched a profile; with two or more typers the message is
     * marked animated.
     */
    private fun getTypingMessage(
        chatId: ChatId,
        profiles: List<SimpleProfileRealmModel>,
    ): TypingMessage? {
        if (profiles.isEmpty()) {
            return null
        }

        val avatarUrls = profiles.map { it.avatarUrl }
        val label = getLabel(chatId, profiles)
        val isAnimated = profiles.size > 1
        return TypingMessage(avatarUrls, label, isAnimated)
    }

    private fun getLabel(chatId: ChatId, profiles: List<SimpleProfileRealmModel>): Localizable? =
        when (chatId) {
            is ChatId.UserChatId -> {
                // No displayed label for 1:1 chats.
                null
            }

            else -> {
                // This size is never zero here because the caller returns early on an empty list.
                // For example, one typer shows their name, exactly two show "A, B", and three or
                // more show the generic string.
                when (profiles.size) {
                    1 -> profiles.first().getLocalizableName()

                    // Only a size equal to this constant reaches this branch, so it is an exact
                    // match rather than an upper limit.
                    MAX_NAMES_TO_DISPLAY -> ListLocalizable(
                        original = profiles.map { it.getLocalizableName() },
                        separator = DISPLAY_NAME_SEPARATOR,
                    )

                    else -> StringResLocalizable(R.string.message_multiple_users_typing)
                }
            }
        }

    private fun observeProfiles(
        destroyer: Destroyer,
        onProfilesChanged: (List<SimpleProfileRealmModel>) -> Unit,
    ) {
        simpleProfileLookupUseCase.invoke()
            .observeOn(schedulerProvider.computation())
            .subscribeWithExceptionLogging { profiles ->
                onProfilesChanged(profiles)
            }
            .ownedBy(destroyer)
    }

    private fun observeTypingNotifications(
        chatId: ChatId,
        destroyer: Destroyer,
        onTypingUsersChanged: (List<String>) -> Unit,
    ) {
        // Each emission is a full list of notifications, and it replaces the previous set of
        // typing IDs rather than being merged with it.
        chatRepository.getTypingNotifications(chatId)
            .observeOn(schedulerProvider.computation())
            .subscribeWithExceptionLogging { typingNotifications ->
                val typingUserIds = typingNotifications
                    .filter { it.state == TypingNotification.State.COMPOSING }
                    .mapNotNull { it.userId }
                // Profiles are requested for the typing IDs on every notification emission, and
                // each request's subscription is owned by the destroyer.
                simpleProfileLookupUseCase.requestProfiles(typingUserIds)
                    .subscribe()
                    .ownedBy(destroyer)
                // This runs right after the request starts, not after it completes. A typer whose
                // profile is still missing stays hidden until the profile stream emits a list that
                // contains them.
                onTypingUsersChanged(typingUserIds)
            }
            .ownedBy(destroyer)
    }

    companion object {
        private const val DISPLAY_NAME_SEPARATOR = ", "
        private const val MAX_NAMES_TO_DISPLAY = 2
    }

    data class Params(val chatId: ChatId)
}
