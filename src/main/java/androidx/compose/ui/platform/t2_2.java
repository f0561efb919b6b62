package androidx.compose.ui.platform;

import com.elverel.app.ui.elverel.activities.ActivitySplash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A listener that screens hand on, told apart by its index. 12: ActivitySplash's dynamic link
 * lookup is over, so the main window opens. 13: ActivityWebViewPage's toolbar menu, whose items
 * close the page.
 */
public final class t2_2 implements OnCompleteListener<Object>, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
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
    public boolean onMenuItemClick(android.view.MenuItem item) {
        if (index != 13) return false;
        ((android.app.Activity) target).finish();
        return true;
    }
}
