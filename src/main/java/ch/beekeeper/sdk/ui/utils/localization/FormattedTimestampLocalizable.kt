/*
 * Holds a date and a timestamp format type, and hands the formatting to DateUtils only once
 * localize gets a context; as a data class it is equal to another with the same date and format.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import java.util.Date

public data class FormattedTimestampLocalizable(
    private val date: Date,
    private val formatType: TimestampFormatType = TimestampFormatType.LONG_DEFAULT,
) : Localizable {

    override fun localize(context: Context): String {
        return DateUtils.getFormattedTimestamp(context, date, formatType)
    }
}
