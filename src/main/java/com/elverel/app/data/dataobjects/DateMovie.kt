/*
 * Groups movies under one date and parcels them, and Gson fills the list from either "sdata" or
 * "movie_list". The parcel holds the date, then a count, then each MovieLite in list order, and
 * createFromParcel reads them back in that same order.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DateMovie(
    var date: Long = 0,
    @SerializedName(value = "sdata", alternate = ["movie_list"]) var movies: MutableList<MovieLite> = mutableListOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(date)
        // This count tells createFromParcel how many MovieLite records to read; an empty list
        // writes 0 and reads back empty.
        parcel.writeInt(movies.size)
        for (movie in movies) {
            movie.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DateMovie> {
        override fun createFromParcel(parcel: Parcel): DateMovie {
            val date = parcel.readLong()
            val size = parcel.readInt()
            val movies = ArrayList<MovieLite>(size)
            for (index in 0 until size) {
                movies.add(MovieLite.CREATOR.createFromParcel(parcel))
            }
            return DateMovie(date, movies)
        }

        override fun newArray(size: Int): Array<DateMovie?> = arrayOfNulls(size)
    }
}
