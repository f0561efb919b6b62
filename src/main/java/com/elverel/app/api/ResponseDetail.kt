/*
 * Gson target for replies carrying a result, code, status and message.
 */
package com.elverel.app.api

import com.google.gson.JsonElement

data class ResponseDetail(
    var result: JsonElement? = null,
    var code: String? = null,
    var status: String? = null,
    var message: String? = null
) {
    /**
     * OK only when status is not "failure" and code starts with "200": "200" and "2001" pass,
     * while "20" and null fail.
     */
    val isResponseOK: Boolean
        get() {
            return status != "failure" && code != null && code!!.length >= 3 && code!!.substring(
                0,
                3
            ) == "200"
        }

    companion object {
        private val REQUEST_OK = "200"
    }
}
