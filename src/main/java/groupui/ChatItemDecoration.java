/*
 * Adds a fixed gap below every item of the comment list.
 */
package groupui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space between the comments of a group. */
public final class ChatItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ChatItemDecoration(Context context) {
        // 8dp converted to pixels once; at density 2.0 that is 16 px.
        space = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The other sides stay 0, so the gap also follows the last comment.
        outRect.bottom = space;
    }
}
