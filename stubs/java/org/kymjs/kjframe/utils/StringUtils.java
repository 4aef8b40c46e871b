// Stand-in for KJFrame's StringUtils: the emptiness test the app uses on strings and on the text of
// its input fields.
package org.kymjs.kjframe.utils;

public class StringUtils {

    /**
     * True for null, for "" and for text made only of whitespace.
     */
    public static boolean isEmpty(CharSequence input) {
        if (input == null) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isWhitespace(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
