/*
 * Builds a message by appending an int and then a suffix character to a base string.
 */
package app.compose;

public final class MessageUtils {

    public static String formatIndexMessage(String base, int index, char suffix) {
        StringBuilder sb = new StringBuilder(base);
        sb.append(index);
        sb.append(suffix);
        return sb.toString();
    }
}
