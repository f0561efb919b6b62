/*
 * Exposes one text that shows the load state under a paged list. The binding only finds it by id
 * and never sets it.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/load_state_footer_view_item: the state of the next page under a list. */
public class LoadStateFooterViewItemBinding extends ViewDataBinding {
    public final TextView tvLoadState;

    public LoadStateFooterViewItemBinding(View root) {
        super(root);
        tvLoadState = root.findViewById(R.id.tvLoadState);
    }
}
