/*
 * Stores the member's id, nickname, token and related values in Hawk under fixed keys and offers
 * them to Java as static calls. The setters for the id and token also push the new state into
 * AppController's memberState and loginState, so observers update.
 */
package common

import android.content.SharedPreferences
import com.elverel.app.AppController
import com.elverel.app.data.dataobjects.Delivery
import com.orhanobut.hawk.Hawk

/**
 * The signed-in member, kept in the key-value store (Hawk) so that it outlives the process.
 * An empty token means nobody is logged in.
 */
object UserSession {
    private const val KEY_USER_ID = "userId"
    private const val KEY_USER_TOKEN = "userToken"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_MEMBER_CARD_ID = "memberCardId"
    private const val KEY_ONESIGNAL_ID = "oneSignalId"
    private const val KEY_SYNCED_TAGS = "hasSyncedTags"
    private const val KEY_DELIVERY = "delivery"
    private const val KEY_MAKE_FRIEND_TOKEN = "makeFriendToken"

    /**
     * Returns an empty string when nothing is stored.
     */
    @JvmStatic
    fun getUserId(): String = Hawk.get(KEY_USER_ID, "")

    @JvmStatic
    fun setUserId(id: String?) {
        Hawk.put(KEY_USER_ID, id)
        // Reads the id back from the store, so observers see what was actually saved.
        AppController.instance.memberState.setValue(getUserId())
    }

    @JvmStatic
    fun getNickname(): String = Hawk.get(KEY_NICKNAME, "")

    @JvmStatic
    fun setNickname(name: String?) {
        Hawk.put(KEY_NICKNAME, name)
    }

    @JvmStatic
    fun getUserToken(): String = Hawk.get(KEY_USER_TOKEN, "")

    /** Keeps the token the server gave at login; the screens that observe loginState are told. */
    @JvmStatic
    fun setUserToken(token: String?) {
        Hawk.put(KEY_USER_TOKEN, token)
        // Pushes a boolean worked out again from the stored token, so an empty token tells
        // observers that nobody is logged in.
        AppController.instance.loginState.setValue(isLoggedIn())
    }

    /**
     * True as soon as any non-empty token is stored; whether the token is still valid is not
     * checked here.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = getUserToken().isNotEmpty()

    /** The member's card id; empty for a guest. */
    @JvmStatic
    fun getMemberCardId(): String = Hawk.get(KEY_MEMBER_CARD_ID, "")

    /** The member's push id, once the push service has given one; else empty. */
    @JvmStatic
    fun getOneSignalId(): String = Hawk.get(KEY_ONESIGNAL_ID, "")

    /** Whether the member's push tags have been sent. */
    @JvmStatic
    fun hasSyncedTags(): Boolean = Hawk.get(KEY_SYNCED_TAGS, false)

    /** The address the member's exchange tickets are sent to, once given; else null. */
    @JvmStatic
    fun getDelivery(): Delivery? = Hawk.get(KEY_DELIVERY, null)

    @JvmStatic
    fun setDelivery(delivery: Delivery?) {
        Hawk.put(KEY_DELIVERY, delivery)
    }

    /** The app's own settings beside the member (the comment search's history); AppController sets it. */
    lateinit var sharedPreferences: SharedPreferences

    /** The key of one of the app's settings in [sharedPreferences]: the app's package and the name. */
    @JvmStatic
    fun buildKey(name: String): String = AppController.instance.packageName + "." + name

    /** The member's token, as the make-friend screens name it. */
    @JvmStatic
    fun getToken(): String = getUserToken()

    /** Whether the member's make-friend profile has been loaded (its token kept). */
    @JvmStatic
    fun hasMakeFriendToken(): Boolean = Hawk.get(KEY_MAKE_FRIEND_TOKEN, "").isNotEmpty()

    @JvmStatic
    fun setMakeFriendToken(token: String?) {
        // A null token is stored as an empty string, so hasMakeFriendToken then reports false.
        Hawk.put(KEY_MAKE_FRIEND_TOKEN, token ?: "")
    }

    /** Forgets the member: the stored id, name and token (and the make-friend profile) are removed. */
    @JvmStatic
    fun reset() {
        // The card id, push id and synced-tags flag stay in place, while the delivery address and
        // the currentUser entry are removed with the member.
        Hawk.delete(KEY_USER_ID)
        Hawk.delete(KEY_NICKNAME)
        Hawk.delete(KEY_USER_TOKEN)
        Hawk.delete(KEY_DELIVERY)
        Hawk.delete(KEY_MAKE_FRIEND_TOKEN)
        Hawk.delete("currentUser")
        // Observers are told directly that the member is logged out and the id is empty, without
        // going through the setters.
        AppController.instance.loginState.setValue(false)
        AppController.instance.memberState.setValue("")
    }
}
