/*
 * One click handler serves every row and button of ActivitySetting, and the index fixed at
 * construction picks the action in onClick's switch. Screens whose answer matters start through
 * the activity's launchers (profileLauncher, loginLauncher, partnersLauncher), so their results
 * come back to the activity's result callbacks. Other screens start plainly with startActivity.
 * Screens pushed from here get the right-to-left slide from DateFormatter.overrideTransition,
 * called right after the start. Server pages are built by openPage from ApiConfig.baseUrl and
 * handed to whatever app takes ACTION_VIEW.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.data.dataobjects.HomePageData;
import com.elverel.app.data.dataobjects.MemberCenterData;
import com.elverel.app.data.dataobjects.Movie;

import java.util.List;
import java.util.Random;

import common.UserSession;
import util.DateFormatter;

/**
 * ActivitySetting's rows and buttons. 0: the member's profile; 1: login; 2: logout (the session is
 * forgotten, the rows change to a guest's); 8: find a cinema; 7: the partner accounts, with the member's Asia Miles number; 6: the system's
 * notification settings of the app; 12: a movie in theaters to see today; 13: the app's store page;
 * 3, 4, 5, 9, 10, 11: the server's pages (official account, about, member benefits, privacy,
 * help, delete account) in the browser.
 */
public final class SettingClickListener implements View.OnClickListener {
    private final ActivitySetting activity;
    /**
     * Picks the branch in onClick; an index with no case makes the click do nothing.
     */
    private final int index;

    public SettingClickListener(ActivitySetting activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Joins baseUrl, "page/" and the name, so "help" gives baseUrl followed by page/help; baseUrl
     * must end with a slash for the path to join, and startActivity throws if no app handles the
     * view intent.
     */
    private void openPage(String name) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl + "page/" + name)));
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.profileLauncher.launch(new Intent(activity, ActivityProfileSetting.class));
                // Called after launch so that the slide replaces the default animation of the
                // screen just started.
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            case 1:
                activity.loginLauncher.launch(new Intent(activity, ActivityLogin.class));
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            case 2:
                // Only the session is reset and a toast shown; no screen is started, so no result
                // callback runs for this row.
                UserSession.reset();
                AppController.showToast(activity.getString(R.string.setting_logged_out));
                return;
            case 3:
                openPage("official");
                return;
            case 4:
                openPage("about");
                return;
            case 5:
                openPage("benefits");
                return;
            case 6:
                // Opens the system page of this app's notification settings, the package named
                // through EXTRA_APP_PACKAGE.
                activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                return;
            case 7: {
                Intent partners = new Intent(activity, ActivityThirdPartyBind.class);
                // Reads the member data the view model last held; the cast expects loadingStatus
                // to hold MemberCenterData or null, and any other type throws ClassCastException.
                MemberCenterData data = (MemberCenterData) activity.getViewModel().loadingStatus.getValue();
                // The extra is left out when the data has not loaded or has no number, so the
                // partner screen must cope with its absence.
                if (data != null && data.getAsiaMilesNo() != null) partners.putExtra("ASIA_MILES_NUMBER", data.getAsiaMilesNo());
                activity.partnersLauncher.launch(partners);
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            case 8:
                // Started without a launcher because nothing it returns is handled.
                activity.startActivity(new Intent(activity, ActivityFindCinema.class));
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            case 9:
                openPage("privacy");
                return;
            case 10:
                openPage("help");
                return;
            case 11:
                openPage("delete_account");
                return;
            case 12: {
                HomePageData home = AppController.getInstance().getHomePageData();
                // Null home data and a null list both lead to the no-movie message.
                List<Movie> movies = home == null ? null : home.getInTheater();
                // Random.nextInt(size) gives 0 to size-1, so with 3 movies the index is 0, 1 or 2;
                // that movie's getZhTW title fills the string's format argument.
                String pick = movies == null || movies.isEmpty() ? activity.getString(R.string.setting_no_movie)
                        : activity.getString(R.string.setting_random_movie_pick, movies.get(new Random().nextInt(movies.size())).getTitle().getZhTW());
                // The positive button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(activity).setTitle(R.string.setting_random_movie).setMessage(pick)
                        .setPositiveButton(R.string.got_it, null).show();
                return;
            }
            case 13:
                // A market: URI opens the store app's page for this package; with no app to take
                // it, startActivity throws.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                return;
            default:
                return;
        }
    }
}
