/*
 * Shows another user's make-friend profile, chosen by the hostUid extra in the launching intent.
 * onCreate binds the header, stats, introduction and hobby views, shows a loading dialog, and
 * requests that user by id with the session token. The result goes to ScreenListener along with
 * this activity; no view is filled within this class itself.
 */
package com.elverel.app.ui.makefriend.member.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.elverel.app.ui.elverel.activities.ScreenListener;

import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.elverel.activities.NavigationClickListener;
import com.elverel.app.utility.PredicateLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import common.UserSession;

public class ActivityUserProfile extends AppCompatActivity {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public CircleImageView avatarImage;
    public ImageView backgroundImage;

    public TextView nameText;
    public TextView sexText;
    public TextView ageText;
    public TextView scoreText;
    public TextView buildText;
    public TextView joinText;
    public TextView introText;
    public PredicateLayout hobbiesLayout;

    public ProgressDialog loadingDialog;

    public String hostUid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_profile);

        // The intent must carry extras: getExtras() returns null when there are none, and the
        // chained getString call then throws.
        hostUid = getIntent().getExtras().getString("hostUid");
        nameText = findViewById(R.id.tv_name);
        sexText = findViewById(R.id.tvSex);
        ageText = findViewById(R.id.tvAge);
        scoreText = findViewById(R.id.tv_score);
        buildText = findViewById(R.id.tv_build);
        joinText = findViewById(R.id.tv_join);
        introText = findViewById(R.id.tv_self_introduction);
        hobbiesLayout = findViewById(R.id.hobbits);
        avatarImage = findViewById(R.id.img_avatar);
        backgroundImage = findViewById(R.id.ivBg);

        ImageButton backButton = (ImageButton) findViewById(R.id.ibBack);
        backButton.setOnClickListener(new NavigationClickListener(23, this));

        // The dialog is shown before the request starts and is kept in a field, so it can still be
        // reached after onCreate returns.
        loadingDialog = ProgressDialog.show(this, "請稍等", "取得資料中...");

        RequestAPI api = new RequestAPI();
        api.getMakeFriendUserByUserId(UserSession.getToken(), this.hostUid, new ScreenListener(20, this));
    }
}
