/*
 * MessageBubbleViewHolder turns SMALL into 2, LARGE into 8 and DIFFERENT_GROUPS into 16 dp of
 * padding.
 */
package ch.beekeeper.features.chat.ui.chat.models

/** The gap between two neighbouring messages in the list. */
enum class MessageSpacing {
    SAME_GROUP_LARGE_TIME_GAP,
    SAME_GROUP_SMALL_TIME_GAP,
    DIFFERENT_GROUPS,
}
