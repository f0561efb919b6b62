/*
 * Finds the cinema search views and, on a binding pass, subscribes once to the view model's
 * request status so that tvStatus mirrors it.
 */
package i8;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.viewmodels.FindCinemaViewModel;

/**
 * Binding of layout/activity_find_cinema: the search box and the cinema list; the status line
 * follows the view model's request status while the lifecycle owner lives.
 */
public class ActivityFindCinemaBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText etSearch;
    public final TextView tvStatus;
    public final RecyclerView recyclerView;
    public FindCinemaViewModel viewModel;
    public long mDirtyFlags;
    /**
     * The view model whose status is already observed; it is compared by identity so that repeated
     * passes for the same view model add no second observer.
     */
    private FindCinemaViewModel observed;

    public ActivityFindCinemaBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        etSearch = root.findViewById(R.id.etSearch);
        tvStatus = root.findViewById(R.id.tvStatus);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    protected void executeBindings() {
        mDirtyFlags = 0;
        // Nothing is bound until both the public viewModel field and a lifecycle owner are set;
        // assigning the field alone does not request a rebind.
        if (viewModel == null || getLifecycleOwner() == null || observed == viewModel) return;
        observed = viewModel;
        viewModel.getStatus().observe(getLifecycleOwner(), status -> {
            // Maps the status to text: SUCCESSFUL hides the line, LOADING shows loading,
            // DISCONNECTED shows no_network, and any other value, null included, shows
            // request_error.
            tvStatus.setVisibility(status == RequestStatus.SUCCESSFUL ? View.GONE : View.VISIBLE);
            tvStatus.setText(status == RequestStatus.LOADING ? R.string.loading
                    : status == RequestStatus.DISCONNECTED ? R.string.no_network : R.string.request_error);
        });
    }
}
