/*
 * Holds a single constant, IDLE, so every value of this type is IDLE.
 */
package hh

/** Where the article list's refresh stands. */
enum class RefreshState {
    IDLE
}
