/*
 * Finds the layout's views once, in the constructor. On each binding pass it shows the view
 * model's author name in the toolbar and shows the empty notice when the loaded article list has
 * no items. Registering articles as LiveData makes the binding run again whenever the list
 * changes.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elverel.app.R;
import com.elverel.app.viewmodels.AuthorArticleViewModel;

import java.util.List;

/** Binding of layout/activity_article_author: the author's name over their articles. */
public class ActivityArticleAuthorBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public AuthorArticleViewModel viewModel;
    public long dirtyFlags;

    public ActivityArticleAuthorBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound until viewModel is set, and assigning the public field does not request
        // a rebind by itself.
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.articles);
        toolbar.setTitle(viewModel.authorName);
        List<?> articles = (List<?>) viewModel.articles.getValue();
        // A null list, one not loaded yet, hides the notice; only a loaded empty list shows it.
        tvEmpty.setVisibility(articles != null && articles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
