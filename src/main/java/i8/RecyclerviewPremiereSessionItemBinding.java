/*
 * Writes one premiere session into three texts and the row background in setSession. The selected
 * flag comes from the caller on every call, so the check mark and colour show only when that call
 * passes true.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.PremiereSession;

import util.DateFormatter;

/** Binding of layout/recyclerview_premiere_session_item: one session of a premiere movie, marked when chosen. */
public class RecyclerviewPremiereSessionItemBinding extends ViewDataBinding {
    public final TextView tvSession;
    public final TextView tvLocation;
    public final TextView tvCount;

    public RecyclerviewPremiereSessionItemBinding(View root) {
        super(root);
        tvSession = root.findViewById(R.id.tvSession);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvCount = root.findViewById(R.id.tvCount);
    }

    public void setSession(PremiereSession session, boolean selected) {
        // Selected rows begin with a check mark and a space, then the city and the date in MM/dd
        // HH:mm.
        tvSession.setText((selected ? "✔ " : "") + session.getCity() + " " + DateFormatter.formatDate(session.getPremiereDate(), "MM/dd HH:mm"));
        // A null location description leaves only the location followed by the full-width colon.
        tvLocation.setText(session.getLocation() + "：" + (session.getLocationDesc() == null ? "" : session.getLocationDesc()));
        // Once applying has started, the applicant count is shown; before that, the open and close
        // dates in MM/dd show the application window, as in "報名期間 MM/dd ~ MM/dd".
        tvCount.setText(session.isStartApply() ? session.getJoinCount() + " 人已報名" : "報名期間 "
                + DateFormatter.formatDate(session.getOpenDate(), "MM/dd") + " ~ " + DateFormatter.formatDate(session.getCloseDate(), "MM/dd"));
        // Selected rows get one fixed opaque colour and others a fully transparent one, so a
        // reused row always drops the previous selection colour.
        getRoot().setBackgroundColor(selected ? 0xFFFFEBEE : 0x00000000);
    }
}
