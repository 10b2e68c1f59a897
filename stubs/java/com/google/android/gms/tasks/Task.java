/*
 * Stand-in for Play services' Task: already complete and successful.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Task<T> {

    public boolean isSuccessful() {
        return true;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Runs the listener at once, inside this call; Play services post it to the main thread.
        listener.onComplete(this);
        return this;
    }
}
