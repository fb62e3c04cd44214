/*
 * Numpad key button that types its own label into a linked NumpadEdit. Whenever the label changes,
 * onTextChanged installs a fresh DialKeyListener holding the label's first character. A click
 * inserts that character at the field's cursor, and a long press on the "0" key inserts "+"
 * instead. The surrounding layout supplies the field through setNumpadEdit.
 */
package id.co.cyrezo.movin.phone.dial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class NumpadDigit extends AppCompatButton {
    private NumpadEdit numpadEdit;

    public NumpadDigit(Context context) {
        super(context);
        this.setLongClickable(true);
    }

    public NumpadDigit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setLongClickable(true);
    }

    public NumpadDigit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLongClickable(true);
    }

    public NumpadEdit getNumpadEdit() { return numpadEdit; }
    public void setNumpadEdit(NumpadEdit numpadEdit) {
        this.numpadEdit = numpadEdit;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Empty text keeps the earlier listeners; a non-empty label replaces them, so the key code
        // follows the latest label.
        if (text != null && text.length() >= 1) {
            DialKeyListener dialKeyListener = new DialKeyListener();

            this.setOnClickListener(dialKeyListener);
            this.setOnTouchListener(dialKeyListener);

            // Only a key whose label equals "0" gets a long-press handler.
            if ("0".equals(text)) {
                this.setOnLongClickListener(dialKeyListener);
            }
        }
    }

    private class DialKeyListener implements OnClickListener, OnTouchListener, OnLongClickListener {
        final char mKeyCode;
        private boolean mIsDtmfStarted = false;

        DialKeyListener() {
            // Taken once, when the listener is built: label "5" gives '5', and a label longer than
            // one character contributes only its first character.
            mKeyCode = NumpadDigit.this.getText().subSequence(0, 1).charAt(0);
        }

        @Override
        public void onClick(View v) {
            if (NumpadDigit.this.numpadEdit != null) {
                int start = NumpadDigit.this.numpadEdit.getSelectionStart();
                // A selection start of -1 means there is no cursor, so the character is appended:
                // with "081" and no cursor it goes in at index 3, giving "0812".
                if (start == -1) start = NumpadDigit.this.numpadEdit.length();
                if (start >= 0) {
                    NumpadDigit.this.numpadEdit.getEditableText().insert(start, String.valueOf(mKeyCode));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (NumpadDigit.this.numpadEdit != null) {
                int start = NumpadDigit.this.numpadEdit.getSelectionStart();
                if (start == -1) start = NumpadDigit.this.numpadEdit.length();
                if (start >= 0) {
                    NumpadDigit.this.numpadEdit.getEditableText().insert(start, "+");
                    // Returning true consumes the long press, so releasing the key does not also
                    // fire onClick; a long press on 0 gives "+" rather than "+0".
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isServiceReady()) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN && !mIsDtmfStarted) {
                mIsDtmfStarted = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsDtmfStarted = false;
            }
            // Always returns false, so the button's own click and long-click handling still run
            // after the press flag is updated.
            return false;
        }

        private boolean isServiceReady() {
            return true;
        }
    }
}
