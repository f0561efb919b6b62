/*
 * A single callback, with no arguments, fired on each login change.
 */
package viewmodel;

/** A view model that its screen tells when the member logs in or out (AppController.loginState). */
public interface LoginListener {
    void onLoginChanged();
}
