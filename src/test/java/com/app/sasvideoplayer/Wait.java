/*
 * Polls a condition while driving Robolectric's main looper, for results that come from background
 * work.
 */
package com.app.sasvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

// runs the paused main looper until the value is there
public final class Wait {
    public static <T> T until(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            // null and Boolean false mean not yet, and any other value, true included, is
            // returned; 500 tries of 10 ms give up after about five seconds.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
