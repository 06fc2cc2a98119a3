// Stand-in for the static key helpers of AlivcPlayer's native player com.alivc.player.TBMPlayer.
// The native crypto is not here: the client rand is random, and the other values are derived from
// their inputs (Base64 and MD5), so equal inputs give equal values.
package com.alivc.player;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class TBMPlayer {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** 16 random bytes as hex. */
    public static String getClientRand() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    /** The client rand in the form sent to the server. */
    public static String getEncryptRand(String clientRand) {
        return Base64.encodeToString(clientRand.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The stream key: MD5 of the client rand, the server's rand and the stream's plaintext. */
    public static String getKey(String clientRand, String serverRand, String plaintext) {
        return hex(md5(clientRand + serverRand + plaintext));
    }

    /** The decryption round count: the stream's complexity when it is a number, else 0. */
    public static int getCircleCount(String clientRand, String serverRand, String complexity) {
        try {
            return Integer.parseInt(complexity.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
