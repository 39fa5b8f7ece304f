package com.talmeno.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands room events to the views that observe them, by id: 1 the current document needs loading, 103 a room
 * message, 105 a user joined, 106 a user left, 107 a user's properties changed.
 */
public class NotificationCenter {
    private static final NotificationCenter instance = new NotificationCenter();

    private final List<Object[]> observers = new ArrayList<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    public static NotificationCenter getInstance() {
        return instance;
    }

    public void addObserver(Object observer, int id) {
        observers.add(new Object[]{observer, id});
    }

    /** Removes the observer from every id. */
    public void removeObserver(Object observer) {
        observers.removeIf(entry -> entry[0] == observer);
    }

    public void postNotificationName(int id, Object... args) {
        for (Object[] entry : new ArrayList<>(observers)) {
            if ((Integer) entry[1] == id) {
                ((NotificationCenterDelegate) entry[0]).didReceivedNotification(id, args);
            }
        }
    }
}
