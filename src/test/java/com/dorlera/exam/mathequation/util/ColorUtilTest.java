/*
 * Tests ColorUtil's conversion between Color and "#rrggbb" text and its two-digit hex appender,
 * including the exact messages for refused input.
 */
package com.dorlera.exam.mathequation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Color;

import org.junit.Test;

public class ColorUtilTest {
    private static void assertRejected(String message, Runnable call) {
        assertEquals(message, assertThrows(RuntimeException.class, call::run).getMessage());
    }

    @Test
    public void colorsTurnIntoLowerCaseHexAndBack() {
        // The alpha of 7 is dropped: colorToString writes only red, green and blue in lower case,
        // and reading it back gives an opaque colour.
        Color color = new Color(255, 10, 0, 7);
        assertEquals("#ff0a00", ColorUtil.colorToString(color));
        assertEquals(new Color(255, 10, 0), ColorUtil.getColorFromName("#ff0a00"));

        StringBuilder builder = new StringBuilder();
        // Each value becomes two upper-case hex digits, so 10 gives 0A and 171 gives AB, leaving
        // 0AAB.
        ColorUtil.appendColorHex(builder, 10);
        ColorUtil.appendColorHex(builder, 171);
        assertEquals("0AAB", builder.toString());
    }

    @Test
    public void onlyHashColorNamesAreRead() {
        // Only names starting with # are read, so bare hex, colour words and non-hex digits are
        // all refused with the input quoted.
        assertRejected("Invalid color: 'ff0a00'", () -> ColorUtil.getColorFromName("ff0a00"));
        assertRejected("Invalid color: 'blue'", () -> ColorUtil.getColorFromName("blue"));
        assertRejected("Invalid color: '#zz0000'", () -> ColorUtil.getColorFromName("#zz0000"));
        assertRejected("colorName cannot be null.", () -> ColorUtil.getColorFromName(null));
        assertRejected("builder cannot be null.", () -> ColorUtil.appendColorHex(null, 1));
    }
}
