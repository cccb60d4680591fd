/*
 * Static list of listeners shared across the whole process. removeObserver drops one listener, and
 * removing one that is not in the list changes nothing.
 */
package com.obnezo.schoolbus.observer;

import java.util.ArrayList;
import java.util.List;

public class MessageObservers {

    private static final List<MessagedListener> sListeners = new ArrayList<>();

    public interface MessagedListener {
        void onMessaged();
    }

    public static void removeObserver(MessagedListener listener) {
        sListeners.remove(listener);
    }
}
