/*
 * Runs a deferred tooltip step once posted. With index 0, run shows the balloon above the anchor,
 * shifted sideways by offset and not shifted vertically.
 */
package o5;

import android.view.View;

import com.skydoves.balloon.Balloon;

/** A Runnable that screens post, told apart by its index. 0: shows the tooltip above its anchor. */
public final class ShowBalloonTask implements Runnable {
    private final int index;
    private final int offset;
    private final View anchor;
    private final Balloon balloon;

    public ShowBalloonTask(int index, int offset, View anchor, Balloon balloon) {
        this.index = index;
        this.offset = offset;
        this.anchor = anchor;
        this.balloon = balloon;
    }

    @Override
    public void run() {
        if (index == 0) balloon.showAlignTop(anchor, offset, 0);
    }
}
