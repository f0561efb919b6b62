/*
 * Shows one cinema's name. setCinema stores the cinema and requests a rebind, and executeBindings
 * writes its zhTW name, leaving the text unchanged while cinema is null.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Cinema;

/** Binding of layout/recyclerview_find_cinema_item: one cinema of the find-a-cinema list. */
public class RecyclerviewFindCinemaItemBinding extends ViewDataBinding {
    public final TextView tvName;
    /**
     * executeBindings reads this field when it runs, so it uses the latest cinema set, not the one
     * present when the rebind was requested.
     */
    private Cinema cinema;

    public RecyclerviewFindCinemaItemBinding(View root) {
        super(root);
        tvName = root.findViewById(R.id.tvName);
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (cinema != null) tvName.setText(cinema.getName().getZhTW());
    }
}
