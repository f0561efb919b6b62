/*
 * A one-method interface; the screen, not this code, decides when onResume is called.
 */
package h9

/** A view model that its screen tells when it resumes. */
interface OnResumeAware {
    fun onResume()
}
