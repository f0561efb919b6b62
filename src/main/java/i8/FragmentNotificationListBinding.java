/*
 * Exposes a notification list and the text shown when it is empty, both found by id at
 * construction. The constructor then sets a linear layout manager on the list so items stack
 * vertically as soon as an adapter arrives.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elverel.app.R;

/** Binding of layout/fragment_notification_list: the list, or the word that it is empty. */
public class FragmentNotificationListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    public FragmentNotificationListBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    /**
     * No parent is given and nothing is attached, so the returned root stands alone until the
     * caller places it in a container.
     */
    public static FragmentNotificationListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notification_list, null, false);
    }
}
