package com.bp.util;

/**
 * Records a user event. No analytics service is bound, so events go to the log.
 */
public final class EventTracker {

    public static void track(String category, String action, String label, long value) {
        LogUtil.debug("event " + category + "/" + action + " " + label + " " + value);
    }
}
