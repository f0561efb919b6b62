package androidx.compose.ui.platform;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.ActivityCollectedArticles;
import com.elverel.app.ui.elverel.activities.ActivitySearchArticle;
import com.elverel.app.ui.elverel.activities.ActivitySplash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import util.DateFormatter;

/**
 * A listener that screens hand on, told apart by its index. 12: ActivitySplash's dynamic link
 * lookup is over, so the main window opens. 2: ActivityCollectedArticles' toolbar menu: its
 * search opens the article search.
 */
public final class t2_2 implements OnCompleteListener<Object>, Toolbar.OnMenuItemClickListener {
    private final int index;
    private final Object target;

    public t2_2(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (index == 12) ((ActivitySplash) target).navigateToMain();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (index != 2 || item.getItemId() != R.id.searchArticle) return false;
        ActivityCollectedArticles activity = (ActivityCollectedArticles) target;
        activity.startActivity(new Intent(activity, ActivitySearchArticle.class));
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        return true;
    }
}
