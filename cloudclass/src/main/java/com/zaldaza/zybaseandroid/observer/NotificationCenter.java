/*
 * One shared instance keeps a list of observers for each type string. register and unregister
 * change these lists under the instance's lock. post copies a list under the same lock and then
 * calls the observers outside it, so an observer can register or unregister during a notification.
 * addObserver, removeObserver, postNotification and notify do the same as register, unregister and
 * post.
 */
package com.zaldaza.zybaseandroid.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells every observer registered for a type when something of that type is posted. Observers
 * are called on the main thread, in the order they registered.
 */
public class NotificationCenter {

    private static final NotificationCenter INSTANCE = new NotificationCenter();
    private final Map<String, List<IObserver>> observers = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String type, IObserver observer) {
        List<IObserver> list = observers.get(type);
        if (list == null) observers.put(type, list = new ArrayList<>());
        // Registering the same observer twice for a type keeps one entry, so it is told once per
        // post.
        if (!list.contains(observer)) list.add(observer);
    }

    public synchronized void unregister(String type, IObserver observer) {
        List<IObserver> list = observers.get(type);
        // A list left empty stays in the map.
        if (list != null) list.remove(observer);
    }

    public void addObserver(String type, IObserver observer) {
        register(type, observer);
    }

    public void removeObserver(String type, IObserver observer) {
        unregister(type, observer);
    }

    public void post(final String type, final Object object) {
        // Off the main thread, the post is sent again through the main-looper handler and runs
        // later, so the caller returns before any observer is called. On the main thread,
        // observers run before post returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    post(type, object);
                }
            });
            return;
        }
        List<IObserver> list;
        synchronized (this) {
            list = observers.get(type);
            if (list == null) return;
            // The copy lets observers run without holding the lock. Registrations made during the
            // loop affect only later posts, not this round.
            list = new ArrayList<>(list);
        }
        for (IObserver observer : list) {
            observer.notification(type, object);
        }
    }

    public void postNotification(String type, Object object) {
        post(type, object);
    }

    public void notify(String type, Object object) {
        post(type, object);
    }
}
