package com.elverel.app.ui.elverel.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elverel.app.viewmodels.AppViewModelFactory;

/**
 * The base of the app's screens. Its view models come from the app's factory, with their
 * repositories. The int is the screen's index among its subclasses.
 */
public class BaseActivity extends AppCompatActivity {
    public final int screenIndex;

    public BaseActivity(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new AppViewModelFactory(this, getIntent() != null ? getIntent().getExtras() : null);
    }
}
