/*
 * Concrete binding for the voice-call layout: on construction over an inflated root it walks the
 * view tree once, gathers thirty views into an array indexed by the table below, and hands them,
 * cast to their types, to the base constructor. The layout has no variables or expressions, so the
 * rebind cycle only sets and clears a dirty flag under a lock on this object.
 */
package id.co.cyrezo.movin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import id.co.cyrezo.movin.R;

public class ActivityVoiceCallBindingImpl extends ActivityVoiceCallBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
        // needs no entry, so 29 ids plus the root give the count of 30 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_caller, 1);
        sViewsWithIds.put(R.id.status_calling, 2);
        sViewsWithIds.put(R.id.icon_profile, 3);
        sViewsWithIds.put(R.id.layout_dialpad_show, 4);
        sViewsWithIds.put(R.id.numpad_one, 5);
        sViewsWithIds.put(R.id.numpad_two, 6);
        sViewsWithIds.put(R.id.numpad_three, 7);
        sViewsWithIds.put(R.id.numpad_four, 8);
        sViewsWithIds.put(R.id.numpad_five, 9);
        sViewsWithIds.put(R.id.numpad_six, 10);
        sViewsWithIds.put(R.id.numpad_seven, 11);
        sViewsWithIds.put(R.id.numpad_eight, 12);
        sViewsWithIds.put(R.id.numpad_nine, 13);
        sViewsWithIds.put(R.id.numpad_star, 14);
        sViewsWithIds.put(R.id.numpad_zero, 15);
        sViewsWithIds.put(R.id.numpad_sharp, 16);
        sViewsWithIds.put(R.id.layout_icon_mode, 17);
        sViewsWithIds.put(R.id.speaker_layout, 18);
        sViewsWithIds.put(R.id.icon_speaker, 19);
        sViewsWithIds.put(R.id.dialpad_layout, 20);
        sViewsWithIds.put(R.id.icon_dialpad, 21);
        sViewsWithIds.put(R.id.mute_layout, 22);
        sViewsWithIds.put(R.id.icon_mute, 23);
        sViewsWithIds.put(R.id.transfer_layout, 24);
        sViewsWithIds.put(R.id.icon_transfer, 25);
        sViewsWithIds.put(R.id.layout_icon_end_call, 26);
        sViewsWithIds.put(R.id.end_call_voice, 27);
        sViewsWithIds.put(R.id.icon_end_call, 28);
        sViewsWithIds.put(R.id.webViewVoice, 29);
    }

    public ActivityVoiceCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds each mapped view under root and stores it at its slot in an array of
        // 30, which must exceed the largest index, 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's alphabetical parameter order, not slot order:
        // dialpadLayout is bindings[20] because R.id.dialpad_layout maps to 20, and containerVoice
        // is the root in slot 0. The 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (android.webkit.WebView) bindings[29]
            );
        // Clears the root's plain view tag; setRootTag then attaches this binding to the root, and
        // invalidateAll requests the first rebind.
        this.containerVoice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock invalidateAll uses; with no expressions
        // in the layout there are no views to update afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run after the base constructor returns, so this all-ones value is set and
     * then replaced by 0x1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
