/*
 * Makes every screen build its view models through AppViewModelFactory with the launch extras. It
 * also starts watching for the network to return as soon as the screen is created.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStores;

import com.elverel.app.viewmodels.AppViewModelFactory;

import h9.NetworkAwareKt;

/**
 * The base of the app's screens. Its view models come from the app's factory, with their
 * repositories, and those that are NetworkAware reload when the network comes back. The int is the
 * screen's index among its subclasses.
 */
public class BaseActivity extends AppCompatActivity {
    public final int screenIndex;

    /**
     * Each subclass passes its own fixed index, which is kept for the life of the screen.
     */
    public BaseActivity(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so it runs once for each creation of the screen, a
        // recreation included.
        NetworkAwareKt.observeNetworkRestored(this, () -> ViewModelStores.of(getViewModelStore()));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives the factory this activity and its launch extras, or null when there is no intent,
        // so that view models can be built from the screen's arguments.
        return new AppViewModelFactory(this, getIntent() != null ? getIntent().getExtras() : null);
    }
}
