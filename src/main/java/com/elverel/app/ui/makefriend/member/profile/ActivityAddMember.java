/*
 * Runs a four-step wizard that collects a make-friend member profile and then submits it. The int
 * step drives the screen: updateSeatLabels, showStepFragment and updateSelectionHint each switch
 * on Steps.index(step) to pick the seat highlight, the fragment shown in R.id.display with its
 * breadcrumb image, and the hint text. Step fragments report input through onDataChanged, which
 * copies it into memberInfo and sets canProceed. submitOrAdvance uses that flag, moves step
 * forward, redraws the three views and, once step reaches 5, sends memberInfo to
 * createMakeFriendUser. onCreate must run first, since it creates memberInfo and binds every view
 * these methods touch.
 */
package com.elverel.app.ui.makefriend.member.profile;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;

import common.UserSession;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import s8.DataCallback;

import v.Steps;

import x8.MemberInfo;

import y9.LogFormat;

import z8.MemberActionCallback;
import z8.MemberClickListener;
import z8.MemberInfoFragment;
import z8.MemberStepFragment;

public class ActivityAddMember extends AppCompatActivity implements DataCallback {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public Toolbar toolbar;
    public ImageView stepImage;
    public TextView descriptionText;
    public TextView startButton;
    public TextView backButton;
    public TextView nextButton;
    public TextView step1Text, step2Text, step3Text, step4Text;

    // Current step, starting at 1; 5 means all steps are done
    public int step = 1;
    /**
     * Gate for submitOrAdvance. onDataChanged sets it when the current step's input is enough to
     * move on, and each advance clears it again, so every step must report fresh data before the
     * next one.
     */
    public boolean canProceed = false;
    public MemberInfo memberInfo;

    /**
     * Loads the drawable through ResourcesCompat with a null theme and sets it as the view's
     * background; every button and seat restyle in this class goes through here.
     */
    public final void setTextBackground(TextView target, final int drawableId) {
        target.setBackground(ResourcesCompat.getDrawable(this.getResources(), drawableId, null));
    }

    /**
     * Only greys the next button through its text color and background. Whether a tap advances is
     * decided by canProceed inside submitOrAdvance, not by this styling.
     */
    public final void disableNextButton() {
        nextButton.setTextColor(this.getResources().getColor(R.color.inactivity_text_color));
        setTextBackground(nextButton, R.drawable.text_button_half_right_disable);
    }

    public final void enableNextButton() {
        nextButton.setTextColor(this.getResources().getColor(R.color.main_positive_button_text));
        setTextBackground(nextButton, R.drawable.text_button_right_half_main_positive);
    }

