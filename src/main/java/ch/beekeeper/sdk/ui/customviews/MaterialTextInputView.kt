/*
 * A form input that edits a field's text in an EditText, with an email keyboard when the field is
 * of email type.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.text.InputType
import android.widget.EditText
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper

/** A text field of a form; its value is the trimmed text. */
class MaterialTextInputView(context: Context) : MaterialInputView(context) {

    private val input = EditText(context)

    init {
        addView(input)
        addWarning()
    }

    override fun bind(field: InviteUserWrapper.Field) {
        input.hint = field.label
        input.inputType = if (field.type == InviteUserWrapper.TYPE_EMAIL) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            InputType.TYPE_CLASS_TEXT
        }
        // A value that is not a String shows as an empty field.
        input.setText(field.value as? String)
        input.isEnabled = field.isEditable
    }

    override fun commitValue() {
        // Trimmed, so "  a " commits "a" and text made only of spaces commits an empty string.
        field?.value = input.text.toString().trim()
    }
}
