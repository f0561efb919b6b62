/*
 * Shows one movie's title and an info line. setMovie stores the movie and requests a rebind, after
 * which executeBindings writes both texts.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Movie;

/** Binding of layout/recyclerview_movie_item: one movie of the movie tab. */
public class RecyclerviewMovieItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvInfo;
    private Movie movie;

    public RecyclerviewMovieItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvInfo = root.findViewById(R.id.tvInfo);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (movie == null) return;
        tvTitle.setText(movie.getTitle().getZhTW());
        // Joins grade, length and score with two-space gaps, adding 分鐘 after the length: grade G,
        // length 120 and score 85 give "G  120分鐘  85".
        tvInfo.setText(movie.getGrade() + "  " + movie.getLength() + "分鐘  " + movie.getEzScore());
    }
}