    /**
     * Sets the hint under the step title: a single-choice note for case 0, a 10-item and a 6-item
     * multi-select limit for cases 1 and 2, and hidden for case 3. Case 1 leaves visibility as
     * case 0 set it, and an index outside 0 to 3 changes nothing.
     */
    public final void updateSelectionHint() {
        switch (Steps.index(step)) {
            case 0:
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText("單選");
                break;
            case 1:
                descriptionText.setText("複選上限10個");
                break;
            case 2:
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText("複選上限6個");
                break;
            case 3:
                descriptionText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Replaces whatever fragment sits in R.id.display with the one for the current step and swaps
     * the breadcrumb image to match. Each transaction is added to the back stack, so system back
     * pops to the previous step's fragment.
     */
    public final void showStepFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (Steps.index(step)) {
            case 0:
                ft.replace(R.id.display, new MemberInfoFragment());
                ft.addToBackStack(null);
                ft.commit();
                stepImage.setImageResource(R.drawable.member_profile_top_step1);
                break;
            case 1:
                ft.replace(R.id.display, new MemberStepFragment(1));
                ft.addToBackStack(null);
                ft.commit();
                stepImage.setImageResource(R.drawable.member_profile_top_step2);
                break;
            case 2:
                ft.replace(R.id.display, new MemberStepFragment(0));
                ft.addToBackStack(null);
                ft.commit();
                stepImage.setImageResource(R.drawable.member_profile_top_step3);
                break;
            case 3:
                ft.replace(R.id.display, new MemberStepFragment());
                ft.addToBackStack(null);
                ft.commit();
                stepImage.setImageResource(R.drawable.member_profile_top_step4);
                break;
        }
    }

    /**
     * Shows the current step's number in its seat label with the selected background and blanks
     * the other three with the empty background, so exactly one seat is highlighted for cases 0 to
     * 3.
     */
    public final void updateSeatLabels() {
        switch (Steps.index(step)) {
            case 0:
                step1Text.setText("1");
                step2Text.setText("");
                step3Text.setText("");
                step4Text.setText("");
                setTextBackground(step1Text, R.drawable.text_background_seat_selected);
                setTextBackground(step2Text, R.drawable.text_background_seat_empty);
                setTextBackground(step3Text, R.drawable.text_background_seat_empty);
                setTextBackground(step4Text, R.drawable.text_background_seat_empty);
                break;
            case 1:
                step1Text.setText("");
                step2Text.setText("2");
                step3Text.setText("");
                step4Text.setText("");
                setTextBackground(step1Text, R.drawable.text_background_seat_empty);
                setTextBackground(step2Text, R.drawable.text_background_seat_selected);
                setTextBackground(step3Text, R.drawable.text_background_seat_empty);
                setTextBackground(step4Text, R.drawable.text_background_seat_empty);
                break;
            case 2:
                step1Text.setText("");
                step2Text.setText("");
                step3Text.setText("3");
                step4Text.setText("");
                setTextBackground(step1Text, R.drawable.text_background_seat_empty);
                setTextBackground(step2Text, R.drawable.text_background_seat_empty);
                setTextBackground(step3Text, R.drawable.text_background_seat_selected);
                setTextBackground(step4Text, R.drawable.text_background_seat_empty);
                break;
            case 3:
                step1Text.setText("");
                step2Text.setText("");
                step3Text.setText("");
                step4Text.setText("4");
                setTextBackground(step1Text, R.drawable.text_background_seat_empty);
                setTextBackground(step2Text, R.drawable.text_background_seat_empty);
                setTextBackground(step3Text, R.drawable.text_background_seat_empty);
                setTextBackground(step4Text, R.drawable.text_background_seat_selected);
                break;
        }
    }

    /**
     * Advances one step only when canProceed allows it. Example: in case 2 with at least one movie
     * type chosen, the flag is cleared and step is set to 4. The labels, fragment and hint are
     * then redrawn for the new step, and the next button greys until onDataChanged enables it
     * again.
     */
    public final void submitOrAdvance() {
        if (!this.canProceed) {
            return;
        }
        // Cleared before anything else, so a second tap that arrives before fresh input returns
        // early instead of skipping a step.
        canProceed = false;
        // Checked before step changes. Only leaving step 1 swaps the single start button for the
        // back and next pair.
        if (step == 1) {
            startButton.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        switch (Steps.index(step)) {
            case 0:
                step = 2;
                break;
            case 1:
                step = 3;
                break;
            case 2:
                step = 4;
                break;
            case 3:
                step = 5;
                break;
        }
        // The three view updates read the new step, so they must come after the switch.
        updateSeatLabels();
        showStepFragment();
        updateSelectionHint();
        // Step 5 ends the wizard: the collected memberInfo is posted with the session token, and
        // MemberActionCallback receives the outcome.
        if (step == 5) {
            RequestAPI api = new RequestAPI();
            api.createMakeFriendUser(UserSession.getToken(), memberInfo, new MemberActionCallback(this, 1));
        } else {
            // Every other step starts with next disabled until its fragment reports valid input.
            disableNextButton();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_member);

        memberInfo = new MemberInfo();

        // Every view field is bound here. The step methods dereference these fields, so none of
        // them may run before this point.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        descriptionText = (TextView) findViewById(R.id.display_descreption);
        stepImage = (ImageView) findViewById(R.id.iv_top_breadcrumb);
        startButton = (TextView) findViewById(R.id.scs_start);
        backButton = (TextView) findViewById(R.id.scs_back);
        nextButton = (TextView) findViewById(R.id.scs_next);
        step1Text = (TextView) findViewById(R.id.text_step1);
        step2Text = (TextView) findViewById(R.id.text_step2);
        step3Text = (TextView) findViewById(R.id.text_step3);
        step4Text = (TextView) findViewById(R.id.text_step4);

        toolbar.setOnMenuItemClickListener(new MemberActionCallback(this, 0));

        // Only the start button shows on step 1; back and next appear after the first advance in
        // submitOrAdvance.
        startButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);

        // All three buttons share MemberClickListener with this activity and are told apart by the
        // integer passed with it.
        startButton.setOnClickListener(new MemberClickListener(this, 0));
        backButton.setOnClickListener(new MemberClickListener(this, 1));
        nextButton.setOnClickListener(new MemberClickListener(this, 2));

        // Draws the first step's fragment and seat. The hint is not set here, so it keeps its
        // layout state until the first advance.
        showStepFragment();
        updateSeatLabels();
    }

    /**
     * Stores one field reported by a step fragment into memberInfo, then checks again whether the
     * current step may advance. Values are cast by key, so a String key given a list, or the
     * reverse, throws ClassCastException. Unknown keys are only logged but still trigger the
     * check.
     */
    @Override
    public final void onDataChanged(String key, Object stepData) {
        // Calls toString on stepData, so a null value throws here before anything is stored.
        Log.i("lemontear", LogFormat.join(key, " , ").append(stepData.toString()).toString());

        switch (key) {
            case "profession":
                memberInfo.profession = (String) stepData;
                break;
            case "interest":
                memberInfo.interests = (ArrayList) stepData;
                break;
            case "mt_list":
                memberInfo.movieTypes = (ArrayList) stepData;
                break;
            case "context":
                memberInfo.selfIntroduction = (String) stepData;
                break;
            case "title":
                memberInfo.nickname = (String) stepData;
                break;
            default:
                break;
        }

        switch (Steps.index(step)) {
            // Case 0 accepts any report: the first piece of data is enough to light up the start
            // button.
            case 0:
                canProceed = true;
                startButton.setTextColor(this.getResources().getColor(R.color.main_positive_button_text));
                setTextBackground(startButton, R.drawable.text_button_main_positive);
                break;
            case 1:
                // Next stays enabled only while at least one interest is selected; removing the
                // last one disables it again.
                if (memberInfo.interests.size() != 0) {
                    this.canProceed = true;
                    enableNextButton();
                } else {
                    canProceed = false;
                    disableNextButton();
                }
                break;
            case 2:
                if (memberInfo.movieTypes.size() != 0) {
                    this.canProceed = true;
                    enableNextButton();
                } else {
                    this.canProceed = false;
                    disableNextButton();
                }
                break;
            case 3:
                // Both nickname and self-introduction must be non-empty before the final submit is
                // allowed.
                if (!"".equals(memberInfo.nickname) && !"".equals(memberInfo.selfIntroduction)) {
                    this.canProceed = true;
                    enableNextButton();
                } else {
                    this.canProceed = false;
                    disableNextButton();
                }
                break;
        }
    }
}
