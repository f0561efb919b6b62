package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapters.SearchArticleAdapter;
import analytics.AnalyticsTracker;
import com.elverel.app.R;
import com.elverel.app.viewmodels.SearchArticleViewModel;
import com.google.android.material.tabs.TabLayout;
import contract.StartForResultContract;
import coroutines.JobHandle;
import coroutines.RunningJob;
import databinding.ActivityArticleSearchBinding;
import databinding.ActivityArticleSearchBindingBase;
import extensions.ViewExtensions;
import launcher.CoroutineLauncher;
import loadstate.FooterAdapter;
import pager.SearchPagerAdapter;
import scopes.LifecycleScopes;
import storage.PrefsStore;

import java.util.List;
import kotlin.jvm.internal.Reflection;

public final class ActivitySearchArticle extends BaseActivity {

    public static final int NO_FLAG = 0x00;

    public ActivityArticleSearchBindingBase binding;
    public RunningJob searchJob;
    public final ViewModelLazy viewModel;
    public final SearchArticleAdapter adapterHelper;
    public final ActivityResultLauncher articleResultLauncher;
    public final ActivityResultLauncher followResultLauncher;

    /**
     * ViewModelLazy defers building the view model until the first getViewModel() call. Both
     * result launchers are created here, before the activity starts.
     */
    public ActivitySearchArticle() {
        super(29);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 24);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SearchArticleViewModel.class), new ViewModelProducer(this, 25), factoryProducer);
        adapterHelper = new SearchArticleAdapter();
        StartForResultContract articleContract = new StartForResultContract();
        articleResultLauncher = q(new SearchResultCallback(this, 0), articleContract);
        StartForResultContract followContract = new StartForResultContract();
        followResultLauncher = q(new SearchResultCallback(this, 1), followContract);
    }

    /**
     * Sets the loading state directly: 8 is View.GONE for the progress bar and empty text, and 0
     * is View.VISIBLE for the pager.
     */
    public static final void resetSearch(ActivitySearchArticle activitySearchArticle) {
        View progressBar = activitySearchArticle.binding.progressBar;
        progressBar.setVisibility(8);
        View pager = activitySearchArticle.binding.pager;
        pager.setVisibility(0);
        View tvNoneData = activitySearchArticle.binding.tvNoneData;
        tvNoneData.setVisibility(8);
        // The paging state is cleared before the task is launched, so the new task sees reachedEnd
        // false and an empty cursor.
        activitySearchArticle.getViewModel().reachedEnd = false;
        activitySearchArticle.getViewModel().cursor = "";
        activitySearchArticle.searchJob = CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(activitySearchArticle), null, 0,
                new ResetSearchTask(activitySearchArticle, null), 3);
    }

    public final SearchArticleViewModel getViewModel() {
        return (SearchArticleViewModel) this.viewModel.getValue();
    }

    /**
     * If the history value is null, the query is not recorded but the search still runs. A
     * repeated query is appended again, because nothing here removes duplicates.
     */
    public final void performSearch(String str) {
        AnalyticsTracker.getInstance().logEvent("article_search", new KeywordEventParams(str, 2));
        SearchArticleViewModel viewModel2 = getViewModel();
        androidx.lifecycle.g0_2 historyData = viewModel2.queryHistory;
        List<String> list = (List) historyData.getValue();
        if (list != null) {
            list.add(str);
            // Data already saved is stored under this exact key, so changing its spelling would
            // stop it matching.
            PrefsStore.saveList("querHistory", list);
            historyData.k(list);
        }
        // Cancels the previous keyword task before launching, so an earlier query's task does not
        // keep running beside the new one.
        JobHandle job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.searchJob = CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, 0, new KeywordSearchTask(this, str, null), 3);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The binding must be assigned before any use of this.binding below, and before
        // resetSearch or performSearch run.
        ActivityArticleSearchBindingBase inflated = (ActivityArticleSearchBindingBase) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.activity_article_search, null, false, null);
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        SearchArticleViewModel viewModel2 = getViewModel();
        ActivityArticleSearchBinding activityArticleSearchBinding = (ActivityArticleSearchBinding) this.binding;
        activityArticleSearchBinding.mVm = viewModel2;
        // mark the view model binding as dirty before rebinding
        synchronized (activityArticleSearchBinding) {
            activityArticleSearchBinding.mDirtyFlags |= 8L;
        }
        activityArticleSearchBinding.notifyPropertyChanged(35);
        activityArticleSearchBinding.requestRebind();
        // The view model is attached and a rebind requested before the root view is shown.
        setContentView(this.binding.e);

        TabLayout tabLayout = this.binding.tabLayout;
        ViewExtensions.setupTabs(tabLayout, SearchPagerAdapter.TABS);
        ViewExtensions.addTabListener(tabLayout, new SearchCallbacks(this, 2), new SearchCallbacks(this, 3), 1);
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(this);
        ViewPager2 viewPager2 = this.binding.pager;
        viewPager2.setAdapter(pagerAdapter);
        ViewExtensions.registerPageCallback(viewPager2, new SearchCallbacks(this, 4));

        SearchCallbacks itemClickCallback = new SearchCallbacks(this, 0);
        // Click and load-state callbacks are set before the adapter is attached to the
        // RecyclerView.
        SearchArticleAdapter adapter = adapterHelper;
        adapter.onItemClick = itemClickCallback;
        adapter.onProfileClick = new SearchCallbacks(this, 1);
        adapter.onActionClick = new ActionCallback(4, this);
        adapter.addLoadStateListener(new LoadStateCallback(this, 4, adapter));

        RetryCallback retryCallback = new RetryCallback(1, this);
        FooterAdapter footerAdapter = new FooterAdapter(retryCallback);
        // The RecyclerView gets the concatenated adapter, so the footer follows the search items.
        ConcatAdapter concatAdapter = adapterHelper.withFooter(footerAdapter);
        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setAdapter(concatAdapter);
        recyclerView.addItemDecoration(new SearchItemDecoration());

        NavigationClickListener navigationClickListener = new NavigationClickListener(9, this);
        this.binding.backButton.setOnClickListener(navigationClickListener);

        EditText editText = this.binding.searchInput;
        editText.setOnKeyListener(new SearchKeyListener(this, editText));
        editText.setOnFocusChangeListener(new FocusChangeHandler(editText, 1));

        androidx.lifecycle.c0_2 loadState = getViewModel().loadState;
        SearchCallbacks loadStateCallback = new SearchCallbacks(this, 5);
        loadState.observe(this, new androidx.lifecycle.z0_2(25, loadStateCallback));
        androidx.lifecycle.c0_2 searchResults = getViewModel().searchResults;
        SearchCallbacks resultsCallback = new SearchCallbacks(this, 6);
        searchResults.observe(this, new androidx.lifecycle.z0_2(25, resultsCallback));
        androidx.lifecycle.c0_2 toastMessage = getViewModel().toastMessage;
        SearchCallbacks messageCallback = new SearchCallbacks(this, 7);
        toastMessage.observe(this, new androidx.lifecycle.z0_2(25, messageCallback));
    }
}
