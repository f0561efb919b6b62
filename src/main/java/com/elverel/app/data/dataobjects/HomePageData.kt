/*
 * Holds the home screen payload, which Gson fills from the JSON keys named in @SerializedName, and
 * passes it between Android components as a Parcelable. writeToParcel writes every field in a
 * fixed order and CREATOR.createFromParcel reads them back in exactly that order, so any field
 * added, removed or moved must change in both. Each list goes out as its size followed by its
 * elements, and each element writes itself with its own writeToParcel.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class HomePageData(

    @SerializedName(value="total_points")
    var totalPoints: Int? = null,

    @SerializedName(value="is_notify")
    var isNotify: Int? = null,

    @SerializedName(value="hot_keyword")
    var hotKeyword: String = "",

    @SerializedName(value="login_banner")
    var loginBanner: String = "",

    @SerializedName(value="android_version")
    var androidVersion: Int = 0,

    var announcement: MutableList<Announcement> = mutableListOf(),

    @SerializedName(value="main_banner")
    var mainBanner: MutableList<Banner> = mutableListOf(),

    @SerializedName(value="in_theater")
    var inTheater: MutableList<Movie> = mutableListOf(),

    @SerializedName(value="coming_soon")
    var comingSoon: MutableList<Movie> = mutableListOf(),

    var premiere: MutableList<Premiere> = mutableListOf(),
    var article: MutableList<Article> = mutableListOf()
) : Parcelable {
    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the var properties into vals lets the null checks smart-cast them to Int.
        val notNullTotalPoints = totalPoints
        val notNullIsNotify = isNotify
        // Nullable ints are written as a presence flag followed by the value
        if (notNullTotalPoints == null) {
            // With totalPoints null only 0 is written; with 120 the parcel gets 1 and then 120.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(notNullTotalPoints)
        }
        if (notNullIsNotify == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(notNullIsNotify)
        }
        out.writeString(hotKeyword)
        out.writeString(loginBanner)
        out.writeInt(androidVersion)
        // The count goes first so the reader knows how many records follow; two announcements
        // write 2 and then two records.
        out.writeInt(announcement.size)
        announcement.forEach { it.writeToParcel(out,flags) }
        out.writeInt(mainBanner.size)
        mainBanner.forEach { it.writeToParcel(out,flags) }
        out.writeInt(inTheater.size)
        inTheater.forEach { it.writeToParcel(out,flags) }
        out.writeInt(comingSoon.size)
        comingSoon.forEach { it.writeToParcel(out,flags) }
        out.writeInt(premiere.size)
        premiere.forEach { it.writeToParcel(out,flags) }
        out.writeInt(article.size)
        article.forEach { it.writeToParcel(out,flags) }
    }

    companion object CREATOR : Parcelable.Creator<HomePageData> {
        override fun createFromParcel(parcel: Parcel): HomePageData {
            // The flag is read first, and the value is read only when the flag is non-zero,
            // mirroring the writer.
            val totalPoints =  if (parcel.readInt() == 0) { null } else { parcel.readInt() }
            val isNotify = if (parcel.readInt() == 0) { null } else { parcel.readInt() }
            // The writer only ever writes these two fields as non-null strings, so a null here
            // means the parcel is out of step and !! throws.
            val hotKeyword = parcel.readString()!!
            val loginBanner = parcel.readString()!!
            val androidVer = parcel.readInt()

            val announcementSize = parcel.readInt()
            // MutableList calls the lambda once per index, in order, and each call reads one
            // record from the parcel; a size of 0 gives an empty list and reads nothing.
            val announcements = MutableList(announcementSize, {
                Announcement.CREATOR.createFromParcel(parcel)}
            )

            val bannerSize = parcel.readInt()
            val banners = MutableList(bannerSize, {
                Banner.CREATOR.createFromParcel(parcel)}
            )

            val inTheaterSize = parcel.readInt()
            val inTheaterList = MutableList(inTheaterSize, {
                Movie.CREATOR.createFromParcel(parcel)}
            )

            val comingSoonSize = parcel.readInt()
            val comingSoonList = MutableList(comingSoonSize, {
                Movie.CREATOR.createFromParcel(parcel) }
            )

            val premiereSize = parcel.readInt()
            val premiereList = MutableList(premiereSize, {
                // Premiere gets its creator from parcelize's parcelableCreator rather than a
                // CREATOR field.
                parcelableCreator<Premiere>().createFromParcel(parcel)}
            )

            val articleSize = parcel.readInt()
            val articleList = MutableList(articleSize, {
                Article.CREATOR.createFromParcel(parcel) }
            )
            // The arguments are positional, so they must follow the constructor's declaration
            // order.
            return HomePageData(totalPoints, isNotify, hotKeyword, loginBanner, androidVer, announcements, banners, inTheaterList, comingSoonList, premiereList, articleList)
        }

        /**
         * Gives a null-filled array of the requested length.
         */
        override fun newArray(size: Int): Array<HomePageData?> {
            return arrayOfNulls(size)
        }
    }
}
