/*
 * One click listener per index for ActivityMakeFriendMain. The filters open the activity's picker
 * on its movies or regions list with the matching MakeFriendCallback index, and the new-group
 * button goes through requireProfile first.
 */
package groups;

import android.content.Intent;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.member.profile.ActivityAddMember;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;

import common.UserSession;

/**
 * ActivityMakeFriendMain's clicks, by index: 0 the movie filter, 1 the new-group button, 2 the
 * region filter.
 */
public final class MakeFriendClickListener implements View.OnClickListener {
    private final ActivityMakeFriendMain activity;
    private final int index;

    public MakeFriendClickListener(ActivityMakeFriendMain activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // Index 5 makes the callback write the picked movie into the movie filter text.
                activity.showPicker(activity.movies, new MakeFriendCallback(activity, 5));
                break;
            case 1:
                if (requireProfile(activity)) {
                    // Request code 2 marks the return from the add-group wizard.
                    activity.startActivityForResult(new Intent(activity, ActivityAddGroup.class), 2);
                }
                break;
            case 2:
                activity.showPicker(activity.regions, new MakeFriendCallback(activity, 6));
                break;
            default:
                break;
        }
    }

    /**
     * Groups are for members with a make-friend profile: a guest is asked to log in, a member
     * without a profile is sent to make one (result 3 then loads it).
     */
    public static boolean requireProfile(ActivityMakeFriendMain activity) {
        // Login is checked before the profile token, so a guest is never sent to profile creation.
        if (!UserSession.isLoggedIn()) {
            AppController.showToast("請先登入會員");
            return false;
        }
        if (!UserSession.hasMakeFriendToken()) {
            // Returns false after starting that screen, so the caller does not continue straight
            // away.
            activity.startActivityForResult(new Intent(activity, ActivityAddMember.class), 3);
            return false;
        }
        return true;
    }
}
