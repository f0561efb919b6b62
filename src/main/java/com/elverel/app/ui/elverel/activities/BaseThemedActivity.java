/*
 * Adds nothing to BaseActivity; the index passes straight through.
 */
package com.elverel.app.ui.elverel.activities;

/** The base of the screens that bind their layout themselves. */
public class BaseThemedActivity extends BaseActivity {
    public BaseThemedActivity(int screenIndex) {
        super(screenIndex);
    }
}
