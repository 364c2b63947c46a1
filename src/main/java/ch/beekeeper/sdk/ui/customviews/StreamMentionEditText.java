package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.utils.MentionUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A text field where "@" starts a mention: the words typed after it are completed from the users
 * its adapter suggests. Choosing the adapter's search entry asks for a full search instead
 * ({@link #getSearchRequests()}); its result comes back through {@link #addMention}. Images the
 * keyboard inserts are reported by {@link #getImages()}.
 */
public class StreamMentionEditText extends AppCompatMultiAutoCompleteTextView {

    /** What the adapter's search entry completes to: it asks for a full search instead. */
    public static final String SEARCH_ALL_USERS = "\u0000search";

    private final PublishSubject<String> searchRequests = PublishSubject.create();
    private final PublishSubject<Uri> images = PublishSubject.create();

    public StreamMentionEditText(Context context) {
        this(context, null);
    }

    public StreamMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new MentionTokenizer());
    }

    /** The words typed after "@" each time the user asks to search all users for them. */
    public Observable<String> getSearchRequests() {
        return searchRequests;
    }

    public Observable<Uri> getImages() {
        return images;
    }

    /**
     * Puts a mention of [username] where the cursor is, in place of the "@" and the [search] typed
     * before it, if they are there.
     */
    public void addMention(String username, String displayName, String search) {
        Editable text = getText();
        int end = Math.max(getSelectionEnd(), 0);
        String typed = MentionUtils.MENTION_TRIGGER + (search == null ? "" : search);
        int start = end >= typed.length() && text.subSequence(end - typed.length(), end).toString().equals(typed)
                ? end - typed.length() : end;
        CharSequence mention = mention(username);
        text.replace(start, end, mention);
        setSelection(start + mention.length());
    }

    @Override
    protected void replaceText(CharSequence text) {
        if (SEARCH_ALL_USERS.contentEquals(text)) {
            int end = getSelectionEnd();
            int start = new MentionTokenizer().findTokenStart(getText(), end);
            searchRequests.onNext(getText().subSequence(Math.min(start + 1, end), end).toString());
            return;
        }
        super.replaceText(mention(text.toString().substring(1)));
    }

    /** "@username" marked as a mention, and the space after it. */
    private CharSequence mention(String username) {
        SpannableStringBuilder mention = new SpannableStringBuilder().append(MentionUtils.MENTION_TRIGGER).append(username);
        mention.setSpan(new StreamMentionSpan(username, ContextCompat.getColor(getContext(), R.color.link)),
                0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mention.append(' ');
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) return null;
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[]{"image/*"});
        return InputConnectionCompat.createWrapper(connection, outAttrs, (info, flags, opts) -> {
            if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    info.requestPermission();
                } catch (SecurityException e) {
                    return false;
                }
            }
            images.onNext(info.getContentUri());
            return true;
        });
    }

    /** A token is "@" and the word after it, with "@" at the start or after a space. */
    private static final class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            for (int i = cursor - 1; i >= 0; i--) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) return cursor;
                if (c == MentionUtils.MENTION_TRIGGER && (i == 0 || Character.isWhitespace(text.charAt(i - 1)))) return i;
            }
            return cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            for (int i = cursor; i < text.length(); i++) {
                if (Character.isWhitespace(text.charAt(i))) return i;
            }
            return text.length();
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text;
        }
    }
}
