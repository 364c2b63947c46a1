/*
 * Base for form inputs bound to an InviteUserWrapper.Field. Setting field calls the subclass's
 * bind to show it, and commitValue writes the entered value back into that same field object. A
 * required-field warning can be shown or hidden; subclasses add their input first and then call
 * addWarning, so the warning sits below it.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper

/** One input of a form, bound to a form [field]; [commitValue] writes what was entered into it. */
abstract class MaterialInputView(context: Context) : LinearLayout(context) {

    private val warning = TextView(context).apply {
        setText(R.string.label_required_field)
        setTextColor(ContextCompat.getColor(context, R.color.error_bar_background))
        // Hidden until showRequiredWarning is called.
        visibility = View.GONE
    }

    var field: InviteUserWrapper.Field? = null
        set(value) {
            field = value
            // Setting the field to null calls no bind, so the input keeps showing the previous
            // value.
            if (value != null) bind(value)
        }

    init {
        // Stacks the input and the warning from top to bottom.
        orientation = VERTICAL
    }

    /** Adds the warning below the input; subclasses call it after adding their input. */
    protected fun addWarning() = addView(warning)

    protected abstract fun bind(field: InviteUserWrapper.Field)

    abstract fun commitValue()

    fun showRequiredWarning() {
        warning.visibility = View.VISIBLE
    }

    fun hideRequiredWarning() {
        warning.visibility = View.GONE
    }
}
