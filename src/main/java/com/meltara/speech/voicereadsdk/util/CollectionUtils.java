/*
 * Static helpers: null-tolerant emptiness checks, truncation with an ellipsis, and copying plain
 * text to the clipboard.
 */
package com.meltara.speech.voicereadsdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Cuts text longer than maxLength to its first maxLength characters followed by "…".
     */
    public static String truncate(String text, int maxLength) {
        // Null and empty text come back as they are; truncate("abcdef", 4) gives "abcd…", and a
        // text of exactly maxLength characters stays whole.
        if (isEmpty(text) || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "…";
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with a null label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
