/*
 * Shows the member's profile from ProfileSettingViewModel and opens ActivityEditProfile, either
 * for one page or in step mode. Each page button carries its own page number. Taking that number,
 * editPage reads the last loaded profile from requestState and packs that page's saved answers as
 * extras. editIntent adds the four entry flags to every launch. A single-page edit goes through
 * editLauncher, and a RESULT_OK back from it reloads the profile. Step mode is started plainly,
 * and this screen then finishes.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MemberProfile;
import com.elverel.app.data.dataobjects.ProfileOption;
import com.elverel.app.viewmodels.ProfileSettingViewModel;

import java.util.ArrayList;
import java.util.List;

import i8.ActivityProfileSettingBinding;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

/**
 * The member's profile: name, email, phone, gender and birthday as the server has them, and one
 * row per page of ActivityEditProfile, which opens with the page's saved answers (or all pages
 * in step mode). The profile loads again after a page is saved and after a login. The entry
 * flags (IS_STEP_MODE, IS_FROM_PREMIERE_CENTER, IS_FROM_MEMBER_CENTER, IS_FROM_COMMENT_HISTORY)
 * are handed on to ActivityEditProfile.
 */
public final class ActivityProfileSetting extends BaseActivity {
    public ActivityProfileSettingBinding binding;
    public final ViewModelLazy viewModel;
    public final ActivityResultLauncher<Intent> editLauncher;

    public ActivityProfileSetting() {
        // The same index, 30, goes to the factory producer and to ToolbarNavigationAction below;
        // BaseActivity keeps it as screenIndex.
        super(30);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 30);
        // ViewModelLazy takes the store producer second and the factory producer third, so index
        // 31 supplies the store and 30 the factory. The model is created on the first getViewModel
        // call, not here.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProfileSettingViewModel.class), new ViewModelProducer(this, 31), factoryProducer);
        // registerForActivityResult has to run before the activity is started, which is why the
        // launcher is made in the constructor rather than when a button is tapped.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only a RESULT_OK reply reloads; an edit that comes back any other way leaves the
            // shown profile as it was.
            if (result.getResultCode() == Activity.RESULT_OK) getViewModel().loadProfile();
        });
    }

    public ProfileSettingViewModel getViewModel() {
        return (ProfileSettingViewModel) viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the content view; the lifecycle owner lets the
        // layout's LiveData bindings update while this screen is active.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_profile_setting, null, false);
        binding.setViewModel(getViewModel());
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        DateFormatter.setupToolbar(binding.toolbar, new ToolbarNavigationAction(30, this));
        getOnBackPressedDispatcher().addCallback(new SlideBackCallback(this));
        // The array's order is the page number that editPage switches on: 0 personal, 1
        // profession, 2 movie type, 3 hobby, 4 habit, 5 introduction.
        View[] pages = {binding.btnPersonal, binding.btnProfession, binding.btnMovieType, binding.btnHobby,
                binding.btnHabit, binding.btnIntroduction};
        for (int page = 0; page < pages.length; page++) {
            // Copied on each pass because the lambda needs an effectively final value, so each
            // button keeps its own page.
            int editPage = page;
            pages[page].setOnClickListener(v -> editPage(editPage));
        }
        binding.btnStepMode.setOnClickListener(v -> {
            Intent intent = editIntent();
            // Set after editIntent has copied the flags, so it overrides the copied IS_STEP_MODE
            // with true. The activity is started without the launcher and this screen finishes, so
            // no reload follows.
            intent.putExtra("IS_STEP_MODE", true);
            startActivity(intent);
            finish();
            DateFormatter.overrideTransition(this, R.anim.slide_in_right, R.anim.slide_out_left);
        });
        // Every change of login state, including the current one delivered when observing starts,
        // makes the view model react; the observed value itself is not passed on.
        AppController.getInstance().loginState.observe(this, loggedIn -> getViewModel().onLoginChanged());
    }

    /** Opens one page of the profile with the answers the server has for it. */
    private void editPage(int page) {
        // Before the profile has loaded the value is null, and an empty MemberProfile is used
        // instead, so the page opens with nothing chosen.
        MemberProfile profile = (MemberProfile) getViewModel().requestState.getValue();
        if (profile == null) profile = new MemberProfile();
        Intent intent = editIntent();
        intent.putExtra("EDIT_PROFILE_PAGE", page);
        switch (page) {
            case 0:
                intent.putExtra("SELECTED_COUNTRY", profile.getCountry());
                intent.putExtra("SELECTED_AREA", profile.getArea());
                intent.putExtra("SELECTED_CITY", profile.getCity());
                // A missing gender is sent as -1 instead of being read through null.
                intent.putExtra("SELECT_GENDER_ID", profile.getGender() == null ? -1 : profile.getGender().getId());
                // BIRTHDAY is left out when the birthday is null or empty, so the page then finds
                // no extra at all rather than a blank date.
                if (profile.getBirthday() != null && !profile.getBirthday().isEmpty()) intent.putExtra("BIRTHDAY", profile.getBirthday());
                break;
            case 1:
                intent.putIntegerArrayListExtra("SELECTED", ids(profile.getProfession()));
                break;
            case 2:
                intent.putIntegerArrayListExtra("SELECTED", ids(profile.getMovieType()));
                break;
            case 3:
                intent.putIntegerArrayListExtra("SELECTED", ids(profile.getHobby()));
                break;
            case 4:
                intent.putIntegerArrayListExtra("FREQUENCIES_SELECTED", ids(profile.getFrequency()));
                intent.putIntegerArrayListExtra("TIMES_SELECTED", ids(profile.getTime()));
                intent.putIntegerArrayListExtra("PERIODS_SELECTED", ids(profile.getPeriod()));
                break;
            // Covers page 5, the introduction, and any other number.
            default:
                intent.putExtra("PHOTO_URL", profile.getPhotoUrl());
                intent.putExtra("NICKNAME", profile.getNickName());
                intent.putExtra("INTRODUCTION", profile.getIntroduction());
                break;
        }
        // Launched through editLauncher so that a saved page's RESULT_OK reloads the profile; the
        // transition override follows the launch.
        editLauncher.launch(intent);
        DateFormatter.overrideTransition(this, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** ActivityEditProfile with the entry flags this screen was given. */
    private Intent editIntent() {
        Intent intent = new Intent(this, ActivityEditProfile.class);
        // Each flag is copied as a plain boolean, false when this screen was not given it, so
        // ActivityEditProfile always receives all four.
        for (String flag : new String[] {"IS_STEP_MODE", "IS_FROM_PREMIERE_CENTER", "IS_FROM_MEMBER_CENTER", "IS_FROM_COMMENT_HISTORY"}) {
            intent.putExtra(flag, getIntent().getBooleanExtra(flag, false));
        }
        return intent;
    }

    /**
     * Maps options to their ids in list order; for example, options with ids 3 and 7 give [3, 7].
     * An empty list gives an empty list, and the list passed in must not be null.
     */
    private static ArrayList<Integer> ids(List<ProfileOption> options) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ProfileOption option : options) ids.add(option.getId());
        return ids;
    }
}
