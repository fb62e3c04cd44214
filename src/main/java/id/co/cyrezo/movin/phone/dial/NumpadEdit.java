/*
 * An EditText that takes focus and shows a cursor but never opens the soft keyboard on focus. Both
 * constructors reach setShowSoftInputOnFocus, so inflation from XML gets it too.
 */
package id.co.cyrezo.movin.phone.dial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The dialer's number field: typed into by the numpad's digits and erase button, so it keeps the
 * soft keyboard closed.
 */
public class NumpadEdit extends AppCompatEditText {

    public NumpadEdit(Context context) {
        this(context, null);
    }

    public NumpadEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }
}
