/*
 * Carries a dialog's icon resource ID, title, message and two button labels.
 */
package com.elverel.app.data.dataobjects

data class DialogContent(
    var iconResId: Int = 0,
    var title: String? = null,
    var message: String? = null,
    var positiveButtonText: String? = null,
    var negativeButtonText: String? = null
)
