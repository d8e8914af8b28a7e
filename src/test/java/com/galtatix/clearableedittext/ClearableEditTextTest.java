/*
 * Robolectric tests that build each clearable field from the real attributes of its element in the
 * address form layout, under the app theme. Each test then drives the field through focus, text
 * and touch. The helpers find the element in the parsed layout, read the right-hand compound
 * drawable as the clear icon, and send an ACTION_UP at a given x. The name field must hide its
 * icon once unfocused; the street field keeps it.
 */
package com.galtatix.clearableedittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galtatix.wabi.virtual_number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * Both clearable fields built as the address form's layout declares them, each from its own
 * element of that layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

    @Test
    public void nameFieldShowsIconWhileFocusedWithTextAndClearsOnTouch() throws Exception {
        Context context = themedContext();
        ClearableEditText field = new ClearableEditText(context,
                attributesOf(context, R.id.customer_name_input));
        // Laid out 400 pixels wide, so a touch at x 395 falls at the right edge where the clear
        // icon sits.
        field.layout(0, 0, 400, 100);

        field.requestFocus();
        field.setText("Jane Doe");
        assertNotNull(rightIcon(field));

        field.clearFocus();
        assertNull(rightIcon(field));

        // Focus is restored so the name field, which shows its icon only while focused, has the
        // icon back before the touch.
        field.requestFocus();
        touchUp(field, 395);
        assertEquals("", field.getText().toString());
        assertNull(rightIcon(field));
    }

    @Test
    public void addressFieldKeepsIconWhenUnfocusedAndClearsOnTouch() throws Exception {
        Context context = themedContext();
        ClearableTextInputEditText field = new ClearableTextInputEditText(context,
                attributesOf(context, R.id.street_input));
        field.layout(0, 0, 400, 100);

        field.requestFocus();
        field.setText("Main Street");
        field.clearFocus();
        // The layout sets clearIconDrawWhenFocused to false for this field.
        assertNotNull(rightIcon(field));

        // No refocus here: this field already shows its icon while unfocused, and the touch is
        // expected to clear it anyway.
        touchUp(field, 395);
        assertEquals("", field.getText().toString());
        assertNull(rightIcon(field));
    }

    private static Context themedContext() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /** The attributes of the element with the given id in the address form layout. */
    private static AttributeSet attributesOf(Context context, int id) throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(R.layout.activity_address_input);
        // Walks every parser event; only start tags carry attributes, so the others are skipped.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                // Compares the attribute's name resource with android:id and its resource value
                // with the wanted id, so the match does not depend on how the id is written in the
                // XML.
                if (parser.getAttributeNameResource(i) == android.R.attr.id
                        && parser.getAttributeResourceValue(i, 0) == id) {
                    // The parser is left positioned on this element, which is what the returned
                    // attribute set reads from.
                    return Xml.asAttributeSet(parser);
                }
            }
        }
        // Fails the test outright when the layout has no such element, rather than build a field
        // from no attributes.
        throw new AssertionError("no element with id " + id);
    }

    private static Object rightIcon(EditText field) {
        // Index 2 of the compound drawables is the right-hand one, where the clear icon is drawn.
        return field.getCompoundDrawables()[2];
    }

    private static void touchUp(EditText field, float x) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP with no preceding DOWN, at y 50, which is mid-height of the 100-pixel
        // layout.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
