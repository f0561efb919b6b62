/*
 * Shows one group's chat room from the "groupId" string and the "cellData" GroupCell in the
 * launching intent. It also uses the current user stored in Hawk. onCreate fills the header with
 * the title, member count, avatars, poster and show date and time. It wires the click listeners,
 * adds the message list, and gives the group owner a menu. Each onResume creates a Handler and
 * posts a MessagePollTask two seconds later. onPause clears that handler, so the task only runs
 * between resume and pause. loadMessages and loadSeatMap send the message and seat-map requests.
 */
package com.elverel.app.ui.makefriend.chatroom;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ChatMessageAdapter;
import chat.ChatMessageCallback;
import chat.ChatRoomClickListener;
import chat.SeatMapCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.elverel.fragments.ImageUrlBuilder;
import com.elverel.app.ui.elverel.fragments.PosterPathFormatter;

import dates.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import images.ImageLinkResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import models.GroupCell;
import models.GroupMember;
import models.UserInfo;

import common.UserSession;

import com.orhanobut.hawk.Hawk;

public class ActivityChatRoom extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public HashMap cache;
    public ArrayList messages;
    public String groupId;
    /**
     * Replaced on every onResume. onPause can use it without a null check because Android always
     * calls onResume before onPause.
     */
    public Handler handler;
    public ChatMessageAdapter messageAdapter;
    public UserInfo currentUser;
    public GroupCell cellData;
    public Toolbar toolbar;
    public RecyclerView chatRecycler;
    public LinearLayout membersLayout;
    public EditText inputField;
    public ImageView viewSeatButton;
    public ImageView selectSeatButton;
    public ImageView moviePoster;
    public ImageView membersPopupButton;
    public TextView titleText;
    public TextView sendButton;
    public TextView dateText;
    public TextView timeText;
    public TextView dayText;
    public TextView movieNameText;
    public TextView movieTypeText;
    public ProgressDialog loadingDialog;
    /**
     * Set to true by loadMessages before the request goes out.
     */
    public boolean fetchingMessages = false;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Sends the session token and this group's id; the reply goes to ChatMessageCallback with
     * selector 1.
     */
    public final void loadMessages() {
        this.fetchingMessages = true;
        RequestAPI requestAPI = new RequestAPI();
        Typeface typeface = AppController.fontTypeface;
        requestAPI.getGroupMessageByGroupId(UserSession.getUserToken(), this.groupId, new ChatMessageCallback(this, 1));
    }

    /**
     * Uses a single dialog. ProgressDialog.show creates and shows it on the first call, and later
     * calls show the same instance again. The request carries the group's session id, the movie id
     * as text and an empty third argument. SeatMapCallback keeps movieId together with this
     * activity.
     */
    public final void loadSeatMap(int movieId) {
        if (this.loadingDialog == null) {
            this.loadingDialog = ProgressDialog.show(this, "請稍等", "取得資料中...");
        }
        this.loadingDialog.show();
        RequestAPI requestAPI = new RequestAPI();
        String cinemaID = this.cellData.cinemaId;
        String valueOf = String.valueOf(movieId);
        requestAPI.getCinemaSeatMap(this.cellData.sessionId, valueOf, "", new SeatMapCallback(movieId, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        // onCreate reads currentUser.token further down, so a user must already be stored under
        // this key, as saveCurrentUser does.
        this.currentUser = (UserInfo) Hawk.get("currentUser", null);
        this.cache = new HashMap<>();
        // The extras must exist and hold both keys, since cellData is read right away to build the
        // title.
        Bundle bundle = getIntent().getExtras();
        this.groupId = bundle.getString("groupId");
        this.cellData = (GroupCell) bundle.getParcelable("cellData");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.membersLayout = (LinearLayout) findViewById(R.id.members);
        this.membersPopupButton = (ImageView) findViewById(R.id.iv_popup_chatroom_members_list);
        this.inputField = (EditText) findViewById(R.id.text_input);
        this.sendButton = (TextView) findViewById(R.id.sending_button);
        this.viewSeatButton = (ImageView) findViewById(R.id.view_seat_btn);
        this.selectSeatButton = (ImageView) findViewById(R.id.select_seat_btn);
        this.chatRecycler = (RecyclerView) findViewById(R.id.chatroom);
        this.moviePoster = (ImageView) findViewById(R.id.img_movie_post);
        this.dateText = (TextView) findViewById(R.id.tv_date1);
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.dayText = (TextView) findViewById(R.id.tv_day);
        this.movieNameText = (TextView) findViewById(R.id.tv_movie_name);
        this.movieTypeText = (TextView) findViewById(R.id.tv_movie_type);
        // The count covers every member whatever their status, so a group of 3 shows as
        // "movieName(3)".
        String title = this.cellData.movieName + "(" + this.cellData.members.size() + ")";
        this.titleText.setText(title);
        this.toolbar.setNavigationIcon((int) R.drawable.action_back);
        this.toolbar.setNavigationContentDescription((int) R.string.action_back);
        this.toolbar.setNavigationOnClickListener(new ChatRoomClickListener(this, 0));
        // Only the owner, matched by token, gets the chat-room menu and its item handler.
        if (this.currentUser.token.equals(this.cellData.ownerToken)) {
            this.toolbar.inflateMenu(R.menu.menu_chat_room);
            this.toolbar.setOnMenuItemClickListener(new ChatMessageCallback(this, 0));
        }
        Iterator<GroupMember> iterator = this.cellData.members.iterator();
        while (iterator.hasNext()) {
            GroupMember member = iterator.next();
            // Only members with status 2 get an avatar. Each avatar is a 70 by 70 pixel circle
            // with 16 pixel side margins, and the default poster shows while the photo loads.
            if (member.status == 2) {
                CircleImageView memberRound = new CircleImageView(this);
                ViewGroup.MarginLayoutParams memberParams = new ViewGroup.MarginLayoutParams(70, 70);
                memberParams.setMargins(16, 0, 16, 0);
                memberRound.setLayoutParams(memberParams);
                String url = ImageUrlBuilder.buildUrl(PosterPathFormatter.format(member.photo));
                RequestBuilder request = Glide.with(this).load(url).placeholder(R.drawable.iv_default_poster);
                request.into(memberRound);
                this.membersLayout.addView(memberRound);
            }
        }
        this.membersPopupButton.setOnClickListener(new ChatRoomClickListener(this, 4));
        ImageLinkResolver imageLinkResolver = new ImageLinkResolver(getApplicationContext());
        String posterPath = imageLinkResolver.resolve(this.cellData.movieId);
        String url2 = ImageUrlBuilder.buildUrl(posterPath);
        RequestBuilder posterRequest = Glide.with(this).load(url2).placeholder(R.drawable.iv_default_poster);
        posterRequest.into(this.moviePoster);
        // The Taipei zone sets how calendar values are read when showTimeMillis is formatted
        // below.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        GroupCell item = this.cellData;
        // The text branch turns slashes into dashes and needs at least 13 characters. Characters 0
        // to 9 go to DateUtils.parseDate, characters 5 to 9 are shown with dashes turned into
        // dots, and the two characters at 11 and 12 become the time text. The weekday is whatever
        // follows the space in the "yyyy-MM-dd EEEE" formatting of the parsed date.
        if (item.showTimeText != null) {
            String dateTimeStr = item.showTimeText.replace("/", "-");
            long timeInMillis = DateUtils.parseDate(dateTimeStr.substring(0, 10));
            calendar.setTimeInMillis(timeInMillis);
            String sdf = DateFormat.format("yyyy-MM-dd EEEE", calendar).toString();
            String[] dateString = sdf.split(" ");
            this.dateText.setText(dateTimeStr.substring(5, 10).replace("-", "."));
            this.timeText.setText(dateTimeStr.substring(11, 13));
            this.dayText.setText(DateUtils.formatWeekday(dateString[1]));
        } else {
            calendar.setTimeInMillis(item.showTimeMillis);
            String string = DateFormat.format("dd-MM-yyyy HH:mm EEEE", calendar).toString();
            String[] dateString2 = string.split(" ");
            this.dateText.setText(dateString2[0].substring(0, 5).replace("-", "."));
            this.timeText.setText(dateString2[1]);
            this.dayText.setText(DateUtils.formatWeekday(dateString2[2]));
        }
        this.movieNameText.setText(this.cellData.movieName);
        this.movieTypeText.setText(this.cellData.movieType);
        // Listener selectors: 0 is back navigation, 4 the members popup, 1 view seat, 2 select
        // seat and 3 send.
        this.viewSeatButton.setOnClickListener(new ChatRoomClickListener(this, 1));
        this.selectSeatButton.setOnClickListener(new ChatRoomClickListener(this, 2));
        this.sendButton.setOnClickListener(new ChatRoomClickListener(this, 3));
        this.messageAdapter = new ChatMessageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        this.chatRecycler.setLayoutManager(layoutManager);
        this.chatRecycler.setAdapter(this.messageAdapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Passing null removes all pending callbacks and messages, including any queued
        // MessagePollTask.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The Handler is created on the main thread here, so posted tasks run there. The first
        // MessagePollTask runs 2000 ms after resume.
        this.handler = new Handler();
        this.handler.postDelayed(new MessagePollTask(13, this), 2000L);
    }
}
