/*
 * Shows the success screen after a premiere application, using a PremiereApplyViewModel that
 * receives the JOIN_ID and EMAIL extras. Four buttons each get a PremiereApplySuccessClickListener
 * built with a distinct index from 0 to 3. Every onResume copies the current UserSession login
 * state into the view model. Back presses set RESULT_OK before finishing.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import i8.ActivityPremiereApplySuccessBinding;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import common.UserSession;
import util.DateFormatter;
import viewmodel.PremiereApplyViewModel;

public final class ActivityPremiereApplySuccess extends AppCompatActivity {
    public static final int DEFAULT_REQUEST = RESULT_CANCELED;

    public ActivityPremiereApplySuccessBinding binding;
    public final ViewModelLazy<PremiereApplyViewModel> viewModel;
    public final ActivityResultLauncher<Intent> launcher;
    public final OnBackPressedCallback onBackPressedCallback;

    public ActivityPremiereApplySuccess() {
        viewModel = new ViewModelLazy<PremiereApplyViewModel>(
                Reflection.getOrCreateKotlinClass(PremiereApplyViewModel.class),
                this::getViewModelStore,
                this::getDefaultViewModelProviderFactory);
        // Registered in the constructor, before the activity starts. Its result callback does
        // nothing.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back always reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
            }
        };
    }

    public final PremiereApplyViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = ActivityPremiereApplySuccessBinding.inflate(getLayoutInflater());
        binding.setViewModel(getViewModel());
        binding.setLifecycleOwner(this);

        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Both extras are required: if either is missing, requireNonNull throws a
        // NullPointerException and onCreate fails.
        String joinId = Objects.requireNonNull(intent.getStringExtra("JOIN_ID"));
        String email = Objects.requireNonNull(intent.getStringExtra("EMAIL"));
        getViewModel().joinId = joinId;
        // The email is set through setValue, so bound views observing it update. joinId is a plain
        // field.
        getViewModel().email.setValue(email);

        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(26, this));

        binding.openSession.setOnClickListener(new PremiereApplySuccessClickListener(this, 0));
        binding.openApply.setOnClickListener(new PremiereApplySuccessClickListener(this, 1));
        binding.openHowToJoin.setOnClickListener(new PremiereApplySuccessClickListener(this, 2));
        binding.back.setOnClickListener(new PremiereApplySuccessClickListener(this, 3));

        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on every resume, not only in onCreate, so a login change made while
        // another screen was in front is reflected.
        boolean res = UserSession.isLoggedIn();
        getViewModel().isLoggedIn.setValue(res);
    }
}
