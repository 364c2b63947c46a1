/*
 * A form input that shows a boolean field as a checkbox and writes the checked state back on
 * commit.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.widget.CheckBox
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper

/** A yes/no field of a form. */
class MaterialCheckboxView(context: Context) : MaterialInputView(context) {

    private val checkBox = CheckBox(context)

    init {
        addView(checkBox)
        addWarning()
    }

    override fun bind(field: InviteUserWrapper.Field) {
        checkBox.text = field.label
        // Any value other than true, null included, shows as unchecked.
        checkBox.isChecked = field.value == true
        checkBox.isEnabled = field.isEditable
    }

    override fun commitValue() {
        // Writes nothing when no field is bound.
        field?.value = checkBox.isChecked
    }
}
