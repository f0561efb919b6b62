/*
 * Holds the seat-selection screen: the seat rows in seatTable, the whole map in seatBrowser, and
 * the confirm and clear buttons. executeBindings fills only the toolbar, using the model's movie
 * and session. The title is the movie's zhTW name, and the subtitle joins the cinema name, date
 * and time.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.data.dataobjects.Session;
import com.elverel.app.utility.SeatBrowserView;
import com.elverel.app.viewmodels.SelectSeatViewModel;

/**
 * Binding of layout/activity_select_seat: the session's seats (a row of seat views per hall row in
 * seatTable), the whole map in seatBrowser, and the confirm and clear buttons. The toolbar shows
 * the view model's movie and session.
 */
public class ActivitySelectSeatBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final SeatBrowserView seatBrowser;
    public final LinearLayout seatTable;
    public final Button confirmButton;
    public final Button cancelButton;
    /**
     * Public and read directly by executeBindings; while it is null, the toolbar keeps its layout
     * title.
     */
    public SelectSeatViewModel mViewModel;
    /**
     * Nothing in this class reads or changes this value.
     */
    public long mDirtyFlags;

    public ActivitySelectSeatBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        seatBrowser = root.findViewById(R.id.seatBrowser);
        seatTable = root.findViewById(R.id.seatTable);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    public static ActivitySelectSeatBinding2 inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_select_seat, null, false);
    }

    @Override
    protected void executeBindings() {
        // Skips the whole update until a model is assigned.
        if (mViewModel == null) return;
        MovieLite movie = mViewModel.movie;
        Session session = mViewModel.session;
        // The title changes only when a zhTW title exists, so a movie without one keeps the
        // previous toolbar title.
        if (movie != null && movie.getTitle().getZhTW() != null) toolbar.setTitle(movie.getTitle().getZhTW());
        // A session time of 0 or less counts as unset and leaves the subtitle unchanged.
        if (session != null && session.getTime() > 0) {
            // With no cinema name, the prefix is empty, so the subtitle becomes the date string, a
            // space and the time string; with a name, the name and a space come first.
            String cinema = session.getCinemaName() == null ? "" : session.getCinemaName() + " ";
            toolbar.setSubtitle(cinema + session.getDateString() + " " + session.getTimeString());
        }
    }
}
