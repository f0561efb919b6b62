/*
 * Serves several screens with one class. Each instance carries an index naming its screen and a
 * target that is cast to that screen's activity only inside the branch for that index, so a target
 * of another type throws ClassCastException. One object can act as a Task completion listener, a
 * toolbar menu listener and an API response listener, and the index decides which callback does
 * anything. Responses are parsed from JSON with Gson into a GroupCell array or a UserInfo and
 * written straight into the activity's public fields and adapters.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.elverel.fragments.ImageUrlBuilder;
import com.elverel.app.ui.makefriend.joinedGroup.ActivityJoinedGroup;
import com.elverel.app.ui.makefriend.member.profile.ActivityUserProfile;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import common.UserSession;
import models.GroupCell;
import models.UserInfo;

import util.DateFormatter;

/**
 * A listener that screens hand on, told apart by its index. 12: ActivitySplash's dynamic link
 * lookup is over, so the main window opens. 2: ActivityCollectedArticles' toolbar menu: its
 * search opens the article search. 18: ActivityJoinedGroup's groups came, and those the member
 * joined (not hosts) are listed. 20: ActivityUserProfile's member came and is shown. 3, 5 and
 * 11: the toolbar menu of ActivityEditPassword, ActivityMemberGetMember and ActivitySetting, which
 * inflate no menu: no item is handled. 13: ActivityWebViewPage's toolbar menu, whose items close
 * the page.
 */
public final class ScreenListener implements OnCompleteListener<Object>, Toolbar.OnMenuItemClickListener, OnRequestAPIListener {
    private final int index;
    private final Object target;

    public ScreenListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // The task's result is never read, so the splash moves on whether the lookup succeeded or
        // failed.
        if (index == 12) ((ActivitySplash) target).navigateToMain();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Index 13 finishes the page for any item id and consumes the click.
        if (index == 13) {
            ((android.app.Activity) target).finish();
            return true;
        }
        // Returning false tells the toolbar that the click was not consumed.
        if (index != 2 || item.getItemId() != R.id.searchArticle) return false;
        ActivityCollectedArticles activity = (ActivityCollectedArticles) target;
        activity.startActivity(new Intent(activity, ActivitySearchArticle.class));
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        return true;
    }

    @Override
    public void onResponse(RequestResult result) {
        // The dialog is dismissed before the result is checked, so it closes on failure too.
        if (index == 20) ((ActivityUserProfile) target).loadingDialog.dismiss();
        if (!result.isResultOK()) {
            // On failure both indexes show the server's message and leave the list or the profile
            // as it was.
            AppController.showToast(result.getErrorMessage());
            return;
        }
        if (index == 18) {
            ActivityJoinedGroup activity = (ActivityJoinedGroup) target;
            // The list is cleared before it is filled, so a repeated response replaces the groups
            // instead of adding to them. For example, groups hosted by users 7, 9 and 7, seen by
            // user 7, leave only the one hosted by 9.
            activity.joinedGroups.clear();
            for (GroupCell group : new Gson().fromJson(result.response.getResult(), GroupCell[].class)) {
                if (!UserSession.getUserId().equals(group.hostUserId)) activity.joinedGroups.add(group);
            }
            // One notifyDataSetChanged redraws the whole list after the batch of changes.
            activity.joinedGroupAdapter.notifyDataSetChanged();
        } else if (index == 20) {
            showProfile((ActivityUserProfile) target, new Gson().fromJson(result.response.getResult(), UserInfo.class));
        }
    }

    private static void showProfile(ActivityUserProfile activity, UserInfo user) {
        activity.nameText.setText(user.nickname);
        // A gender of 1 or 2 picks one of the two labels. Any other value, such as 0, shows the
        // undisclosed label.
        activity.sexText.setText(user.gender == 1 ? "男" : user.gender == 2 ? "女" : "未公開");
        // A null or empty age shows nothing rather than a bare unit. An age of "25" shows as "25
        // 歲".
        activity.ageText.setText(user.age == null || user.age.isEmpty() ? "" : user.age + " 歲");
        activity.scoreText.setText(user.score);
        activity.buildText.setText(String.valueOf(user.buildCount));
        activity.joinText.setText(String.valueOf(user.joinCount));
        activity.introText.setText(user.selfIntroduction);
        // Old tags are removed first so that a reload does not add the interests twice. Each
        // interest inflates its own tag view.
        activity.hobbiesLayout.removeAllViews();
        for (String interest : user.interests) {
            TextView tag = (TextView) View.inflate(activity, R.layout.item_make_friend_tag, null);
            tag.setText(interest);
            activity.hobbiesLayout.addView(tag);
        }
        // The placeholder shows while the photo loads. The photo's URL is built from user.photo by
        // ImageUrlBuilder.
        Glide.with(activity).load(ImageUrlBuilder.buildUrl(user.photo)).placeholder(R.drawable.iv_default_poster).into(activity.avatarImage);
    }
}
