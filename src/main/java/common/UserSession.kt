package common

import com.orhanobut.hawk.Hawk

/**
 * The signed-in member, kept in the key-value store (Hawk) so that it outlives the process.
 * An empty token means nobody is logged in.
 */
object UserSession {
    private const val KEY_USER_ID = "userId"
    private const val KEY_USER_TOKEN = "userToken"

    @JvmStatic
    fun getUserId(): String = Hawk.get(KEY_USER_ID, "")

    @JvmStatic
    fun getUserToken(): String = Hawk.get(KEY_USER_TOKEN, "")

    @JvmStatic
    fun isLoggedIn(): Boolean = getUserToken().isNotEmpty()

    /** Forgets the member: the stored id and token are removed. */
    @JvmStatic
    fun reset() {
        Hawk.delete(KEY_USER_ID)
        Hawk.delete(KEY_USER_TOKEN)
    }
}
