/*
 * Carries a member's nickname, avatar, introduction text and the is_myself flag, filled from JSON
 * and moved as a Parcelable. The three strings are written in order and read back with non-null
 * assertions, which match the non-null fields, and the flag travels as an int.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MemberIntroduction(
    var nickname: String = "",
    var avatar: String = "",
    var introduction: String = "",
    @SerializedName("is_myself")
    var isMyself: Boolean = false
):Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberIntroduction> {
            override fun createFromParcel(parcel: Parcel): MemberIntroduction {
                return MemberIntroduction(
                    nickname = parcel.readString()!!,
                    avatar = parcel.readString()!!,
                    introduction = parcel.readString()!!,
                    isMyself = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MemberIntroduction?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            dest.writeString(nickname)
            dest.writeString(avatar)
            dest.writeString(introduction)
            dest.writeInt(if (isMyself) 1 else 0)
        }
}
