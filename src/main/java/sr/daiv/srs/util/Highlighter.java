/*
 * Fluent builder: of() wraps the text, turning null into empty, the setters return this, and
 * build() makes one pass over the characters. Marker characters switch between plain and
 * highlighted runs and are not copied. Every other character is appended, and each finished run
 * gets one colour span over its range in the output.
 */
package sr.daiv.srs.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds coloured text from a string with marked parts: in "a{b}c" with marker "{}", "b" gets the
 * highlight colour, "a" and "c" the text colour, and the braces are dropped.
 */
public class Highlighter {

    private final CharSequence text;
    private char open = '{';
    private char close = '}';
    private int highlightColor = Color.RED;
    private int textColor = Color.BLACK;

    private Highlighter(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public static Highlighter of(CharSequence text) {
        return new Highlighter(text);
    }

    /**
     * The first character opens a highlighted part and the second closes it.
     */
    public Highlighter marker(String marker) {
        if (marker == null || marker.length() != 2) {
            throw new IllegalArgumentException("marker needs exactly two characters: " + marker);
        }
        open = marker.charAt(0);
        close = marker.charAt(1);
        return this;
    }

    public Highlighter highlightColor(int color) {
        highlightColor = color;
        return this;
    }

    public Highlighter textColor(int color) {
        textColor = color;
        return this;
    }

    /**
     * Returns a Spannable without the marker characters. Nested opens are treated as plain opens;
     * an open part with no close runs to the end of the text.
     */
    public CharSequence build() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int partStart = 0;
        boolean inside = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // An open while already inside, or a close while outside, falls through to the else
            // branch, so it appears in the output as an ordinary character.
            if (c == open && !inside) {
                colour(out, partStart, textColor);
                // partStart indexes the output, not the input, because dropped markers make the
                // two drift apart. In "a{b}c" the b sits at input 2 but at output 1.
                partStart = out.length();
                inside = true;
            } else if (c == close && inside) {
                colour(out, partStart, highlightColor);
                partStart = out.length();
                inside = false;
            } else {
                out.append(c);
            }
        }
        // Colours the trailing run. An empty text gives an empty builder with no spans.
        colour(out, partStart, inside ? highlightColor : textColor);
        return out;
    }

    /** Colours out from start to its current end, if that range is not empty. */
    private static void colour(SpannableStringBuilder out, int start, int color) {
        if (out.length() > start) {
            out.setSpan(new ForegroundColorSpan(color), start, out.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
