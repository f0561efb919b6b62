/*
 * Runs the make-friend group list screen. onCreate replaces the shared ChatStore group and message
 * lists with empty ones and seeds the region and movie filter lists with an all-items entry. It
 * then binds views to MakeFriendCallback and MakeFriendClickListener instances, each told apart by
 * an integer selector. For a logged-in user it also requests the make-friend profile (only when no
 * make-friend token is stored) and the notifications. Every resume re-requests the groups, and
 * request codes 2 and 3 returning here re-fetch the profile.
 */
package com.elverel.app.ui.makefriend;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import t8.ChatStore;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import groups.GroupAdapter;
import groups.MakeFriendCallback;
import groups.MakeFriendClickListener;

import java.util.ArrayList;

import com.google.gson.Gson;

import models.UserInfo;

import pickerbuilder.PickerDialogBuilder;

import pickeroptions.PickerOptions;

import pickerview.PickerView;

import common.UserSession;

import com.orhanobut.hawk.Hawk;

public class ActivityMakeFriendMain extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    /**
     * Region filter labels; onCreate puts the catch-all entry at index 0 before anything else is
     * added.
     */
    public ArrayList regions;
    /**
     * Movie filter labels; onCreate also puts the catch-all entry at index 0 here.
     */
    public ArrayList movies;
    public RecyclerView groupList;
    public GroupAdapter groupAdapter;
    public TextView filterLocationText;
    public TextView filterMovieText;
    public Button newGroupButton;
    public Toolbar toolbar;
    public boolean firstLoad = true;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Handles a profile response in three cases. Without connectivity, it only shows the
     * no-network toast. On an OK result, it parses the result JSON into UserInfo with Gson and
     * stores it in Hawk under "currentUser", the key ActivityChatRoom reads back in its onCreate.
     * It then saves that user's token as the make-friend token. Any other result is dropped.
     */
    public static void saveCurrentUser(RequestResult response) {
        if (!response.isInternetConnected()) {
            Typeface typeface = AppController.fontTypeface;
            AppController.showNoNetworkToast();
        } else if (response.isResultOK()) {
            UserInfo userInfo = new Gson().fromJson(response.response.getResult(), UserInfo.class);
            Hawk.put("currentUser", userInfo);
            String userToken = userInfo.token;
            Typeface typeface2 = AppController.fontTypeface;
            UserSession.setMakeFriendToken(userToken);
        }
    }

    /**
     * Maps the ids "1" to "9" to fixed region names, and sends every other string to the catch-all
     * label. For example, "4" gives 台中 while "10" or "0" gives 其他地區. A null id throws
     * NullPointerException, as any string switch does.
     */
    public static String regionNameOf(String regionId) {
        String regionName;
        switch (regionId) {
            case "1":
                regionName = "台北";
                break;
            case "2":
                regionName = "桃園";
                break;
            case "3":
                regionName = "新竹";
                break;
            case "4":
                regionName = "台中";
                break;
            case "5":
                regionName = "台南";
                break;
            case "6":
                regionName = "高雄";
                break;
            case "7":
                regionName = "屏東";
                break;
            case "8":
                regionName = "宜蘭";
                break;
            case "9":
                regionName = "苗栗";
                break;
            default:
                regionName = "其他地區";
                break;
        }
        return regionName;
    }

    /**
     * Takes the options object from PickerDialogBuilder, which was built with onSelectedListener.
     * It overrides the title, button texts, colours, text size, dimming and starting option on
     * that same object, then builds a PickerView from it and shows courselist as the entries.
     */
    public final void showPicker(ArrayList courselist, MakeFriendCallback onSelectedListener) {
        PickerDialogBuilder builder = new PickerDialogBuilder(this, onSelectedListener);
        PickerOptions pickerOptions = (PickerOptions) builder.options;
        ((PickerOptions) pickerOptions).titleText = "";
        ((PickerOptions) pickerOptions).titleColor = -16776961;
        ((PickerOptions) pickerOptions).submitText = "確定";
        ((PickerOptions) pickerOptions).cancelText = "取消";
        ((PickerOptions) pickerOptions).centerTextColor = -16777216;
        ((PickerOptions) pickerOptions).outerTextColor = -12303292;
        ((PickerOptions) pickerOptions).textSize = 20;
        ((PickerOptions) pickerOptions).dividerColor = -7829368;
        ((PickerOptions) pickerOptions).selectedOption = 0;
        ((PickerOptions) pickerOptions).titleBackgroundColor = -3355444;
        ((PickerOptions) pickerOptions).backgroundColor = Color.rgb(220, 220, 220);
        PickerOptions pickerOptions2 = (PickerOptions) pickerOptions;
        pickerOptions2.labelCentered = false;
        pickerOptions2.dimColor = 1711276032;
        PickerView pv = new PickerView((PickerOptions) pickerOptions);
        pv.setItems(courselist);
        pv.show();
    }

    /**
     * Codes 3 and 2 both fetch the make-friend profile with the session token. They differ only in
     * the callback selector: 2 for code 3, 0 for code 2. resultCode is not read, so the fetch runs
     * whatever the other screen returned.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            RequestAPI requestAPI = new RequestAPI();
            Typeface typeface = AppController.fontTypeface;
            String uToken = UserSession.getUserToken();
            requestAPI.getMakeFriendUserByUserToken(uToken, new MakeFriendCallback(this, 2));
        } else if (requestCode == 2) {
            RequestAPI requestAPI2 = new RequestAPI();
            Typeface typeface2 = AppController.fontTypeface;
            String uToken2 = UserSession.getUserToken();
            requestAPI2.getMakeFriendUserByUserToken(uToken2, new MakeFriendCallback(this, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_together);
        // Runs on every creation of this activity, so the shared store starts empty here.
        ChatStore.state.groups = new ArrayList<>();
        ChatStore.state.messages = new ArrayList<>();
        this.regions = new ArrayList<>();
        this.regions.add("全部地區");
        this.movies = new ArrayList<>();
        this.movies.add("全部電影");
        Typeface typeface = AppController.fontTypeface;
        // Every request here needs a logged-in session. The profile fetch uses selector 2, the
        // same one code 3 uses in onActivityResult.
        if (UserSession.isLoggedIn()) {
            if (!UserSession.hasMakeFriendToken()) {
                RequestAPI requestAPI = new RequestAPI();
                String uToken = UserSession.getUserToken();
                requestAPI.getMakeFriendUserByUserToken(uToken, new MakeFriendCallback(this, 2));
            }
            RequestAPI requestAPI2 = new RequestAPI();
            String uToken2 = UserSession.getUserToken();
            requestAPI2.getNotificationsByUserToken(uToken2, new MakeFriendCallback(this, 1));
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.filterLocationText = (TextView) findViewById(R.id.gt_filter_location);
        this.filterMovieText = (TextView) findViewById(R.id.gt_filter_movie);
        this.groupList = (RecyclerView) findViewById(R.id.group_container);
        this.newGroupButton = (Button) findViewById(R.id.new_group);
        BottomNavigationView bottmBar = (BottomNavigationView) findViewById(R.id.bottomBar);
        // One callback class serves the toolbar menu and one listener class serves the new-group
        // button and both filter texts. The integer chooses the behaviour: 1 for the button, 2 for
        // location, 0 for movie.
        this.toolbar.setOnMenuItemClickListener(new MakeFriendCallback(this, 4));
        this.newGroupButton.setOnClickListener(new MakeFriendClickListener(this, 1));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL, so groups stack top to bottom.
        layoutManager1.setOrientation(1);
        this.groupList.setLayoutManager(layoutManager1);
        this.groupAdapter = new GroupAdapter(this);
        this.groupList.setAdapter(this.groupAdapter);
        this.filterLocationText.setOnClickListener(new MakeFriendClickListener(this, 2));
        this.filterMovieText.setOnClickListener(new MakeFriendClickListener(this, 0));
    }

    /**
     * Resume follows onCreate, so this request also covers the first display. Returning from
     * another screen fetches the groups again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        RequestAPI requestAPI = new RequestAPI();
        Typeface typeface = AppController.fontTypeface;
        String uToken = UserSession.getUserToken();
        requestAPI.getMakeFriendGroupsByUserToken(uToken, new MakeFriendCallback(this, 3));
    }
}
