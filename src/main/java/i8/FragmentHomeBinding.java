/*
 * Exposes the movie list and the status text beside it, both found by id once at construction.
 * What each shows, and when, is decided outside this binding.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;

/** Binding of layout/fragment_home: the movie tab's list and its status line. */
public class FragmentHomeBinding extends ViewDataBinding {
    public final RecyclerView rvMovies;
    public final TextView tvStatus;

    public FragmentHomeBinding(View root) {
        super(root);
        rvMovies = root.findViewById(R.id.rvMovies);
        tvStatus = root.findViewById(R.id.tvStatus);
    }
}
