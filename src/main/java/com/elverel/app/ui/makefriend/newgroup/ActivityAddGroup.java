/*
 * Runs a five-step wizard for creating or editing a movie group. Step fragments report choices
 * through onDataChanged, which parses each keyed map into groupData, marks the group modified once
 * past step 1, and re-enables the next button. goToStep moves the int step forward. On leaving the
 * last step it registers the ChatStore listener and sends groupData either to the edit endpoint
 * through SaveGroupTask or to addGroupByUserTokenAndGroupId. onCreate must run first, since it
 * reads the edit extras and creates groupData.
 */
package com.elverel.app.ui.makefriend.newgroup;

import a9.ChatListener;
import a9.GroupActionCallback;
import a9.GroupClickListener;
import a9.GroupData;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import b9.ConfirmFragment;
import b9.GroupIntroFragment;
import b9.MovieSelectFragment;
import b9.SeatSelectFragment;
import b9.SessionSelectFragment;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.UrlConfig;

import f9.RequestParams;
import f9.SaveGroupTask;
import common.UserSession;

import androidx.core.content.res.ResourcesCompat;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import s8.DataCallback;

import t8.ChatStore;
import t8.ChatStoreState;

import v.Steps;

import y9.LogFormat;

public class ActivityAddGroup extends AppCompatActivity implements DataCallback {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public Toolbar toolbar;
    public ImageView breadcrumbImage;
    public TextView startButton;
    public TextView backButton;
    public TextView nextButton;
    public RelativeLayout startStepLayout;
    public RelativeLayout stagingStepLayout;
    public FragmentManager fragmentManager;
    public ProgressDialog progressDialog;
    public GroupData groupData;
    /**
     * Set once any data arrives while step is past 1; data reported on step 1 leaves it false.
     */
    public boolean modified = false;
    /**
     * isEdit and groupId come from the intent. goToStep takes the edit path only when both are
     * set, and a groupId of -1 means no group.
     */
    public boolean isEdit = false;
    public long groupId;

    // Current step, starting at 1; 6 means the group is being submitted
    public int step = 1;

