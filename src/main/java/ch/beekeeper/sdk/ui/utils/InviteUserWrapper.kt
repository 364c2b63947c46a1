/*
 * Builds the form model for inviting a user. Each Field writes its value straight into user
 * through its own lambda, and isValidValue checks the value by field type.
 */
package ch.beekeeper.sdk.ui.utils

import android.content.Context
import android.util.Patterns
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.ui.R

/**
 * The user an admin invites and the form fields that fill it in: name and email (both
 * required) and whether the new user is an administrator.
 */
class InviteUserWrapper(context: Context) {

    val user = UserRealmModel()

    /**
     * Fields are listed as name, email, admin flag. Name and email expect a String or null; any
     * other type fails the cast.
     */
    val customFields: List<Field> = listOf(
        Field(context.getString(R.string.label_invite_name), TYPE_TEXT, isRequired = true) { value ->
            user.name = value as String?
        },
        Field(context.getString(R.string.label_invite_email), TYPE_EMAIL, isRequired = true) { value ->
            user.email = value as String?
        },
        Field(context.getString(R.string.label_invite_admin), TYPE_CHECKBOX, isRequired = false) { value ->
            user.isGlobalAdmin = value == true
        },
    )

    /** One input of the form; setting [value] writes it into the user. */
    class Field(
        val label: String,
        val type: String?,
        val isRequired: Boolean,
        val isEditable: Boolean = true,
        private val apply: (Any?) -> Unit,
    ) {
        // Stores the value first, then applies it to user. Setting null clears name or email; the
        // admin flag becomes true only for the Boolean true.
        var value: Any? = null
            set(newValue) {
                field = newValue
                apply(newValue)
            }

        /** Whether the value is filled in as the field's type needs (a checkbox always is). */
        val isValidValue: Boolean
            get() = when (type) {
                // A checkbox is valid whatever its value; isRequired plays no part in this check.
                TYPE_CHECKBOX -> true
                // Email needs a String matching Android's Patterns.EMAIL_ADDRESS; text and unknown
                // types need a non-blank String.
                TYPE_EMAIL -> (value as? String)?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } == true
                else -> !(value as? String).isNullOrBlank()
            }
    }

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_EMAIL = "email"
        const val TYPE_CHECKBOX = "checkbox"
    }
}
