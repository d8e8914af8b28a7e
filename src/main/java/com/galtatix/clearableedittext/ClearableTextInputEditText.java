/*
 * Gives TextInputEditText the same clear-icon behaviour as ClearableEditText: a right-hand icon
 * shows while the field holds text and hides when it is empty, and a release over that icon
 * empties the field. The constructors all end in the three-argument one, which reads the custom
 * icon and the focus rule from XML. Every change of visibility goes through updateClearIcon, which
 * also keeps clearIconVisible in step. That flag is what isClearIconTouched checks and what
 * ClearIconSavedState carries across recreation.
 */
package com.galtatix.clearableedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtatix.wabi.virtual_number.R;

public class ClearableTextInputEditText extends TextInputEditText implements TextWatcher {

    /**
     * Used whenever no XML drawable was resolved.
     */
    @DrawableRes
    private static final int clearIconRes = R.drawable.ic_clear;
    private Drawable clearIconDrawable;
    /**
     * Taps near the right edge are ignored unless this is true.
     */
    private boolean clearIconVisible = false;
    /**
     * Defaults to true: the icon then appears on focus changes only when focus is gained.
     */
    private boolean drawWhenFocused = true;

    public ClearableTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    public ClearableTextInputEditText(Context context) {
        // Passing null attrs falls back to theme defaults only.
        this(context, null);
    }

    public ClearableTextInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.ClearableTextInputEditText, defStyle, 0);

        if (typedArray.hasValue(R.styleable.ClearableTextInputEditText_clearIconDrawable)) {
            clearIconDrawable = typedArray.getDrawable(
                    R.styleable.ClearableTextInputEditText_clearIconDrawable);
            if(clearIconDrawable != null) {
                // Registers this view for the drawable's invalidation callbacks.
                clearIconDrawable.setCallback(this);
            }
        }
        drawWhenFocused = typedArray.getBoolean(R.styleable.ClearableTextInputEditText_clearIconDrawWhenFocused, true);
        // Every attribute is read before recycle, after which the array is unusable.
        typedArray.recycle();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Wraps the state only while visible; a hidden icon restores to the field default false.
        return clearIconVisible ? new ClearIconSavedState(superState, true) : superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Unwrapped state goes straight to the superclass, and the icon stays hidden.
        if (!(state instanceof ClearIconSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final ClearIconSavedState ss = (ClearIconSavedState) state;
        // The superclass part is restored before the icon is reapplied.
        super.onRestoreInstanceState(ss.getSuperState());

        clearIconVisible = ss.isClearIconVisible();
        updateClearIcon(clearIconVisible);
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        // Reacts only while focused: a non-empty text shows the icon and empty text hides it.
        if (hasFocus()) {
            updateClearIcon(!(TextUtils.isEmpty(text)));
        }
    }

    /**
     * TextWatcher requires these two callbacks; they do nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Example: text "hi", enabled, drawWhenFocused true and focus arriving gives (false ||
        // true) && true && true, so the icon shows.
        updateClearIcon(
                ((!drawWhenFocused || focused) &&
                        !(TextUtils.isEmpty(getText().toString()))) &&
                        isEnabled()
        );
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hit clears the field and changes the event to ACTION_CANCEL. Returning false without
        // calling super keeps the release from reaching TextInputEditText.
        if (isClearIconTouched(event) && isEnabled()) {
            setText(null);
            event.setAction(MotionEvent.ACTION_CANCEL);
            // Covers the unfocused case, where onTextChanged does not hide the icon.
            updateClearIcon(false);
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconTouched(MotionEvent event) {
        boolean touched = false;

        if (clearIconVisible && event.getAction() == MotionEvent.ACTION_UP) {
            // Hit when the truncated x is at or past width minus compound right padding; with
            // width 300 and padding 48, x 252 hits.
            touched = (int) event.getX() >=
                    (getWidth() - getCompoundPaddingRight());
        }

        return touched;
    }

    /**
     * Only this method and restore change clearIconVisible, keeping the flag and the drawable
     * together.
     */
    private void updateClearIcon(boolean visible) {

        if (visible) {
            if(clearIconDrawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearIconDrawable, null);
            }
            else {
                setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, clearIconRes, 0);
            }
        } else {
            // Clears every compound slot when hiding.
            setCompoundDrawables(null, null, null, null);
        }

        clearIconVisible = visible;
    }


    /**
     * The visibility byte follows the superclass state in the Parcel, and reading uses the same
     * order.
     */
    protected static class ClearIconSavedState extends View.BaseSavedState {
        private final boolean clearIconVisible;

        ClearIconSavedState(Parcelable parcelable, boolean clearIconVisible) {
            super(parcelable);
            this.clearIconVisible = clearIconVisible;
        }

        private ClearIconSavedState(Parcel in) {
            super(in);
            this.clearIconVisible = in.readByte() != 0;
        }

        boolean isClearIconVisible() {
            return clearIconVisible;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (clearIconVisible ? 1 : 0));
        }

        /**
         * The framework looks up CREATOR to unparcel this state.
         */
        public final static Parcelable.Creator<ClearIconSavedState> CREATOR
                = new Creator<ClearIconSavedState>() {

            public ClearIconSavedState createFromParcel(Parcel in) {
                return new ClearIconSavedState(in);
            }

            @Override
            public ClearIconSavedState[] newArray(int size) {
                return new ClearIconSavedState[size];
            }

        };
    }


}
