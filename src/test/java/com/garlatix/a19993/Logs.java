package com.garlatix.a19993;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reads what Unity and the stand-ins received, from the android.util.Log lines they write. */
public final class Logs {
    /** Every message of one tag, oldest first. */
    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static String last(String tag) {
        List<String> messages = of(tag);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Every message that Unity's gameObject received through method, oldest first. */
    public static List<String> unity(String gameObject, String method) {
        String prefix = gameObject + "." + method + ": ";
        List<String> messages = new ArrayList<>();
        for (String message : of("UnityPlayer")) {
            if (message.startsWith(prefix)) {
                messages.add(message.substring(prefix.length()));
            }
        }
        return messages;
    }

    /** Runs the main looper, and its clock, until gameObject gets a message through method; 10 s at most. */
    public static String awaitUnity(String gameObject, String method) throws InterruptedException {
        for (int i = 0; i < 100 && unity(gameObject, method).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        List<String> messages = unity(gameObject, method);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
