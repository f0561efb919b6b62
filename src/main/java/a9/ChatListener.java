/*
 * Callback through which ChatStore reports each group the member creates.
 */
package a9;

import models.GroupCell;

/** Told by ChatStore when the member has created a group. */
public interface ChatListener {
    void onGroupAdded(GroupCell group);
}
