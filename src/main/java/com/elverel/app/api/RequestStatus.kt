/*
 * The four states that screens compare a request's status against.
 */
package com.elverel.app.api

/** State of a request that a screen shows: under way, done, failed, or sent with no network. */
enum class RequestStatus {
    LOADING, SUCCESSFUL, ERROR, DISCONNECTED
}
