/*
 * Bridge between native scene code and the main activity. replaceScene is implemented natively.
 * The onReplaceStart and onReplaceEnd callbacks go to whichever ActMainActivity registered last,
 * and are dropped if that activity has been collected.
 */
package com.bp.coc.extra;

import com.bp.activity.ActMainActivity;

import java.lang.ref.WeakReference;

public final class NativeCallbackCenter {

    private static WeakReference<ActMainActivity> listener = new WeakReference<ActMainActivity>(null);

    private NativeCallbackCenter() {
    }

    public static void setListener(ActMainActivity activity) {
        listener = new WeakReference<ActMainActivity>(activity);
    }

    public static void release(ActMainActivity activity) {
        if (listener.get() == activity) {
            // Clears only when the caller is the current listener, so a newer activity's
            // registration survives an older activity's release.
            listener.clear();
        }
    }

    public static native void replaceScene(String path);

    static void onReplaceStart() {
        ActMainActivity activity = listener.get();
        if (activity != null) {
            activity.onReplaceStart();
        }
    }

    static void onReplaceEnd(String path) {
        ActMainActivity activity = listener.get();
        if (activity != null) {
            activity.onReplaceEnd(path);
        }
    }
}
