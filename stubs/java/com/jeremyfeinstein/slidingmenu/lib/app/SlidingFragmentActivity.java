/*
 * Small working replacement for SlidingFragmentActivity of jfeinstein10's SlidingMenu library
 * (not served): a FragmentActivity whose window holds a SlidingMenu; setContentView fills the
 * content above and setBehindContentView the menu behind.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    /**
     * Nothing here checks that both views were set; the library throws IllegalStateException after
     * onCreate when setBehindContentView or setContentView was not called.
     */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** The library may slide the action bar with the content; here it always stays. */
    public void setSlidingActionBarEnabled(boolean enabled) {
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
