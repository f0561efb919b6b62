/*
 * Fans a newly created group out to the listeners held in the one shared state.
 */
package t8;

import a9.ChatListener;

import java.util.LinkedHashSet;

import models.GroupCell;

/** The make-friend screens' shared state (see ChatStoreState). */
public final class ChatStore {
    public static final ChatStoreState state = new ChatStoreState();

    private ChatStore() {
    }

    /** Tells each subscribed listener, once, of a group the member has just created. */
    public static void groupAdded(GroupCell group) {
        if (!state.subscribed) return;
        // Iterating a LinkedHashSet copy calls each listener once even if it is listed twice.
        // Listeners may also change the list during the loop without a
        // ConcurrentModificationException.
        for (ChatListener listener : new LinkedHashSet<>(state.listeners)) {
            listener.onGroupAdded(group);
        }
    }
}
