/*
 * Holds one comment with its author, counts, movie and local display flags. Gson fills it through
 * the SerializedName keys, and Android components pass it as a Parcel. writeToParcel and
 * createFromParcel walk the fields in one fixed order, with movieInfo's own parcel data nested
 * before the trailing parentId, so any added field must go into both at the same position.
 * dateTimeText compares createTime with the current clock to build a relative age label.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import util.DateFormatter

data class Comment(
    @SerializedName("comment_id") var id: Int = -1,
    var avatar: String = "",
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("create_time") var createTime: Long = 0,
    var grade: Int = 0,
    var comment: String = "",
    @SerializedName("like_count") var likeCount: Int = 0,
    @SerializedName("reply_count") var replyCount: Int = 0,
    @SerializedName("external_uid") var externalUid: String? = null,

    @SerializedName("like") var like: Boolean = false,
    @SerializedName("self_comment") var selfComment: Boolean = false,
    var isExpanded: Boolean = false,
    var isVisible: Boolean = false,
    var isBlockedComment: Boolean = false,
    @SerializedName("movie_info") var movieInfo: MovieInfo = MovieInfo()
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     * writeToParcel writes it after movieInfo, so a reply stays a reply after parcelling.
     */
    var parentId: Int = 0

    /**
     * Measures age as now minus createTime in milliseconds, picks the first matching band and
     * divides down to whole units. A diff of 5,400,000 ms falls in the hour band and gives 1小時前,
     * and 90,000 ms gives 1分鐘前. A createTime in the future makes diff negative, which lands in the
     * seconds band.
     */
    fun dateTimeText(): String {
        val now = System.currentTimeMillis()
        val diff = now - createTime

        val text = when {
            diff < 60 * 1000 -> "${diff / 1000}秒前"
            diff in (60 * 1000) until (60 * 60 * 1000) -> "${diff / (60 * 1000)}分鐘前"
            diff in (60 * 60 * 1000) until (24 * 60 * 60 * 1000) -> "${diff / (60 * 60 * 1000)}小時前"
            diff in (24 * 60 * 60 * 1000) until (7 * 24 * 60 * 60 * 1000) -> "${diff / (24 * 60 * 60 * 1000)}天前"
            // From 7 days up to, but not including, 14 days the label is fixed at one week; at 14
            // days or more it switches to the absolute date.
            diff >= (7 * 24 * 60 * 60 * 1000) && diff < 14 * 24 * 60 * 60 * 1000 -> "1週前"
            else -> DateFormatter.formatDate(createTime, "yyyy年M月d日")
        }
        return text
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(avatar)
        parcel.writeString(userName)
        parcel.writeLong(createTime)
        parcel.writeInt(grade)
        parcel.writeString(comment)
        parcel.writeInt(likeCount)
        parcel.writeInt(replyCount)
        parcel.writeString(externalUid)
        // Booleans go out as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (like) 1 else 0)
        parcel.writeInt(if (selfComment) 1 else 0)
        parcel.writeInt(if (isExpanded) 1 else 0)
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeInt(if (isBlockedComment) 1 else 0)
        movieInfo.writeToParcel(parcel, flags)
        parcel.writeInt(parentId)
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            // Arguments follow constructor order, which is also the write order. avatar and
            // comment are non-null when written, so their !! reads hold for parcels made by
            // writeToParcel.
            return Comment(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                MovieInfo.CREATOR.createFromParcel(parcel)
            ).apply { parentId = parcel.readInt() }
        }

        override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
    }
}
