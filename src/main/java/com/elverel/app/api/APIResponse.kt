/*
 * Holds one API call's outcome (online or not, success, parsed body) and turns it into a user
 * message and a status.
 */
package com.elverel.app.api

data class APIResponse(
    var isInternetConnection: Boolean = false,
    var isSuccessful: Boolean = false,
    var body: ResponseDetail? = null
) {
    /**
     * When offline, the no-network text is returned whatever the body holds. When online, the
     * body's message is used only if its code and message are both set; otherwise a generic retry
     * text is returned.
     */
    val errorMessage: String
        get() {
            val errorMessage: String
            errorMessage = if (!isInternetConnection) {
                "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。"
            } else {
                if (body != null && body!!.code != null && body!!.message != null) {
                    return body!!.message.toString()
                }
                "資料發生錯誤，請再試一次"
            }
            return errorMessage
        }
    /**
     * Success is checked first, so a successful call reports SUCCESSFUL even when
     * isInternetConnection is false.
     */
    val status: RequestStatus
        get() = if (isSuccessful) {
            RequestStatus.SUCCESSFUL
        } else {
            if (!isInternetConnection) {
                RequestStatus.DISCONNECTED
            } else {
                RequestStatus.ERROR
            }
        }

}
