/*
 * A plain holder of public mutable fields, used through the single instance in ChatStore.state.
 */
package t8;

import a9.ChatListener;

import java.util.ArrayList;
import java.util.List;

import models.GroupCell;

/**
 * What the make-friend screens share while the app runs: the groups the member created and the
 * chat messages of this visit, and the listeners told of a new group (once subscribed). The
 * store's own listener keeps each new group in groups.
 */
public class ChatStoreState {
    public List<GroupCell> groups = new ArrayList<>();
    public List messages = new ArrayList();
    public List<ChatListener> listeners = new ArrayList<>();
    /**
     * Appends every group it receives, with no duplicate check.
     */
    public ChatListener listener = group -> groups.add(group);
    /**
     * False until set, and while it is false ChatStore.groupAdded does nothing.
     */
    public boolean subscribed;
}
