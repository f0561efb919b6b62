/*
 * Holds one delivery destination as four nullable, mutable fields; @Parcelize generates the
 * Parcelable code so it can be passed in a Bundle or Intent.
 */
package com.elverel.app.data.dataobjects

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Delivery(
    var name: String? = null,
    var zip: String? = null,
    var address: String? = null,
    var contactNumber: String? = null
) : Parcelable {

    fun isSettingCompleted(): Boolean {
        // Empty strings count as unset, but whitespace-only values still pass.
        return !name.isNullOrEmpty() && !zip.isNullOrEmpty() && !address.isNullOrEmpty()
                    && !contactNumber.isNullOrEmpty()
    }
}
