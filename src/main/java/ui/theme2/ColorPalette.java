/*
 * Holds the app's fixed colors as long values parsed from hex strings, and passes them to m_2.d
 * and m_2.h to create darkScheme and lightScheme.
 */
package ui.theme2;

import android.graphics.Color;

import d1.l_2;
import d1.m_2;

import kotlin.jvm.internal.Intrinsics;

import w1.k0_2;

public final class ColorPalette {
    private static final long black = parseColor("#000000");
    private static final long blushPink = parseColor("#F4D4D2");
    private static final long cream = parseColor("#F2F1F0");
    private static final long gray = parseColor("#888888");
    /**
     * Reuses gray's already parsed value rather than parsing the string again.
     */
    private static final long defaultGray = gray;
    private static final long emerald = parseColor("#0DB75E");
    private static final long green = parseColor("#008000");
    private static final long lightGray = parseColor("#DDDDDD");
    private static final l_2 lightScheme;
    private static final long mediumGray = parseColor("#AAAAAA");
    private static final long mintTint = parseColor("#CCE6CC");
    private static final long paleGray = parseColor("#EEEEEE");
    private static final long red = parseColor("#C5281C");
    private static final long silver = parseColor("#CCCCCC");
    private static final long white = parseColor("#FFFFFF");
    /**
     * Java runs static initializers in textual order, so this line must stay below black, red and
     * white. Moved above them, it would read zeros.
     */
    private static final l_2 darkScheme = m_2.d(black, 0, black, 0, black, white, red, white, white, white, white, red, 10, null);

    static {
        // Same argument pattern as darkScheme with black and white swapped, while red stays in the
        // same two positions.
        lightScheme = m_2.h(white, 0, white, 0, white, white, red, black, black, black, black, red, 10, null);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown string. A six-digit
     * "#0DB75E" becomes the opaque int 0xFF0DB75E, which is then passed to k0_2.b.
     */
    public static final long parseColor(String colorString) {
        Intrinsics.checkNotNullParameter(colorString, "colorString");
        return k0_2.b(Color.parseColor(colorString));
    }
}
