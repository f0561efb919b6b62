/*
 * Lists the home data's movies in one single-choice list and, on a tap, reports the picked movie
 * to the host activity as one map. The titles and the movies are built in the same order, so a
 * row's position is also the movie's index. The host activity must implement DataCallback, because
 * the tap handler casts it without checking.
 */
package b9;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.HomePageData;
import com.elverel.app.data.dataobjects.Movie;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import s8.DataCallback;

/**
 * ActivityAddGroup's second step: the movies of the home data (in theatres, coming soon). The one
 * picked is reported as "which_movie" (movie_id, movie_title, movie_poster, release_date
 * yyyy-MM-dd).
 */
public class MovieSelectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_friend_list, container, false);
        ((TextView) view.findViewById(R.id.step_hint)).setText("選擇想一起看的電影");
        List<Movie> movies = new ArrayList<>();
        HomePageData home = AppController.getInstance().getHomePageData();
        // With no home data loaded yet, both lists stay empty and the screen shows no rows.
        if (home != null) {
            movies.addAll(home.getInTheater());
            movies.addAll(home.getComingSoon());
        }
        List<String> titles = new ArrayList<>();
        // Titles are appended in the same order as movies, so position N in the list is
        // movies.get(N) in the tap handler.
        for (Movie movie : movies) titles.add(movie.getTitle().getZhTW());
        ListView list = view.findViewById(R.id.step_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, titles));
        list.setOnItemClickListener((parent, row, position, id) -> {
            Movie movie = movies.get(position);
            HashMap<String, Object> data = new HashMap<>();
            data.put("movie_id", movie.getId());
            data.put("movie_title", movie.getTitle().getZhTW());
            data.put("movie_poster", movie.getPoster());
            // The release date is multiplied by 1000 to get milliseconds for Date, and it is
            // formatted in the device's default time zone, since no zone is set on the formatter.
            data.put("release_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(movie.getReleaseDate() * 1000)));
            ((DataCallback) getActivity()).onDataChanged("which_movie", data);
        });
        return view;
    }
}
