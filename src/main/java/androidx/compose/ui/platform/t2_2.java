package androidx.compose.ui.platform;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.ui.elverel.activities.ActivitySplash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A listener that screens hand on, told apart by its index. 12: ActivitySplash's dynamic link
 * lookup is over, so the main window opens. 3, 5 and 11: the toolbar menu of ActivityEditPassword,
 * ActivityMemberGetMember and ActivitySetting, which inflate no menu: no item is handled.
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
        return false;
    }
}
