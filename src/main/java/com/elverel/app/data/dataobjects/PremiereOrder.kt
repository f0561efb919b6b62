/*
 * Holds one premiere join record as parsed from JSON and passed between Android components as a
 * Parcelable. The record carries status codes, an optional Base64 QR image, optional delivery
 * details, and the nested movie and session. Helpers turn tagStatus into a display label and
 * derive whether delivery data may still be edited and whether the order may be cancelled. The
 * cutoffs come from the session's filing date or from the movie release and premiere times.
 * writeToParcel and Creator must keep the same field order, because each one reads back exactly
 * what the other writes.
 */
package com.elverel.app.data.dataobjects

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.google.gson.annotations.SerializedName
import util.DateFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class PremiereOrder(
    @SerializedName("join_id")
    var joinId: String = "",
    @SerializedName("join_method")
    var joinMethod:Int = 0,
    @SerializedName("join_status")
    var joinStatus:Int = 0,
    @SerializedName("pass_num")
    var passNum:String = "",
    @SerializedName("is_pass")
    var isPass:Boolean = false,
    @SerializedName("is_commented")
    var isCommented:Boolean = false,
    @SerializedName("tag_status")
    var tagStatus:Int = 0,
    var qrcode:String = "",
    @SerializedName("delivery_zip")
    var deliveryZip:Int = -1,
    @SerializedName("delivery_address")
    var deliveryAddress:String? = null,
    @SerializedName("delivery_name")
    var deliveryName:String? = null,
    @SerializedName("delivery_contact_number")
    var deliveryContactNumber:String? = null,
    @SerializedName("premiere_movie")
    var movie: PremiereMovie = PremiereMovie(),
    @SerializedName("premiere_session")
    var session: PremiereSession = PremiereSession()
): Parcelable {

    companion object {
        const val METHOD_EXCHANGE_TICKET = 1
        const val METHOD_LOTTERY = 2

        @JvmField
        val CREATOR: Parcelable.Creator<PremiereOrder> = Creator()
    }

    class Creator : Parcelable.Creator<PremiereOrder> {
        override fun createFromParcel(parcel: Parcel): PremiereOrder {
            // Arguments are read in the order writeToParcel writes them. The !! reads match the
            // non-null string fields, and a boolean comes back true for any non-zero int.
            return PremiereOrder(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                PremiereMovie.CREATOR.createFromParcel(parcel),
                PremiereSession.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PremiereOrder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps tagStatus codes 1 through 6 to display labels; any other code yields an empty string.
     */
    fun getOrderStatusString():String{
        return when(tagStatus){
            1 -> "抽獎等候中"
            2 -> "準備看電影"
            3 -> "評論需要你"
            4 -> "謝謝參與"
            5 -> "已取消"
            6 -> "未中獎QQ"
            else -> ""
        }
    }

    /**
     * Decodes qrcode from Base64 into image bytes. BitmapFactory returns null when the bytes are
     * not a decodable image, so callers get null for both empty and undecodable data.
     */
    fun getQRCodeBitmap():Bitmap?{
        return when {
            qrcode.isNotEmpty() -> {
                val imageByteArray = Base64.decode(qrcode, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Delivery counts as set only when deliveryZip is not -1 and the address, name and contact
     * number are all non-null and non-empty.
     */
    fun isDeliveryDataSet():Boolean{
        return deliveryZip != -1 && (deliveryAddress?.isNotEmpty() == true)
                && (deliveryName?.isNotEmpty() == true) && (deliveryContactNumber?.isNotEmpty() == true)
    }

    /**
     * A filingFinalDate of 0 means no deadline was supplied. Release minus three days is then
     * formatted and reparsed with a date-only pattern so the time of day is dropped. For example,
     * a release at 14:00 on day 10 gives a cutoff of 00:00 on day 7.
     */
    fun isDeliveryDataSettingAble():Boolean{
        return when {
            session.filingFinalDate == 0L -> {
                val calendar = Calendar.getInstance(Locale.CHINESE).apply {
                    timeZone = TimeZone.getTimeZone("Asia/Taipei")
                    timeInMillis = movie.movieInfo.releaseDate
                    add(Calendar.DAY_OF_MONTH, -3)
                }
                DateFormatter.parseDate(
                    "yyyy/MM/dd",
                    DateFormatter.formatDate(
                        calendar.timeInMillis,
                        "yyyy/MM/dd"
                    )
                ) > System.currentTimeMillis()
            }
            else -> {
                session.filingFinalDate > System.currentTimeMillis()
            }
        }
    }

    /**
     * Gives the text shown as the edit deadline. With no filingFinalDate it uses release minus
     * four days, including the time; otherwise it formats filingFinalDate.
     */
    fun getDeliveryDataSettingDeadline():String{
        return when {
            session.filingFinalDate == 0L -> {
                val calendar = Calendar.getInstance(Locale.CHINESE).apply {
                    timeZone = TimeZone.getTimeZone("Asia/Taipei")
                    timeInMillis = movie.movieInfo.releaseDate
                    add(Calendar.DAY_OF_MONTH, -4)
                }
                DateFormatter.formatDate(
                    calendar.timeInMillis,
                    "yyyy/MM/dd HH:mm"
                )
            }
            else -> {
                DateFormatter.formatDate(
                    session.filingFinalDate,
                    "yyyy/MM/dd HH:mm"
                )
            }
        }
    }

    /**
     * For session type 1, cancellation follows the delivery-editing window. For other types, the
     * cutoff is one day before premiereDate, rounded to the minute by the format and parse round
     * trip.
     */
    fun isCancelAble():Boolean{
        return when {
            session.type == 1 -> isDeliveryDataSettingAble()
            else -> {
                val calendar = Calendar.getInstance(Locale.CHINESE).apply {
                    timeZone = TimeZone.getTimeZone("Asia/Taipei")
                    timeInMillis = session.premiereDate
                    add(Calendar.DAY_OF_MONTH, -1)
                }
                DateFormatter.parseDate(
                    "yyyy/MM/dd HH:mm",
                    DateFormatter.formatDate(
                        calendar.timeInMillis,
                        "yyyy/MM/dd HH:mm"
                    )
                ) > System.currentTimeMillis()
            }
        }
    }

    /**
     * Status 3 is the same code that getOrderStatusString labels for commenting.
     */
    fun isCommentAble():Boolean{
        return tagStatus == 3
    }

    fun isWatchAble():Boolean{
        return tagStatus == 2
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested objects are written last, movie first and then session, matching the order in which
     * createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(joinId)
        parcel.writeInt(joinMethod)
        parcel.writeInt(joinStatus)
        parcel.writeString(passNum)
        parcel.writeInt(if (isPass) 1 else 0)
        parcel.writeInt(if (isCommented) 1 else 0)
        parcel.writeInt(tagStatus)
        parcel.writeString(qrcode)
        parcel.writeInt(deliveryZip)
        parcel.writeString(deliveryAddress)
        parcel.writeString(deliveryName)
        parcel.writeString(deliveryContactNumber)
        movie.writeToParcel(parcel, flags)
        session.writeToParcel(parcel, flags)
    }
}
