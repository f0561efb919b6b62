/*
 * Exposes a premiere order list and its empty-state text, both found by id at construction. The
 * constructor then sets a vertical linear layout manager on the list, leaving only the adapter and
 * the choice between list and empty text to the caller.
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

/** Binding of layout/fragment_premiere_order_list: the list, or the word that it is empty. */
public class FragmentPremiereOrderListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    public FragmentPremiereOrderListBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    /**
     * A null parent and false for attaching return a standalone root that the caller must add to a
     * container itself.
     */
    public static FragmentPremiereOrderListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_premiere_order_list, null, false);
    }
}
