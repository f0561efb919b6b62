/*
 * Builds the poster lookup list from the loaded home page data.
 */
package maindata;

import com.elverel.app.data.dataobjects.HomePageData;
import com.elverel.app.data.dataobjects.Movie;

import java.util.ArrayList;

/**
 * The home data's movies (in theatres, then coming soon), kept under "mActivityMainData" when the
 * home data is loaded, for the screens that look a movie's poster up by id.
 */
public class MainData {
    public ArrayList<GroupItem> groupList = new ArrayList<>();

    public static MainData of(HomePageData data) {
        MainData mainData = new MainData();
        // Copying into a new list keeps addAll from changing the home data's own in-theatre list.
        // A movie in both lists appears twice, and the lookup takes the first.
        ArrayList<Movie> movies = new ArrayList<>(data.getInTheater());
        movies.addAll(data.getComingSoon());
        for (Movie movie : movies) {
            mainData.groupList.add(new GroupItem(movie.getId(), movie.getPoster()));
        }
        return mainData;
    }
}
