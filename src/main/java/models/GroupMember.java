/*
 * Carries one group member between Gson and Parcel, inside GroupCell's members list. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them, so the two must change
 * together.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member of a make-friend group, as the server lists it. status: 1 applied (under review),
 * 2 approved, 3 cancelled, 4 denied, 7 quit.
 */
public class GroupMember implements Parcelable {
    @SerializedName("uid")
    public String userId;
    @SerializedName("nickname")
    public String name;
    @SerializedName("photo_url")
    public String photo;
    /**
     * JoinedGroupAdapter gives 1 and 2 their own texts, and every other value one shared text.
     */
    public int status;

    public GroupMember() {
    }

    /**
     * Builds a member without a photo, so photo stays null.
     */
    public GroupMember(String userId, String name, int status) {
        this.userId = userId;
        this.name = name;
        this.status = status;
    }

    protected GroupMember(Parcel in) {
        userId = in.readString();
        name = in.readString();
        photo = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
