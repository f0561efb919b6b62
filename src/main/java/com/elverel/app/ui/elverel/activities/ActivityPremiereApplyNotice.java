/*
 * Shows the premiere application notice for the PremiereSession passed in the SESSION extra. The
 * session type picks one of two notice strings, and the session's open and close times follow it.
 * With no session the default text stays. Back presses set RESULT_OK before finishing.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PremiereSession;
import i8.ActivityPremiereApplyNoticeBinding;

import util.DateFormatter;

public final class ActivityPremiereApplyNotice extends AppCompatActivity {
    public ActivityPremiereApplyNoticeBinding binding;
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // RESULT_OK is set on every back press, so the caller sees OK whether or not a session
            // was shown.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = ActivityPremiereApplyNoticeBinding.inflate(getLayoutInflater());
        binding.setLifecycleOwner(this);

        setContentView(binding.getRoot());

        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(25, this));

        Bundle extras = getIntent().getExtras();
        PremiereSession session;
        if (extras != null) {
            Parcelable parcelable;
            // From API 33 the typed getParcelable is used. Older versions use the untyped call,
            // and a value of any other type is treated as missing.
            if (Build.VERSION.SDK_INT >= 33) {
                parcelable = extras.getParcelable("SESSION", PremiereSession.class);
            } else {
                Parcelable value = extras.getParcelable("SESSION");
                parcelable = value instanceof PremiereSession ? value : null;
            }
            session = (PremiereSession) parcelable;
        } else {
            session = null;
        }

        if (session != null) {
            Integer type = session.getType();
            String notice;
            // Only type 3 selects the garage-play notice. Null or any other value gets the normal
            // notice.
            if (type == null || type.intValue() != 3) {
                notice = getString(R.string.premiere_normal_apply_notice);
            } else {
                notice = getString(R.string.premiere_garage_play_apply_notice);
            }
            // Both times use the yyyy/MM/dd HH:mm pattern and are joined with " ~ " after the
            // notice text.
            String noticeText = notice + DateFormatter.toStringByFormat(session.getOpenDate(), "yyyy/MM/dd HH:mm")
                    + " ~ " + DateFormatter.toStringByFormat(session.getCloseDate(), "yyyy/MM/dd HH:mm");
            binding.applyText.setText(noticeText);
        }

        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
    }
}
