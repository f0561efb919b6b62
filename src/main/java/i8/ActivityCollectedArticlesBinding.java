/*
 * Binds the bookmarked-article screen to CollectedArticleViewModel. The constructor finds the
 * views, and each binding pass watches two LiveData fields, articles under id 0 and status under
 * id 1. A change to either one reruns executeBindings, which resets both the empty notice and the
 * spinner.
 */
package i8;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.viewmodels.CollectedArticleViewModel;

import java.util.List;

/** Binding of layout/activity_collected_articles: the member's bookmarked articles. */
public class ActivityCollectedArticlesBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public final ProgressBar progressBar;
    public CollectedArticleViewModel viewModel;
    public long dirtyFlags;

    public ActivityCollectedArticlesBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        progressBar = root.findViewById(R.id.progressBar);
    }

    @Override
    protected void executeBindings() {
        // Until viewModel is set the views keep their layout state, and setting the public field
        // alone schedules no rebind.
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.articles);
        updateLiveDataRegistration(1, viewModel.status);
        List<?> articles = (List<?>) viewModel.articles.getValue();
        tvEmpty.setVisibility(articles != null && articles.isEmpty() ? View.VISIBLE : View.GONE);
        // Only RequestStatus.LOADING shows the spinner; any other status, or none yet, hides it.
        progressBar.setVisibility(viewModel.status.getValue() == RequestStatus.LOADING ? View.VISIBLE : View.GONE);
    }
}
