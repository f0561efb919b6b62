/*
 * Writes one notification into its title, body and time texts at once in setNotification. No state
 * is kept between calls, and every view's text and look is set on each call, so a reused row
 * carries nothing over.
 */
package i8;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Notification;

/** Binding of layout/recyclerview_notification_item: one notification, in bold while unread. */
public class RecyclerviewNotificationItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvText;
    public final TextView tvTime;

    public RecyclerviewNotificationItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvText = root.findViewById(R.id.tvText);
        tvTime = root.findViewById(R.id.tvTime);
    }

    public void setNotification(Notification notification) {
        tvTitle.setText(notification.getTitle());
        // With a null typeface the default one is used in the given style: bold while unread,
        // normal once read.
        tvTitle.setTypeface(null, notification.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        tvText.setText(notification.getText());
        // The body shows for unread notifications, and for read ones only when expanded; a read,
        // collapsed one hides it with GONE.
        tvText.setVisibility(notification.isExpanded() || !notification.isRead() ? View.VISIBLE : View.GONE);
        tvTime.setText(notification.getBeginTime());
    }
}