    /**
     * Moves from targetStep to targetStep + 1, so callers pass the step being left. Example:
     * goToStep(1) sets step 2 and swaps the start control row for the back/next row, and
     * goToStep(4) sets step 5 and relabels next as done. Every call resets the next button to the
     * disabled background, and onDataChanged turns it back on.
     */
    public final void goToStep(int targetStep) {
        nextButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.text_button_half_right_disable, null));
        switch (targetStep - 1) {
            case 0:
                step = 2;
                startStepLayout.setVisibility(View.INVISIBLE);
                stagingStepLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                step = 3;
                break;
            case 2:
                step = 4;
                break;
            case 3:
                step = 5;
                nextButton.setText("完成");
                break;
            case 4:
                step = 6;
                // Leaving step 5 subscribes the ChatStore's listener by appending it to the
                // store's listener list and marking the state subscribed. This happens before
                // either request is sent.
                ChatStoreState chatState = ChatStore.state;
                ((ArrayList) chatState.listeners).add((ChatListener) chatState.listener);
                chatState.subscribed = true;
                // Edit path needs both groupId above the -1 default and isEdit set; if only one of
                // them holds, a new group is created instead.
                if (groupId > -1L && isEdit) {
                    Context applicationContext = this.getApplicationContext();
                    String token = UserSession.getToken();
                    String groupIdText = String.valueOf(groupId);
                    SaveGroupTask saveGroupTask = new SaveGroupTask(this);
                    RequestParams requestParams = new RequestParams(token);
                    requestParams.method = 7;
                    requestParams.type = 1;
                    // MessageFormat fills the group id into the edit URL template.
                    requestParams.url = MessageFormat.format(UrlConfig.API_EDIT_GROUP, groupIdText);
                    JSONObject body = new JSONObject();
                    // A JSONException stops filling at the failing key. It is only printed, and
                    // the partly filled body is still sent.
                    try {
                        body.put("subject", groupData.subject);
                        body.put("summary", groupData.summary);
                        body.put("session_id", groupData.sessionId);
                        body.put("movie_id", groupData.movieId);
                        body.put("movie_title", groupData.movieTitle);
                        body.put("movie_status", groupData.movieStatus);
                        body.put("movie_version", groupData.movieVersion);
                        // The cinema id comes from the app-wide AppController, not from groupData.
                        body.put("cinema_id", AppController.getInstance().cinemaId);
                        body.put("cinema_name", groupData.cinemaName);
                        body.put("cinema_location", groupData.cinemaLocationId);
                        body.put("show_time", groupData.showTime);
                        body.put("maxim_members", groupData.maxMembers);
                        body.put("payment_type", groupData.paymentType);
                        body.put("image_url", groupData.imageUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestParams.body = body;
                    saveGroupTask.execute(new RequestParams[]{requestParams});
                } else {
                    // Create path: the poster from which_movie replaces any image URL reported
                    // earlier by the information or image_url keys.
                    groupData.imageUrl = groupData.moviePoster;
                    // Kept in progressDialog so dismissProgress can close it; the edit path
                    // creates no dialog.
                    this.progressDialog = ProgressDialog.show(this, "請稍等", "");
                    // Both branches send the same request with UserSession's token. The
                    // AppController token check only chooses the code, 1 or 2, passed to
                    // GroupActionCallback.
                    if (AppController.getInstance().getUserToken() != null) {
                        RequestAPI api = new RequestAPI();
                        api.addGroupByUserTokenAndGroupId(UserSession.getToken(), groupData, new GroupActionCallback(this, 1));
                    } else {
                        RequestAPI api = new RequestAPI();
                        api.addGroupByUserTokenAndGroupId(UserSession.getToken(), groupData, new GroupActionCallback(this, 2));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment for step idx, 1 to 5: intro, movie, session, seat, then confirmation,
     * each with its own breadcrumb. Each commit is added to the back stack so system back returns
     * to the previous fragment; an idx outside 1 to 5 does nothing.
     */
    public final void showStepFragment(int idx) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment;

        switch (idx - 1) {
            case 0:
                fragment = new GroupIntroFragment();
                fragment.setArguments(new Bundle());
                ft.replace(R.id.display, fragment);
                ft.addToBackStack(null);
                ft.commit();
                breadcrumbImage.setImageResource(R.drawable.gb_topbar01);
                break;
            case 1:
                ft.replace(R.id.display, new MovieSelectFragment());
                ft.addToBackStack(null);
                ft.commit();
                breadcrumbImage.setImageResource(R.drawable.gb_topbar02);
                break;
            case 2:
                fragment = new SessionSelectFragment();
                fragment.setArguments(new Bundle());
                ft.replace(R.id.display, fragment);
                ft.addToBackStack(null);
                ft.commit();
                breadcrumbImage.setImageResource(R.drawable.gb_topbar03);
                break;
            case 3:
                fragment = new SeatSelectFragment();
                fragment.setArguments(new Bundle());
                ft.replace(R.id.display, fragment);
                ft.addToBackStack(null);
                ft.commit();
                breadcrumbImage.setImageResource(R.drawable.gb_topbar04);
                break;
            case 4:
                fragment = new ConfirmFragment();
                fragment.setArguments(new Bundle());
                ft.replace(R.id.display, fragment);
                ft.addToBackStack(null);
                ft.commit();
                breadcrumbImage.setImageResource(R.drawable.gb_topbar05);
                break;
        }
    }

    /**
     * Handles being called when no dialog was ever created, as on the edit path, or when it is
     * already closed.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Every key expects data to be a HashMap, so any other type throws ClassCastException at the
     * cast. data is logged with toString first, so a null value throws even earlier.
     */
    @Override
    public final void onDataChanged(String key, Object data) {
        Log.i("lemontear", LogFormat.join(key, " , ").append(data.toString()).toString());

        HashMap<String, Object> params = (HashMap<String, Object>) data;

        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        switch (key) {
            case "which_movie":
                groupData.movieId = (String) params.get("movie_id");
                groupData.movieTitle = (String) params.get("movie_title");
                groupData.moviePoster = (String) params.get("movie_poster");

                long currentTime = System.currentTimeMillis();
                String time = String.valueOf(params.get("release_date"));

                try {
                    // A release date later than now makes the difference negative: the movie
                    // counts as unreleased (status 1) and show time is reset to 0. Otherwise it
                    // gets status 0 and the reservation date is cleared. The pattern parses to
                    // midnight, so a movie releasing today already gets status 0. A missing date
                    // becomes the text null and fails to parse, leaving movieStatus unchanged.
                    if ((currentTime - format.parse(time).getTime()) < 0) {
                        groupData.showTime = 0;
                        groupData.movieStatus = 1;
                    } else {
                        groupData.reservationDate = "";
                        groupData.movieStatus = 0;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case "movie_session":
                groupData.sessionId = String.valueOf(params.get("session_id"));

                // Show time is the sum of the day value from GroupData.parseDate and the session
                // value from parseTime, both read from text.
                long selectDate = GroupData.parseDate(String.valueOf(params.get("select_date")), "yyyy-MM-dd");
                long sessionTime = GroupData.parseTime(String.valueOf(params.get("sessionTime")));
                groupData.showTime = selectDate + sessionTime;
                break;

            case "movie_status_old":
                // Only for status 0: copies the cinema choice and adds the session value onto the
                // showTime that select_date already set, so the date must arrive first for the sum
                // to include it.
                if (groupData.movieStatus == 0) {
                    // Integer.valueOf throws NumberFormatException when cinema_locationId is
                    // missing or not numeric; the same holds in movie_status.
                    groupData.cinemaLocationId = Integer.valueOf((String) params.get("cinema_locationId"));
                    groupData.cinemaName = String.valueOf(params.get("cinema_name"));
                    groupData.movieVersion = String.valueOf(params.get("movie_version"));
                    groupData.sessionId = String.valueOf(params.get("session_id"));

                    long sessionDuration = GroupData.parseTime(String.valueOf(params.get("sessionTime")));
                    groupData.showTime += sessionDuration;
                }
                if (groupData.movieStatus == 1) {
                    // This is string concatenation: the reported value is appended to the existing
                    // reservation text, not added to it as a number.
                    String reservation = groupData.reservationDate + params.get("reservation_date");
                    groupData.reservationDate = reservation;
                }
                break;

            case "movie_status":
                groupData.cinemaLocationId = Integer.valueOf((String) params.get("cinema_locationId"));
                groupData.cinemaName = String.valueOf(params.get("cinema_name"));
                groupData.movieVersion = String.valueOf(params.get("movie_version"));
                break;

            case "select_date": {
                String selectedDate = String.valueOf(params.get("select_date"));
                if (groupData.movieStatus == 0) {
                    // Here the date arrives as dd-MM-yyyy, unlike the yyyy-MM-dd used by
                    // movie_session. Status 0 replaces showTime with it, while status 1 stores it
                    // as text in reservationDate.
                    String format2 = "dd-MM-yyyy";
                    groupData.showTime = GroupData.parseDate(selectedDate, format2);
                }
                if (groupData.movieStatus == 1) {
                    groupData.reservationDate = String.valueOf(GroupData.parseDate(selectedDate, "dd-MM-yyyy"));
                }
                break;
            }

            case "cost":
                // Converting through String accepts maxim_members as either a number or text.
                groupData.maxMembers = Integer.valueOf(String.valueOf(params.get("maxim_members")));
                // payment_type must be a Boolean: true maps to 1 and false to 0, and a missing
                // value throws on unboxing.
                groupData.paymentType = (boolean) params.get("payment_type") ? 1 : 0;
                break;

            case "information":
                // Only keys present in the map overwrite, so a partial report keeps the earlier
                // subject, summary or image.
                if (params.get("subject") != null) {
                    groupData.subject = String.valueOf(params.get("subject"));
                }
                if (params.get("summary") != null) {
                    groupData.summary = String.valueOf(params.get("summary"));
                }
                if (params.get("image_url") != null) {
                    groupData.imageUrl = String.valueOf(params.get("image_url"));
                }
                break;

            case "image_url":
                // Unlike information, this always overwrites; a missing value becomes the text
                // null.
                groupData.imageUrl = String.valueOf(params.get("image_url"));
                break;
            default:
                break;
        }
        // Changes made while on step 1 do not count as modifications.
        if (this.step != 1) {
            modified = true;
        }
        // Next is re-enabled for any key, including unrecognised ones.
        nextButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.text_button_right_half_main_positive, null));
    }

    /**
     * When Steps.matches reports step 1, back finishes the activity instead of popping the first
     * fragment off the back stack; at other steps default handling pops one fragment.
     */
    @Override
    public final void onBackPressed() {
        if (Steps.matches(this.step, 1)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_group);

        Intent intent = this.getIntent();
        // Defaults of false and -1 mark a new group; goToStep checks both before taking the edit
        // path.
        isEdit = intent.getBooleanExtra("isEdit", false);
        groupId = intent.getLongExtra("groupId", -1L);
        fragmentManager = this.getFragmentManager();
        groupData = new GroupData();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        startButton = (TextView) findViewById(R.id.scs_start);
        breadcrumbImage = (ImageView) findViewById(R.id.iv_topbreadcrumb);
        backButton = (TextView) findViewById(R.id.scs_back);
        nextButton = (TextView) findViewById(R.id.scs_next);
        startStepLayout = (RelativeLayout) findViewById(R.id.step_control_start);
        stagingStepLayout = (RelativeLayout) findViewById(R.id.step_control_staging);

        toolbar.setOnMenuItemClickListener(new GroupActionCallback(this, 0));

        // Only the start control row shows until goToStep(1) swaps in the back/next row.
        startStepLayout.setVisibility(View.VISIBLE);
        stagingStepLayout.setVisibility(View.INVISIBLE);

        // All three buttons use GroupClickListener with this activity and are told apart by the
        // integer passed with it.
        startButton.setOnClickListener(new GroupClickListener(this, 0));

        backButton.setOnClickListener(new GroupClickListener(this, 1));

        nextButton.setOnClickListener(new GroupClickListener(this, 2));

        // Opens the intro fragment; step stays 1 until goToStep is called.
        showStepFragment(1);
    }
}
