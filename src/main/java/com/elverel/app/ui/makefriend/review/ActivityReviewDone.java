/*
 * A plain screen that only inflates its layout and gives its toolbar a back button.
 */
package com.elverel.app.ui.makefriend.review;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.NavigationClickListener;

public class ActivityReviewDone extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public Toolbar toolbar;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froup_comment_done);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        // Code 29 identifies this screen to NavigationClickListener, as 28 does for the
        // notification center.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(29, this));
    }
}
