/*
 * Keeps one shared spelling of the selector for all flags.
 */
package com.elverel.app.ui.elverel.fragments

/** Which of the member's flags MemberRepository.syncFlags asks the server for. */
object MemberFlags {
    const val ALL = "all"
}
