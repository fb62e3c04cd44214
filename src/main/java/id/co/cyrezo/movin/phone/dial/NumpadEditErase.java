/*
 * Deletes text from a linked NumpadEdit: a click removes the character just before the cursor, and
 * a long click empties it. setNumpadEdit must be called before either click, because both handlers
 * use the stored field.
 */
package id.co.cyrezo.movin.phone.dial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Erase button for a NumpadEdit: a click deletes one character, a long click clears it.
 */
public class NumpadEditErase extends AppCompatImageView implements View.OnClickListener, View.OnLongClickListener {
    private NumpadEdit address;

    public NumpadEditErase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (address.getText().length() > 0) {
            int cursor = address.getSelectionStart();
            // When there is no selection, getSelectionStart returns -1 and the cursor falls back
            // to the end, so "123" gives cursor 3 and loses "3".
            if (cursor == -1) {
                cursor = address.getEditableText().length();
            }
            if (cursor > 0) {
                address.getEditableText().delete(cursor - 1, cursor);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        address.getEditableText().clear();
        // Returning true consumes the long press, so onClick does not also run.
        return true;
    }

    /**
     * Sets the numpadEdit
     *
     * @param address
     */
    public void setNumpadEdit(NumpadEdit address) {
        this.address = address;
    }
}
