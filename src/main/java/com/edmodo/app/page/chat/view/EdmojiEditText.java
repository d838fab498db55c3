/*
 * An edit field that turns typed edmoji codes into rendered edmojis and reports the token under
 * the cursor. A text watcher installed at construction checks the token at the cursor after each
 * change that is not a deletion and, when that token is a complete code, calls insertEdmoji, which
 * outside callers can also use to insert a chosen edmoji. onSelectionChanged passes the selected
 * text or the current token to the listener each time the cursor moves.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.appcompat.widget.AppCompatEditText;

import com.edmodo.app.model.datastructure.chat.Edmoji;
import com.edmodo.app.util.EdmojiUtil;
import com.edmodo.app.util.TextTokenizerUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;

public class EdmojiEditText extends AppCompatEditText {

    public interface CurrentTokenChangedListener {
        void onCurrentTokenChanged(CharSequence token);
    }

    private CurrentTokenChangedListener mListener;
    private TextWatcher mTextWatcher;

    public EdmojiEditText(Context context) {
        this(context, null);
    }

    public EdmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTokenChangedListener(CurrentTokenChangedListener listener) {
        mListener = listener;
    }

    public void insertEdmoji(Edmoji edmoji) {
        Editable editable = getText();
        if (editable == null) return;

        final int selectionStart = getSelectionStart();
        final int selectionEnd = getSelectionEnd();
        // The selection start can lie after its end, so the bounds are put in ascending order
        // before they are used as a replacement range.
        Pair<Integer, Integer> selectionBounds = TextTokenizerUtil.getOrderedSelectionBounds(selectionStart, selectionEnd);

        CharSequence currentToken = TextTokenizerUtil.getSelectionOrCurrentToken(editable, selectionStart, selectionEnd);

        // Append a space at the end to let the user continue typing
        final String edmojiCode = edmoji.getEdmojiCode();
        // The code is rendered as an edmoji span and a space is appended, so codeLength includes
        // that space.
        SpannableStringBuilder charSequence = EdmojiUtil.edmojifyIndividualCode(getContext(), edmojiCode, true).append(" ");
        final int codeLength = charSequence.length();

        final int replaceStart, replaceEnd;
        // A partly typed code is replaced as the whole token around the cursor; otherwise the
        // ordered selection, or the empty range at the cursor, is replaced.
        if (EdmojiUtil.looksLikeStartOfEdmojiCode(currentToken)) {
            replaceStart = TextTokenizerUtil.getCurrentTokenStart(editable, selectionStart);
            replaceEnd = TextTokenizerUtil.getCurrentTokenEnd(editable, selectionStart);

        } else {
            replaceStart = selectionBounds.first;
            replaceEnd = selectionBounds.second;
        }

        // Set to pause the listener so it doesn't call itself again
        removeTextChangedListener(mTextWatcher);

        CharSequence newText = editable.replace(replaceStart, replaceEnd, charSequence, 0, codeLength);
        setText(newText);
        // The cursor lands just past the inserted edmoji and space: replacing a token at 4 to 9
        // with a five-character result puts it at 9.
        setSelection(replaceStart + codeLength);

        // The watcher is added back only after the text and cursor are set, so this insertion
        // never triggers another conversion.
        addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mListener != null) {
            // Runs on every cursor move, including the ones insertEdmoji makes, and gives the
            // selected text when a range is selected, otherwise the token around the cursor.
            CharSequence token = TextTokenizerUtil.getSelectionOrCurrentToken(getText(), selStart, selEnd);
            mListener.onCurrentTokenChanged(token);
        }
    }

    private void init() {
        mTextWatcher = new TextWatcherAdapter() {

            // Declare a flag for if the user is erasing characters
            private boolean mErasing;

            // A deletion replaces count characters with fewer, so a backspace (count 1, after 0)
            // marks erasing and stops the next check from re-converting a code the user is
            // deleting.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Set the flag to true if user is erasing characters
                mErasing = after < count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence currentToken = TextTokenizerUtil.getCurrentToken(editable, getSelectionStart());

                // Conversion needs both a non-deleting change and a token at the cursor that is a
                // complete edmoji code.
                if (!mErasing &&
                        EdmojiUtil.isEdmojiCode(currentToken)) {

                    // Insert matching edmoji
                    insertEdmoji(EdmojiUtil.getEdmojiForCode(currentToken.toString()));
                }
            }
        };

        addTextChangedListener(mTextWatcher);
    }
}
