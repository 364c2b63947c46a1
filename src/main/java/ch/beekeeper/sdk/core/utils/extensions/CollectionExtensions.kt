package ch.beekeeper.sdk.core.utils.extensions

fun <T : Collection<*>> T.takeUnlessEmpty(): T? = takeUnless { it.isEmpty() }

fun <T : CharSequence> T.takeUnlessEmpty(): T? = takeUnless { it.isEmpty() }

/**
 * Calls [action] for each item with the items before and after it (null at the ends).
 */
fun <T> List<T>.forEachWithPrevAndNext(action: (previous: T?, current: T, next: T?) -> Unit) {
    forEachIndexed { index, item ->
        action(getOrNull(index - 1), item, getOrNull(index + 1))
    }
}

/**
 * Whether a list shown from the local store needs fetching: it does while nothing is stored.
 */
fun List<*>.shouldUpdate(): Boolean = isEmpty()
