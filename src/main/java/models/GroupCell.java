/*
 * Carries one group between Gson, which fills the fields from the server's JSON by their
 * SerializedName keys, and Android's Parcel, which lets screens pass the group in an Intent. A
 * parcel holds values only by position. The Parcel constructor must therefore read the fields in
 * exactly the order writeToParcel writes them, with the same kind of read and write for each, and
 * a new field needs a line in both at the same place. CREATOR is the entry Android uses to rebuild
 * the object.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A make-friend group (a movie meet-up) as the server lists it; screens hand it on as "cellData".
 * showTimeText is "yyyy/MM/dd HH:mm" in Taipei time, showTimeMillis the same moment. type is who
 * pays: 0 the members, 1 the host.
 */
public class GroupCell implements Parcelable {
    /**
     * id and members have no SerializedName, so Gson reads them from JSON keys of the same names.
     */
    public long id;
    @SerializedName("subject")
    public String title;
    @SerializedName("summary")
    public String description;
    @SerializedName("host_uid")
    public String hostUserId;
    @SerializedName("host_name")
    public String masterName;
    @SerializedName("host_photo")
    public String hostPhoto;
    @SerializedName("host_status")
    public int hostStatus;
    @SerializedName("owner_token")
    public String ownerToken;
    @SerializedName("movie_id")
    public String movieId;
    @SerializedName("movie_title")
    public String movieName;
    @SerializedName("image_url")
    public String posterUrl;
    @SerializedName("movie_version")
    public String movieType;
    @SerializedName("movie_status")
    public int movieStatus;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("cinema_id")
    public String cinemaId;
    @SerializedName("cinema_name")
    public String cinemaName;
    @SerializedName("cinema_location")
    public int cinemaLocation;
    /**
     * The show time is read and written as a long. Writing it as an int would shift every field
     * after it.
     */
    @SerializedName("show_time")
    public long showTimeMillis;
    @SerializedName("show_time_text")
    public String showTimeText;
    @SerializedName("maxim_members")
    public int maxMembers;
    @SerializedName("payment_type")
    public int type;
    @SerializedName("approved_count")
    public int approvedCount;
    /**
     * Starts empty, so a group made with the plain constructor, or parsed from JSON without this
     * key, still has a list to loop over.
     */
    public ArrayList<GroupMember> members = new ArrayList<>();

    public GroupCell() {
    }

    protected GroupCell(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        hostUserId = in.readString();
        masterName = in.readString();
        hostPhoto = in.readString();
        hostStatus = in.readInt();
        ownerToken = in.readString();
        movieId = in.readString();
        movieName = in.readString();
        posterUrl = in.readString();
        movieType = in.readString();
        movieStatus = in.readInt();
        sessionId = in.readString();
        cinemaId = in.readString();
        cinemaName = in.readString();
        cinemaLocation = in.readInt();
        showTimeMillis = in.readLong();
        showTimeText = in.readString();
        maxMembers = in.readInt();
        type = in.readInt();
        approvedCount = in.readInt();
        // Reads the list that writeTypedList wrote, rebuilding each member through
        // GroupMember.CREATOR.
        members = in.createTypedArrayList(GroupMember.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(hostUserId);
        dest.writeString(masterName);
        dest.writeString(hostPhoto);
        dest.writeInt(hostStatus);
        dest.writeString(ownerToken);
        dest.writeString(movieId);
        dest.writeString(movieName);
        dest.writeString(posterUrl);
        dest.writeString(movieType);
        dest.writeInt(movieStatus);
        dest.writeString(sessionId);
        dest.writeString(cinemaId);
        dest.writeString(cinemaName);
        dest.writeInt(cinemaLocation);
        dest.writeLong(showTimeMillis);
        dest.writeString(showTimeText);
        dest.writeInt(maxMembers);
        dest.writeInt(type);
        dest.writeInt(approvedCount);
        dest.writeTypedList(members);
    }

    /**
     * 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupCell> CREATOR = new Creator<GroupCell>() {
        @Override
        public GroupCell createFromParcel(Parcel in) {
            return new GroupCell(in);
        }

        @Override
        public GroupCell[] newArray(int size) {
            return new GroupCell[size];
        }
    };
}
