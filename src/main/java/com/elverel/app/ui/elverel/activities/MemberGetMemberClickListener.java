/*
 * Handles ActivityMemberGetMember's buttons by index, reading the MGMInfo that the view model's
 * mgmCodeData currently holds. Index 0 opens a share chooser with the text and the link. Index 1
 * copies the code and shows a toast. Any other index shows a dialog with the registered and
 * purchased counts.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MGMInfo;
import com.elverel.app.viewmodels.MGMViewModel;

/**
 * ActivityMemberGetMember's buttons, once the invite code is there. 0: shares the invite text with
 * its link; 1: copies the code; 2: shows how many the code brought (registered, bought a ticket).
 */
public final class MemberGetMemberClickListener implements View.OnClickListener {
    private final ActivityMemberGetMember activity;
    private final int index;

    public MemberGetMemberClickListener(ActivityMemberGetMember activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        MGMInfo info = (MGMInfo) ((MGMViewModel) activity.viewModel.getValue()).mgmCodeData.getValue();
        // Until the info has arrived, every button does nothing, so a tap cannot share or copy a
        // code that is not there yet.
        if (info == null) return;
        if (index == 0) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, info.getText() + "\n" + info.getLink());
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.invite_share_title)));
        } else if (index == 1) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled mgm_code and holds only the code, not the link.
            clipboard.setPrimaryClip(ClipData.newPlainText("mgm_code", info.getMgmCode()));
            AppController.showToast(activity.getString(R.string.invite_copied));
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.invite_record)
                    .setMessage(activity.getString(R.string.invite_record_message, info.getRegisteredCount(), info.getPurchasedCount()))
                    .setPositiveButton(R.string.got_it, null)
                    .show();
        }
    }
}
