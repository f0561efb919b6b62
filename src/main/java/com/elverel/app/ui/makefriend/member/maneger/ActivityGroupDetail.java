/*
 * Shows the detail of one group, which is passed in as a GroupCell under "cellData". It reads the
 * cached MainData and the current user from Hawk, then fills the header: host avatar, posters, the
 * member count, the texts and a two-part date label. It compares the current user with the host
 * and the member list to get a status, and that status chooses the labels and ActionClickListener
 * codes for the two bottom buttons. Finally it attaches an empty ChatAdapter and calls
 * loadComments. groupId and selectedGroup are set in onCreate and later read by loadComments and
 * openChatRoom, so those methods must not run before onCreate.
 */
package com.elverel.app.ui.makefriend.member.maneger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.elverel.fragments.PosterPathFormatter;
import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;

import de.hdodenhof.circleimageview.CircleImageView;

import maindata.GroupItem;
import maindata.MainData;

import common.UserSession;

import com.orhanobut.hawk.Hawk;

import androidx.core.content.res.ResourcesCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import models.GroupComment;
import models.GroupCell;
import models.UserInfo;
import models.GroupMember;

import groupui.ActionClickListener;
import groupui.ChatAdapter;
import groupui.ChatItemDecoration;
import groupui.CommentCallbackListener;
import groupui.CommentDialogListener;
import groupui.DeleteCommentListener;
import groupui.MakeFriendDialogs;

public class ActivityGroupDetail extends AppCompatActivity {

    public static final int defaultCode = 0;

    // --- Local String Variables ---
    public String groupId;

    // --- Local JObjects & List & values Variables ---
    public UserInfo currentUser;
    /**
     * Parcel read from the intent. Its id becomes groupId, and the whole object is forwarded to
     * the chat room.
     */
    public GroupCell selectedGroup;
    public ArrayList commentList;
    public GroupComment hostInfo;
    public ArrayList groups;
    public ProgressDialog loadingDialog;

    // --- Find Views ---
    public Toolbar toolbar;
    public TextView leftButton;
    public TextView rightButton;
    public ImageView limitIcon;
    public CircleImageView masterIcon;
    public ImageView posterImage;
    public TextView masterNameText;
    public TextView startDateText;
    public TextView endDateText;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView groupPostImage;
    public ImageView groupTypeIcon;
    public TextView typeText;
    public TextView cinemaText;
    public TextView movieNameText;
    public TextView movieTypeText;
    public TextView applyMembersText;
    public RecyclerView chatView;

