/*
 * Holds the premiere screen's views: the movie pager, the watchlist and share buttons, and two
 * sheets wrapped as nested bindings. The info sheet reuses BottomSheetPremiereDetailBinding on the
 * included view, and ApplySheet wraps the apply sheet's ticket-type list. The view model is only
 * stored and handed back; nothing in this class reads it to set views.
 */
package i8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elverel.app.R;
import com.elverel.app.viewmodels.PremiereViewModel;

/**
 * Binding of layout/activity_premiere: the premiere movies' pager, the info sheet of the movie
 * shown (bottom_sheet_premiere_detail) and the sheet that offers its sessions to apply for.
 */
public class ActivityPremiereBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final Button btnWatchlist;
    public final Button btnShare;
    public final BottomSheetPremiereDetailBinding iInfoBottomSheet;
    /**
     * A plain holder rather than a binding, created once from the applySheet view in the
     * constructor.
     */
    public final ApplySheet applySheet;
    private PremiereViewModel viewModel;

    /** The views of layout/bottom_sheet_premiere_apply. */
    public static final class ApplySheet {
        public final View root;
        public final RecyclerView ticketTypeRecyclerView;

        ApplySheet(View root) {
            this.root = root;
            ticketTypeRecyclerView = root.findViewById(R.id.ticketTypeRecyclerView);
            // A vertical LinearLayoutManager is set here, before any adapter, so the list can lay
            // out its items as soon as an adapter is given.
            ticketTypeRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        }
    }

    public ActivityPremiereBinding2(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        viewPager = root.findViewById(R.id.viewPager);
        btnWatchlist = root.findViewById(R.id.btnWatchlist);
        btnShare = root.findViewById(R.id.btnShare);
        // The included sheet's root view is wrapped in its own binding, which finds the sheet's
        // children and sets the session list's layout manager.
        iInfoBottomSheet = new BottomSheetPremiereDetailBinding(root.findViewById(R.id.iInfoBottomSheet));
        applySheet = new ApplySheet(root.findViewById(R.id.applySheet));
    }

    public static ActivityPremiereBinding2 inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_premiere, null, false);
    }

    public PremiereViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores the model for getViewModel and schedules a rebind; this class itself binds no view to
     * it.
     */
    public void setViewModel(PremiereViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }
}
