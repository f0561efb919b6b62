/*
 * Holds one group comment as Gson fills it. The mid, pre_mid, uid and created_at keys map to id,
 * preMid, userId and createdAt.
 */
package models;

import com.google.gson.annotations.SerializedName;

/** A comment on a group; a reply names the comment it answers in preMid. */
public class GroupComment {
    @SerializedName("mid")
    public String id;
    @SerializedName("pre_mid")
    public String preMid;
    @SerializedName("uid")
    public String userId;
    public String nickname;
    public String message;
    @SerializedName("created_at")
    public String createdAt;
}
