/*
 * Builds a screen listing the groups the signed-in user has joined. onCreate first requests the
 * active joined history for the session token and passes a ScreenListener bound to this activity
 * as the callback. It then sets up the toolbar back arrow and a vertical RecyclerView backed by a
 * JoinedGroupAdapter. The listener and adapter both receive this activity, so they share its
 * public fields.
 */
package com.elverel.app.ui.makefriend.joinedGroup;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.elverel.app.ui.elverel.activities.ScreenListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.elverel.activities.NavigationClickListener;

import common.UserSession;

import java.util.ArrayList;

import joined.JoinedGroupAdapter;

public class ActivityJoinedGroup extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public JoinedGroupAdapter joinedGroupAdapter;
    /**
     * Declared final, so the list reference is fixed for the activity's lifetime; only its
     * contents can change.
     */
    public final ArrayList joinedGroups = new ArrayList();
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myactivity);

        RequestAPI requestAPI = new RequestAPI();
        Typeface typeface = AppController.fontTypeface;
        String userToken = UserSession.getUserToken();
        // The request goes out before the toolbar, RecyclerView and adapter fields are assigned.
        // Any callback code that touches those fields depends on the response arriving after
        // onCreate has finished.
        requestAPI.getActiveJoinedHistoryByUserToken(userToken, new ScreenListener(18, this));

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_myactivity);
        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(20, this));

        // A vertical LinearLayoutManager stacks the joined groups as one scrolling column.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        joinedGroupAdapter = new JoinedGroupAdapter(this);
        recyclerView.setAdapter(joinedGroupAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