    // --- Listeners & Adapters ---
    public ChatAdapter chatAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_host);

        // Hawk storage must be built before the two Hawk.get calls below, so it is built here if
        // nothing earlier did it.
        if (Hawk.isBuilt() == false) {
            Hawk.init(this).build();
        }

        // Requires MainData already cached under this key. Its groupList is searched later to find
        // the poster of the group's movie.
        MainData mData = (MainData) Hawk.get("mActivityMainData");
        groups = mData.groupList;

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a GroupCell parcel under "cellData". Every
        // later view setup reads from it.
        selectedGroup = bundle.getParcelable("cellData");
        // Defaults to null when nothing is cached. currentUser.userId is read just below, so a
        // stored user is a precondition.
        currentUser = (UserInfo) Hawk.get("currentUser", null);

        // String form of the group id, used as the key for comment loading and the chat room.
        groupId = String.valueOf(selectedGroup.id);

        toolbar = findViewById(R.id.toolbar);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        limitIcon = findViewById(R.id.iv_limit);
        masterIcon = findViewById(R.id.icon_group_master);
        posterImage = findViewById(R.id.poster);
        masterNameText = findViewById(R.id.text_group_master_name);
        startDateText = findViewById(R.id.text_date1);
        endDateText = findViewById(R.id.text_date2);
        titleText = findViewById(R.id.text_title);
        descriptionText = findViewById(R.id.tv_group_description);
        groupPostImage = findViewById(R.id.group_post);
        groupTypeIcon = findViewById(R.id.icon_group_type);
        typeText = findViewById(R.id.text_group_type);
        cinemaText = findViewById(R.id.text_group_cenima);
        movieNameText = findViewById(R.id.text_group_movie_name);
        movieTypeText = findViewById(R.id.text_movie_type);
        applyMembersText = findViewById(R.id.text_apply_members);
        chatView = findViewById(R.id.chat_view);

        // 設定 toolbar
        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        // Back navigation and all the bottom buttons share ActionClickListener. Each use is told
        // apart only by the integer passed with the activity.
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 8));

        // The host gets its own menu resource. Everyone else, whatever their member status, gets
        // the member menu.
        if (currentUser.userId.equals(selectedGroup.hostUserId)) {
            toolbar.inflateMenu(R.menu.menu_host_group_detail);
        } else {
            toolbar.inflateMenu(R.menu.menu_member_group_detail);
        }

        // 按下選單內的按鈕
        toolbar.setOnMenuItemClickListener(new CommentCallbackListener(this, 1));

        String hostUserId = selectedGroup.hostUserId;
        String posterUrl = selectedGroup.posterUrl;

        // The host avatar URL is derived from the host's user id rather than read from the group.
        String masterIconUrl = PosterPathFormatter.format(hostUserId);

        // 團主頭像
        RequestBuilder requestBuilder = Glide.with(this)
                .load(masterIconUrl)
                .placeholder(R.drawable.iv_default_poster);
        requestBuilder.into(masterIcon);

        // 電影海報
        requestBuilder = Glide.with(this)
                .load(posterUrl)
                .placeholder(R.drawable.iv_default_poster);
        requestBuilder.into(posterImage);

        String moviePosterUrl = "";
        String movieId = selectedGroup.movieId;
        // Linear search of the cached group list. The first item whose id equals the group's
        // movieId supplies the movie poster URL.
        for (int i = 0; i < groups.size(); i++) {
            GroupItem groupItem = (GroupItem) groups.get(i);
            if (groupItem.id.equals(movieId)) {
                moviePosterUrl = groupItem.posterUrl;
                break;
            }
        }

        // 電影海報
        requestBuilder = Glide.with(this)
                .load(moviePosterUrl)
                .placeholder(R.drawable.iv_default_poster);
        requestBuilder.into(groupPostImage);

        // Free places are maxMembers minus approvedCount; for example, 6 minus 2 leaves 4. The
        // "signed up" number is members.size(), which counts every entry in the list whatever its
        // status, so the two figures need not add up to the maximum.
        int lackCount = selectedGroup.maxMembers - selectedGroup.approvedCount;
        applyMembersText.setText(selectedGroup.members.size() + " 人已報名，尚有 " + lackCount + " 位名額");
        masterNameText.setText(selectedGroup.masterName);
        titleText.setText(selectedGroup.title);
        cinemaText.setText(selectedGroup.cinemaName);
        movieNameText.setText(selectedGroup.movieName);
        movieTypeText.setText(selectedGroup.movieType);
        descriptionText.setText(selectedGroup.description);

        SpannableStringBuilder sname1 = new SpannableStringBuilder();
        SpannableStringBuilder sname2 = new SpannableStringBuilder();
        // AbsoluteSizeSpan takes pixels. It enlarges only the first two characters of sname1,
        // which are the day-of-month digits.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
        // Both the Calendar and the parser below use the Asia/Taipei zone, so a date parsed at
        // midnight maps back to the same calendar day when the weekday is formatted.
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));

        String dateTimeText = selectedGroup.showTimeText;

        // Two sources for the show time: the text form when present, otherwise the millisecond
        // value.
        if (dateTimeText != null) {
            // 日期/星期/時間
            dateTimeText = dateTimeText.replace("/", "-");
            long dateMillis = 0;
            String dateStr = dateTimeText.substring(0, 10);
            String currentDate = dateStr.substring(0, 10);
            // Parsing the date only serves to get its weekday. On ParseException, dateMillis stays
            // 0 and the weekday comes from the epoch instant.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                sdf.setTimeZone(calendar.getTimeZone());
                Date date = sdf.parse(currentDate);
                dateMillis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTimeInMillis(dateMillis);
            String targetFormat = "yyyy-MM-dd EEEE";

            // EEEE gives the full weekday name in the default locale, such as "Monday" or "星期一".
            // Splitting on the space puts it at index 1, and weekdayToChinese accepts both forms.
            Object weekdayObj = DateFormat.format(targetFormat, calendar);

            String weekdayStr = weekdayObj.toString();
            String weekdayArr[] = weekdayStr.split(" ");

            // sname1 becomes the two-digit day, a newline, then the Chinese month name. sname2
            // becomes HH:mm, a newline, then the short weekday.
            sname1.append(dateTimeText.substring(8, 10) + "\n");
            sname1.append(monthToChinese(dateTimeText.substring(5, 7)));
            sname1.setSpan(sizeSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sname2.append(dateTimeText.substring(11, 16) + "\n");
            sname2.append(weekdayToChinese(weekdayArr[1]));
        } else {
            // 其他格式
            long timeInMillis = selectedGroup.showTimeMillis;
            calendar.setTimeInMillis(timeInMillis);
            // With this pattern, a split on spaces gives three parts: date, time and weekday.
            // Within the date, characters 0–1 are the day and 3–4 are the month.
            String targetFormat = "dd-MM-yyyy HH:mm EEEE";
            CharSequence weekdayText = DateFormat.format(targetFormat, calendar);
            String weekdayStr = weekdayText.toString();
            String weekdayArr[] = weekdayStr.split(" ");
            sname1.append(weekdayArr[0].substring(0, 2) + "\n");
            sname1.append(monthToChinese(weekdayArr[0].substring(3, 5)));
            sname1.setSpan(sizeSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // In this branch the time and short weekday are appended one after the other, with the
            // newline placed after the weekday.
            sname2.append(weekdayArr[1]);
            sname2.append(weekdayToChinese(weekdayArr[2]) + "\n");
        }

        startDateText.setText(sname1);
        endDateText.setText(sname2);

        // Type 0 is shown as members paying for themselves and any other value as the host
        // treating. The type icon is visible in both cases.
        if (selectedGroup.type == 0) {
            typeText.setText("團員自付");
            groupTypeIcon.setVisibility(View.VISIBLE);
        } else {
            typeText.setText("團主請客");
            groupTypeIcon.setVisibility(View.VISIBLE);
        }

        // Status values: 999 marks the host, -1 means the user is not in the member list, and any
        // other value is copied from the matching member's status.
        int userStatus = 999; // 999為host
        if (!currentUser.userId.equals(selectedGroup.hostUserId)) {
            userStatus = -1; // 沒有找到對應的 userId，預設為 -1
            // Stops at the first member whose userId matches. Duplicate entries after it are
            // ignored.
            for (Object obj : selectedGroup.members) {
                GroupMember member = (GroupMember) obj;
                if (member.userId.equals(currentUser.userId)) {
                    userStatus = member.status;
                    break;
                }
            }
        }

        // Status 1 is the pending case: the user can comment or cancel, and the right button gets
        // the negative background.
        if (userStatus == 1) {
            limitIcon.setVisibility(View.INVISIBLE);
            // 判斷使用者身份和狀態，設置按鈕顯示和點擊事件
            leftButton.setText("留言");
            leftButton.setOnClickListener(new ActionClickListener(this, 0));
            rightButton.setText("審核中...取消報名");
            Resources resources = getResources();
            rightButton.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.text_button_negative, null));
            rightButton.setOnClickListener(new ActionClickListener(this, 1));
        } else if (userStatus == 2) {
            limitIcon.setVisibility(View.INVISIBLE);
            leftButton.setText("留言");
            leftButton.setOnClickListener(new ActionClickListener(this, 2));
            rightButton.setText("進入聊天室");
            rightButton.setOnClickListener(new ActionClickListener(this, 3));

        } else if (userStatus == 999) { // host
            limitIcon.setVisibility(View.INVISIBLE);
            leftButton.setText("審核名單");
            leftButton.setOnClickListener(new ActionClickListener(this, 4));
            rightButton.setText("進入聊天室");
            rightButton.setOnClickListener(new ActionClickListener(this, 5));
        } else {
            limitIcon.setVisibility(View.VISIBLE);
            leftButton.setText("留言");
            leftButton.setOnClickListener(new ActionClickListener(this, 6));
            rightButton.setText("我要報名");
            rightButton.setOnClickListener(new ActionClickListener(this, 7));
        }

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        chatView.setLayoutManager(recyclerViewLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new ChatItemDecoration(this);
        chatView.addItemDecoration(itemDecoration);
        // The adapter starts with an empty list; the comments arrive through the loadComments
        // callback.
        chatAdapter = new ChatAdapter(this, new ArrayList());
        chatView.setAdapter(chatAdapter);
        loadComments();
    }

    /**
     * Maps a full weekday name, in English or Chinese, to the short Chinese form. Sunday has two
     * Chinese spellings, and any other input returns an empty string.
     */
    public static String weekdayToChinese(String weekday) {
        switch (weekday) {
            case "星期一":
            case "Monday":
                return "週一";
            case "星期二":
            case "Tuesday":
                return "週二";
            case "星期三":
            case "Wednesday":
                return "週三";
            case "星期四":
            case "Thursday":
                return "週四";
            case "星期五":
            case "Friday":
                return "週五";
            case "星期六":
            case "Saturday":
                return "週六";
            case "星期天":
            case "Sunday":
            case "星期日":
                return "週日";
            default:
                return "";
        }
    }

    /**
     * Expects a zero-padded two-digit month. For example, "3" without the leading zero returns an
     * empty string. Months 11 and 12 return their numerals without the 月 suffix.
     */
    public static String monthToChinese(String month) {
        switch (month) {
            case "01":
                return "一月";
            case "02":
                return "二月";
            case "03":
                return "三月";
            case "04":
                return "四月";
            case "05":
                return "五月";
            case "06":
                return "六月";
            case "07":
                return "七月";
            case "08":
                return "八月";
            case "09":
                return "九月";
            case "10":
                return "十月";
            case "11":
                return "十一";
            case "12":
                return "十二";
            default:
                return "";
        }
    }

    /**
     * Requests this group's comments with the session token. The response goes to
     * CommentCallbackListener code 0. groupId must already be set, so this runs only after
     * onCreate has read the parcel.
     */
    public final void loadComments() {
        RequestAPI requestAPI = new RequestAPI();
        Typeface typeface = AppController.fontTypeface;
        String userToken = UserSession.getUserToken();
        requestAPI.getGroupCommentByUserTokenAndGroupId(userToken, groupId, new CommentCallbackListener(this, 0));
    }

    /**
     * Passes the group id, the current user's id as "target_id", and the same GroupCell under the
     * "cellData" key this screen itself reads.
     */
    public final void openChatRoom() {
        Intent newIntent = new Intent(this, ActivityChatRoom.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        Typeface typeface = AppController.fontTypeface;
        String userId = UserSession.getUserId();
        bundle.putString("target_id", userId);
        bundle.putParcelable("cellData", selectedGroup);
        newIntent.putExtras(bundle);
        startActivity(newIntent);
    }

    /**
     * The input dialog's listener receives both this activity and the dialog instance.
     */
    public final void showCommentDialog() {
        Dialog addDialog = new Dialog(this);
        MakeFriendDialogs.setUpInputDialog(addDialog, "留言", new CommentDialogListener(this, addDialog, 1));
        addDialog.show();
    }

    /**
     * Static, so the activity is passed in explicitly. The listener gets the post id and the
     * dialog so it can act on the confirmed comment.
     */
    public static void confirmDeleteComment(ActivityGroupDetail detail, String postId) {
        Dialog confirmDialog = new Dialog(detail);
        MakeFriendDialogs.setUpConfirmDialog(confirmDialog, "確認刪除此篇留言?", new DeleteCommentListener(detail, postId, confirmDialog));
        confirmDialog.show();
    }

}
