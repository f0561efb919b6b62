/*
 * Dispatches the member centre's buttons by index. Profile and settings are started through the
 * activity's resultLauncher so the member centre is told when they return, while the other screens
 * are started plainly. Every opened screen slides in from the right. Logout resets UserSession,
 * finishes the screen and slides back the other way.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MemberCenterData;

import common.UserSession;
import util.DateFormatter;

/**
 * The member centre's buttons: 0 profile, 1 order records, 2 settings, 3 coupons, 4 points,
 * 5 collected articles, 6 invite a friend, 7 member terms, 8 logout (the session is forgotten and
 * the member centre closes). The settings get the member centre's data (MEMBER_CENTER_DATA).
 */
public final class MemberCenterClickListener implements View.OnClickListener {
    private final ActivityMemberCenter activity;
    private final int index;

    public MemberCenterClickListener(ActivityMemberCenter activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                Intent profile = new Intent(activity, ActivityProfileSetting.class);
                profile.putExtra("IS_FROM_MEMBER_CENTER", true);
                activity.resultLauncher.launch(profile);
                break;
            case 1:
                activity.startActivity(new Intent(activity, ActivityOrderRecord.class));
                break;
            case 2: {
                Intent settings = new Intent(activity, ActivitySetting.class);
                // The data is whatever memberStatus holds at the moment of the click. Before the
                // first load it is null, and settings then opens without the extra.
                MemberCenterData data = (MemberCenterData) activity.getViewModel().memberStatus.getValue();
                if (data != null) settings.putExtra("MEMBER_CENTER_DATA", data);
                activity.resultLauncher.launch(settings);
                break;
            }
            case 3:
                activity.startActivity(new Intent(activity, ActivityCoupon.class));
                break;
            case 4:
                activity.startActivity(new Intent(activity, ActivityPointQuery.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, ActivityCollectedArticles.class));
                break;
            case 6:
                activity.startActivity(new Intent(activity, ActivityMemberGetMember.class));
                break;
            case 7:
                activity.startActivity(new Intent(activity, ActivityMemberTerms.class));
                break;
            case 8:
                UserSession.reset();
                activity.finish();
                // Closing uses the reverse slide, and the return below skips the forward
                // transition that the other cases share.
                DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            // An unknown index does nothing, not even a transition.
            default:
                return;
        }
        // Only reached after a break, so each opened screen gets the forward slide right after it
        // starts.
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
