package com.seltetix.liaoqu.util;

import android.text.TextUtils;

import com.seltetix.liaoqu.model.preferences.Preferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Hashing for the request signature and the password, pattern checks, and the chat keyword check
 * over the keywords that the server data brings ("keywords", a '|' separated list).
 */
public class RegexUtils {

    /**
     * The MD5 of the UTF-8 text as lower-case hex.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x keeps two characters per byte: 10 gives "0a" and a negative byte such as -1
                // gives "ff", so 16 bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Unchecked, so callers need no catch clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The password as it is sent and kept by the server: its digest, never the clear text.
     */
    public static String encrypt(String password) {
        return digest(password);
    }

    public static boolean isMatch(String input, String regex) {
        // Null input is no match; Pattern.matches needs the whole input to match, so "\\d+" fails
        // on "12a".
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Folds full-width and other look-alike characters into their plain forms, so that a keyword
     * cannot hide behind them, and trims the text.
     */
    public static String filter(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKC).trim();
    }

    /**
     * True when the text holds one of the stored keywords (letters compared without case).
     */
    public static boolean matches(String text) {
        String keywords = Preferences.getString("keywords");
        // No stored keywords or no text means no match.
        if (TextUtils.isEmpty(keywords) || text == null) {
            return false;
        }
        String lower = text.toLowerCase();
        // split drops trailing empty entries but keeps inner ones: "a||b" gives "a", "" and "b".
        for (String keyword : keywords.split("\\|")) {
            // An empty keyword is contained in every text, so it is skipped.
            if (!keyword.isEmpty() && lower.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
