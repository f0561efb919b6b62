/*
 * Fills a premiere movie's page. setMovie writes the title, the showing period and the joined mark
 * straight into the views found in the constructor, with no rebind step.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PremiereMovie;

import util.DateFormatter;

/** Binding of layout/viewpage_item_premiere_movie: a premiere movie's page, marked once the member applied. */
public class ViewpagePremiereMovieItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvPeriod;
    public final TextView tvJoined;

    public ViewpagePremiereMovieItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvPeriod = root.findViewById(R.id.tvPeriod);
        tvJoined = root.findViewById(R.id.tvJoined);
    }

    public void setMovie(PremiereMovie movie) {
        tvTitle.setText(movie.getMovieInfo().getTitle().getZhTW());
        // Both ends use the MM/dd pattern, so no year is shown, and a tilde joins start and end.
        tvPeriod.setText(DateFormatter.format(movie.getStartDate(), "MM/dd") + " ~ " + DateFormatter.format(movie.getEndDate(), "MM/dd"));
        // The joined mark takes no space at all while the member has not applied.
        tvJoined.setVisibility(movie.isJoin() ? View.VISIBLE : View.GONE);
    }
}
