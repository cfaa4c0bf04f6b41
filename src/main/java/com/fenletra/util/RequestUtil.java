/*
 * Makes an initiation id: a random UUID with hyphens removed, 32 hex characters.
 */
package com.fenletra.util;

import java.util.UUID;

public class RequestUtil {


    public static String createInitiationID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
