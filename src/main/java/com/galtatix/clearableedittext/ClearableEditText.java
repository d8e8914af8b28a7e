/*
 * Adds a clear icon to an AppCompat edit field: the icon sits in the right compound-drawable slot
 * while the field has text, and releasing a touch over it empties the field. All three
 * constructors end in the three-argument one, which reads the icon and the drawWhenFocused flag
 * from XML once. The clearIconVisible flag is written through updateClearIcon from text changes,
 * focus changes, icon taps and state restore, and isClearIconTouched reads it to decide whether a
 * tap hits the icon. Saved instance state carries that flag in ClearIconSavedState, but only when
 * it is true.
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
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtatix.wabi.virtual_number.R;

public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Fallback icon, used when the XML gives no clearIconDrawable or it resolves to null.
     */
    @DrawableRes
    private static final int clearIconRes = R.drawable.ic_clear;
    /**
     * Stays null unless the clearIconDrawable attribute is set.
     */
    private Drawable clearIconDrawable;
    /**
     * True while the icon is shown; touch handling ignores the right edge while this is false.
     */
    private boolean clearIconVisible = false;
    /**
     * True by default: focus changes then show the icon only when gaining focus. When false, a
     * focus change shows it for any non-empty, enabled field.
     */
    private boolean drawWhenFocused = true;

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super so getContext() and the view are ready for obtainStyledAttributes.
        readAttributes(attrs, defStyle);
    }

    public ClearableEditText(Context context) {
        // Null attrs leave only theme and style defaults, so no custom icon and drawWhenFocused
        // stays true.
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        // The platform editTextStyle default keeps the look of a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.ClearableEditText, defStyle, 0);

        // The hasValue check keeps clearIconDrawable null when unset, which makes updateClearIcon
        // use clearIconRes.
        if (typedArray.hasValue(R.styleable.ClearableEditText_clearIconDrawable)) {
            clearIconDrawable = typedArray.getDrawable(
                    R.styleable.ClearableEditText_clearIconDrawable);
            if(clearIconDrawable != null) {
                // Lets the drawable invalidate this view when it changes, for example while
                // animating.
                clearIconDrawable.setCallback(this);
            }
        }
        drawWhenFocused = typedArray.getBoolean(
                R.styleable.ClearableEditText_clearIconDrawWhenFocused, true);
        // The TypedArray must not be read after recycle, so every attribute is read first.
        typedArray.recycle();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // When the icon is hidden the plain super state is returned, and restore then leaves the
        // flag at false.
        return clearIconVisible ? new ClearIconSavedState(superState, true) : superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State without the wrapper means the icon was hidden at save time, so only the superclass
        // restores.
        if (!(state instanceof ClearIconSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final ClearIconSavedState ss = (ClearIconSavedState) state;
        // The super part is restored first so the text is back before the icon is drawn again.
        super.onRestoreInstanceState(ss.getSuperState());

        clearIconVisible = ss.isClearIconVisible();
        // Setting the flag alone does not redraw anything; updateClearIcon puts the drawable back
        // in the right slot.
        updateClearIcon(clearIconVisible);
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        if (hasFocus()) {
            updateClearIcon(!(TextUtils.isEmpty(text)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Visibility is decided before super runs. Example with drawWhenFocused true and text "abc":
     * losing focus gives (false || false), so the icon hides. With drawWhenFocused false the first
     * term is true, so the icon stays while the text is non-empty and the view is enabled.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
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
        // On an icon tap the text is cleared, the event is marked as cancelled and super is
        // skipped, so TextView never handles this release.
        if (isClearIconTouched(event) && isEnabled()) {
            setText(null);
            event.setAction(MotionEvent.ACTION_CANCEL);
            // setText(null) hides the icon through onTextChanged only when focused; this call also
            // hides it without focus.
            updateClearIcon(false);
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only a release (ACTION_UP) counts, and only while the icon shows. getCompoundPaddingRight
     * covers the right padding plus the drawable and its padding. With width 400 and compound
     * padding 60, any x of 340 or more hits.
     */
    private boolean isClearIconTouched(MotionEvent event) {
        boolean touched = false;

        if (clearIconVisible && event.getAction() == MotionEvent.ACTION_UP) {
            // The cast drops the fraction, so x 339.9 becomes 339 and misses.
            touched = (int) event.getX() >=
                    (getWidth() - getCompoundPaddingRight());
        }

        return touched;
    }

    private void updateClearIcon(boolean visible) {

        // Intrinsic bounds size the icon to its own width and height; the 0 and null arguments
        // leave the other slots empty.
        if (visible) {
            if(clearIconDrawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearIconDrawable, null);
            }
            else {
                setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, clearIconRes, 0);
            }
        } else {
            // Hiding sets all four compound slots to null, not only the right one.
            setCompoundDrawables(null, null, null, null);
        }

        clearIconVisible = visible;
    }


    /**
     * Parcels the superclass state, then one byte for the visibility flag; the Parcel constructor
     * reads them back in that order.
     */
    protected static class ClearIconSavedState extends View.BaseSavedState {
        private final boolean clearIconVisible;

        ClearIconSavedState(Parcelable parcelable, boolean clearIconVisible) {
            super(parcelable);
            this.clearIconVisible = clearIconVisible;
        }

        private ClearIconSavedState(Parcel in) {
            super(in);
            // Any non-zero byte reads back as visible.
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
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel on restore.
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
