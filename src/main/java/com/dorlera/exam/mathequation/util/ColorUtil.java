package com.dorlera.exam.mathequation.util;

import java.awt.Color;
import java.util.Locale;

/**
 * Utility class to deal with MathEX color attributes.
 */
public final class ColorUtil {
    private ColorUtil() {}

    /**
     * Appends the hex value of the passed in color component to {@code builder}, padding values below 16 with a leading zero.
     *
     * @param builder the buffer the hex value should be appended to.  (non-null)
     * @param colorValue the value of the color component between 0 and 255.
     */
    public static void appendColorHex(StringBuilder builder, int colorValue) {
        if (builder == null) {
            throw new RuntimeException("builder cannot be null.");
        }
        // Pads single digits, e.g. 10 becomes "0A". Values above 255 give more than two digits.
        if (colorValue < 16) {
            builder.append('0');
        }
        builder.append(Integer.toHexString(colorValue).toUpperCase());
    }

    /**
     * Returns the specified color as a string.
     *
     * @param color the color to form a string for.  (non-null)
     *
     * @return the specified color as a string.
     */
    public static String colorToString(Color color) {
        StringBuilder buffer = new StringBuilder(20);

        buffer.append('#');
        appendColorHex(buffer, color.getRed());
        appendColorHex(buffer, color.getGreen());
        appendColorHex(buffer, color.getBlue());

        // Upper-cased per component and then lower-cased here; e.g. Color(255, 10, 0) becomes
        // "#ff0a00". Alpha is ignored.
        return buffer.toString().toLowerCase(Locale.US);
    }

    /**
     * Returns the Java color for the passed in color name.
     *
     * @param colorName the color name to return the Java color for.  This currently can be the hex color of the color.  (non-null string)
     *
     * @return the Java color that corresponds to {@code colorName}.  Will not be <tt>null</tt>.
     */
    public static Color getColorFromName(String colorName) {
        if (colorName == null) {
            throw new RuntimeException("colorName cannot be null.");
        }
        Color color = null;
        // Only '#' forms are accepted, so prefixes that Color.decode also takes, such as "0x", end
        // in the exception below. Three-digit input such as "#fff" is read as the number 0xFFF,
        // not expanded.
        if (colorName.startsWith("#")) {
            try {
                color = Color.decode(colorName);
            } catch (NumberFormatException e) {
                // Malformed hex falls through to the same "Invalid color" exception as a missing
                // '#'.
                color = null;
            }
        }
        if (color == null) {
            throw new RuntimeException("Invalid color: '" + colorName + '\'');
        }
        return color;
    }
}
