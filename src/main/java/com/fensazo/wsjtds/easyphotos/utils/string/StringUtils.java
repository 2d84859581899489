package com.fensazo.wsjtds.easyphotos.utils.string;

/**
 * Helpers that treat null input as no match instead of throwing.
 */
public class StringUtils {
    /** True when text contains part, case-sensitive; false when either is null. */
    public static boolean containsString(String text, String part) {
        return text != null && part != null && text.contains(part);
    }
}
