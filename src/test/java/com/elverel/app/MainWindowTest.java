/*
 * Checks ActivityMain's bottom navigation. The movie tab shows first, and selecting the article
 * tab hides it. Back from the article tab moves to the score tab, and the view model's
 * selectIndexLiveData follows.
 */
package com.elverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.elverel.app.ui.elverel.activities.ActivityMain;
import com.elverel.app.ui.elverel.fragments.ArticleFragment;
import com.elverel.app.ui.elverel.fragments.MovieFragment;
import com.elverel.app.ui.elverel.fragments.ScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    /**
     * Fragments are tagged by their class's simple name. A fragment counts as shown only if it is
     * added and not hidden; otherwise this returns null.
     */
    private static Fragment shown(ActivityMain main, Class<?> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
    }

    @Test
    public void tabsShowTheirFragmentsAndBackGoesToTheScoreTab() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertTrue(shown(main, MovieFragment.class) instanceof MovieFragment);

        main.binding.bottomNavigationView.setSelectedItemId(R.id.indexArticle);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, ArticleFragment.class) != null);
        assertEquals(null, shown(main, MovieFragment.class));

        main.getOnBackPressedDispatcher().onBackPressed();
        // Idling lets the tab switch caused by back take effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, ScoreFragment.class) != null);
        assertEquals(null, shown(main, ArticleFragment.class));
        assertEquals(R.id.indexScore, (int) main.getViewModel().selectIndexLiveData.getValue());
    }
}
