/*
 * Looks up the search screen's seven views once, in the constructor, and does no binding of its
 * own, since it overrides no executeBindings. findViewById returns null for an id the inflated
 * layout lacks, so any field whose view is missing from the layout stays null.
 */
package i8;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elverel.app.R;
import com.elverel.app.viewmodels.SearchArticleViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout/activity_article_search: the search box, the hot keyword and search record
 * pages, and the results that replace them while a search is shown.
 */
public class ActivityArticleSearchBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final EditText searchInput;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;
    public final RecyclerView recyclerView;
    public final TextView tvNoneData;
    public final ProgressBar progressBar;
    public SearchArticleViewModel mVm;
    public long mDirtyFlags;

    public ActivityArticleSearchBinding(View root) {
        super(root);
        backButton = root.findViewById(R.id.backButton);
        searchInput = root.findViewById(R.id.searchInput);
        tabLayout = root.findViewById(R.id.tabLayout);
        pager = root.findViewById(R.id.pager);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvNoneData = root.findViewById(R.id.tvNoneData);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
