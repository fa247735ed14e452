package com.nordano.ired.common.network;

import java.util.Locale;

/**
 * Picks the backend from a prefix typed before the user name, for example "qa:me@example.com".
 * The prefix ends with a colon, which no e-mail address contains, so an address is never taken
 * for a prefix. A name without a known prefix uses index 0.
 *
 * Every index is served by the one server URL set by the system property "ired.server.url"; the
 * table only decides which index is stored for the later calls.
 */
public class UrlPrefixUtils {

    public static final String SERVER_URL_PROPERTY = "ired.server.url";

    /**
     * The stand-in server on this machine. No trailing slash: the request paths start with one.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8090";

    /**
     * Prefixes by index. Index 0 is the name without a prefix.
     */
    private static final String[] PREFIXES = {"", "qa:", "dev:"};

    /**
     * Returns the index of the prefix the text starts with, ignoring case, or 0 when it starts
     * with none of them.
     */
    public static int getValidPrefixIndex(String userNameWithPrefix) {
        if (userNameWithPrefix != null) {
            String lowerCaseName = userNameWithPrefix.toLowerCase(Locale.ROOT);
            for (int i = 1; i < PREFIXES.length; i++) {
                if (lowerCaseName.startsWith(PREFIXES[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the text without its known prefix. Text with an unknown prefix comes back whole,
     * so the e-mail check then refuses it.
     */
    public static String getUserNameWithoutPrefix(String userNameWithPrefix) {
        if (userNameWithPrefix == null) {
            return "";
        }
        return userNameWithPrefix.substring(PREFIXES[getValidPrefixIndex(userNameWithPrefix)].length());
    }

    /**
     * Returns the server root, without a trailing slash, for the prefix index.
     */
    public static String getServerURL(int prefixIndex) {
        return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    }
}
