/*
 * Writes a session option into two texts at once in setSession: a label for the session type, and
 * a line of city, location and formatted date.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PremiereSession;

import util.DateFormatter;

/** Binding of layout/recyclerview_premiere_movie_session_item: a session offered in the apply sheet, with its kind. */
public class RecyclerviewPremiereMovieSessionItemBinding extends ViewDataBinding {
    public final TextView tvType;
    public final TextView tvSession;

    public RecyclerviewPremiereMovieSessionItemBinding(View root) {
        super(root);
        tvType = root.findViewById(R.id.tvType);
        tvSession = root.findViewById(R.id.tvSession);
    }

    public void setSession(PremiereSession session) {
        Integer type = session.getType();
        // A null type gives an empty label. TYPE_EXCHANGE_TICKET and TYPE_GARAGE_PLAY_PREMIERE
        // each get their own label, and every other type falls through to 特映會.
        tvType.setText(type == null ? "" : type == PremiereSession.TYPE_EXCHANGE_TICKET ? "兌換券"
                : type == PremiereSession.TYPE_GARAGE_PLAY_PREMIERE ? "車庫放映" : "特映會");
        // The date uses the pattern MM/dd HH:mm and is joined to city and location by single
        // spaces.
        tvSession.setText(session.getCity() + " " + session.getLocation() + " " + DateFormatter.formatDate(session.getPremiereDate(), "MM/dd HH:mm"));
    }
}
