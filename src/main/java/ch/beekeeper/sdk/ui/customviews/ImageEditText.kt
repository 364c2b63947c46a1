/*
 * An edit text that reports two streams: the content URIs of images the keyboard commits, and
 * every selection change as a range. Image support is declared in onCreateInputConnection. Its
 * wrapper requests read permission when the keyboard grants it, then emits the URI. The selection
 * subject is a BehaviorSubject created on first use, so a new subscriber first receives the latest
 * range.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A text field that also takes images from the keyboard (stickers, GIFs) and tells when its
 * selection changes.
 */
open class ImageEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /**
     * A PublishSubject, so images committed while no one subscribes are not kept.
     */
    private val imageSubject = PublishSubject.create<Uri>()
    /**
     * Nullable because onSelectionChanged can run before this initializer does.
     */
    private var selectionSubject: BehaviorSubject<IntRange>? = null

    /** The text being edited; a text field always has one. */
    override fun getText(): Editable = super.getText()!!

    /** Images the keyboard inserted. */
    val images: Observable<Uri>
        get() = imageSubject

    /** The selection (from its start to its end, the end not included) each time it changes. */
    val selectedRange: Observable<IntRange>
        get() = selectionSubjectOrCreate()

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // The .. operator builds a closed range, so a caret at 4 gives 4..4 and a selection from 2
        // to 5 gives 2..5.
        selectionSubjectOrCreate().onNext(selStart..selEnd)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // With no base connection, there is nothing to wrap.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // Tells the keyboard that images of any type may be committed here.
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
        return InputConnectionCompat.createWrapper(connection, outAttrs) { info: InputContentInfoCompat, flags, _ ->
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    info.requestPermission()
                } catch (e: SecurityException) {
                    // Returning false tells the keyboard the content was not accepted, and nothing
                    // is emitted.
                    return@createWrapper false
                }
            }
            imageSubject.onNext(info.contentUri)
            true
        }
    }

    // The selection callback can come from the base constructor, before fields are set.
    private fun selectionSubjectOrCreate(): BehaviorSubject<IntRange> =
        selectionSubject ?: BehaviorSubject.create<IntRange>().also { selectionSubject = it }
}
