/*
 * Fills one single-choice list in one of two ways, depending on the group's movieStatus. For a
 * status of 1 it builds fourteen dates on the spot. Otherwise it asks the server for the movie's
 * sessions and appends them as the reply arrives. Rows shown and the data behind them are kept in
 * parallel lists, so a tapped position indexes both. Reports go to the host activity, which must
 * be an ActivityAddGroup because it is cast without a check.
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
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * ActivityAddGroup's third step. A movie in theatres: its sessions (getMovieTime, every cinema);
 * the one picked becomes the chosen cinema and is reported as "movie_session" (session_id,
 * select_date yyyy-MM-dd, sessionTime) and "movie_status" (cinema_locationId, cinema_name,
 * movie_version). A movie not yet released: the next fourteen days, the one picked reported as
 * "select_date" (dd-MM-yyyy).
 */
public class SessionSelectFragment extends Fragment {
    /**
     * Display text backing the adapter; the adapter holds this same list, so adding to it and
     * calling notifyDataSetChanged updates the screen.
     */
    private final List<String> rows = new ArrayList<>();
    /**
     * Session objects in the same order as rows, so sessions.get(position) matches the tapped row.
     */
    private final List<JsonObject> sessions = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_friend_list, container, false);
        ActivityAddGroup activity = (ActivityAddGroup) getActivity();
        TextView hint = view.findViewById(R.id.step_hint);
        ListView list = view.findViewById(R.id.step_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, rows);
        list.setAdapter(adapter);
        if (activity.groupData.movieStatus == 1) {
            hint.setText("選擇預計觀影的日期");
            List<String> dates = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            // Day 0 is today and day 13 is thirteen days on. Each date is kept twice, in the
            // dd-MM-yyyy form that is reported and the yyyy/MM/dd form that is shown, both at the
            // same index.
            for (int i = 0; i < 14; i++) {
                dates.add(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()));
                rows.add(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime()));
                day.add(Calendar.DATE, 1);
            }
            list.setOnItemClickListener((parent, row, position, id) -> {
                HashMap<String, Object> data = new HashMap<>();
                data.put("select_date", dates.get(position));
                activity.onDataChanged("select_date", data);
            });
        } else {
            hint.setText("選擇場次");
            // The list starts empty and stays empty until onSessions runs, so no session can be
            // tapped before the reply arrives.
            new RequestAPI().getMovieTime("", activity.groupData.movieId, this::onSessions);
            list.setOnItemClickListener((parent, row, position, id) -> pick(activity, sessions.get(position)));
        }
        return view;
    }

    /**
     * On failure only a toast is shown and the list stays empty. On success every session is
     * appended, so a second reply would add its rows after the first.
     */
    private void onSessions(RequestResult result) {
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        for (JsonElement e : result.response.getResult().getAsJsonArray()) {
            JsonObject session = e.getAsJsonObject();
            sessions.add(session);
            // Every session must carry cinema_name, date, time and movie_version. The dashes in
            // the date are replaced with slashes for display only; the reported date keeps its
            // dashes.
            rows.add(session.get("cinema_name").getAsString() + "  " + session.get("date").getAsString().replace("-", "/")
                    + " " + session.get("time").getAsString() + "  " + session.get("movie_version").getAsString());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the session's cinema_id on AppController before either report, then sends
     * movie_session and then movie_status, in that order. The reported select_date is the server's
     * date string unchanged.
     */
    private static void pick(ActivityAddGroup activity, JsonObject session) {
        AppController.getInstance().cinemaId = session.get("cinema_id").getAsString();
        HashMap<String, Object> time = new HashMap<>();
        time.put("session_id", session.get("session_id").getAsString());
        time.put("select_date", session.get("date").getAsString());
        time.put("sessionTime", session.get("time").getAsString());
        activity.onDataChanged("movie_session", time);
        HashMap<String, Object> cinema = new HashMap<>();
        cinema.put("cinema_locationId", session.get("cinema_locationId").getAsString());
        cinema.put("cinema_name", session.get("cinema_name").getAsString());
        cinema.put("movie_version", session.get("movie_version").getAsString());
        activity.onDataChanged("movie_status", cinema);
    }
}
