/*
 * Records events only as a debug log line under LogUtil's tag.
 */
package com.bp.util;

public final class EventTracker {

    public static void track(String category, String action, String label, long value) {
        LogUtil.debug("event " + category + "/" + action + " " + label + " " + value);
    }
}
