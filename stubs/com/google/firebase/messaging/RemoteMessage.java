package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/** Stand-in for a received push message (messaging is not rebuilt): its data and notification. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? Collections.emptyMap() : data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part: title {@code a}, body {@code b}, image address {@code c}. */
    public static class Notification {
        public final String a;
        public final String b;
        public final String c;

        public Notification(String title, String body, String imageUrl) {
            a = title;
            b = body;
            c = imageUrl;
        }
    }
}
