/*
 * Builds the article search screen. onCreate inflates a data-bound layout and links a tab strip to
 * a ViewPager2. It attaches a paging adapter with a load-state footer to a RecyclerView and
 * observes the view model's load state, results and message LiveData. Searches run as coroutines
 * in the activity's lifecycle scope, and searchJob holds the latest one. performSearch records the
 * keyword and replaces any running search. resetSearch clears paging state and launches a fresh
 * task. Both dereference binding, so they need onCreate to have run first.
 */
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
import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.SearchArticleViewModel;
import com.google.android.material.tabs.TabLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import i8.ActivityArticleSearchBinding;
import kotlinx.coroutines.CoroutineStart;
import util.DateFormatter;
import kotlin.coroutines.EmptyCoroutineContext;
import com.elverel.app.ui.elverel.fragments.ArticleFragment.FooterAdapter;
import pager.SearchPagerAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import kotlin.jvm.internal.Reflection;

public final class ActivitySearchArticle extends BaseActivity {

    public static final int NO_FLAG = 0x00;

    /**
     * Assigned in onCreate and null until then; resetSearch reads it without a null check.
     */
    public ActivityArticleSearchBinding binding;
    /**
     * Latest search coroutine; performSearch cancels it before launching another, so only the
     * newest keyword search keeps running.
     */
    public Job searchJob;
    /**
     * Per the ViewModelLazy signature, the producer built with 25 supplies the store and the one
     * built with 24 the factory; nothing is created until getViewModel is first called.
     */
    public final ViewModelLazy viewModel;
    public final SearchArticleAdapter adapterHelper;
    public final ActivityResultLauncher articleResultLauncher;
    public final ActivityResultLauncher followResultLauncher;

    /**
     * registerForActivityResult must run before the activity starts, so both launchers are
     * registered here in the constructor; each uses the standard start-for-result contract and
     * hands results to SearchResultCallback, with 0 or 1.
     */
    public ActivitySearchArticle() {
        super(29);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 24);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SearchArticleViewModel.class), new ViewModelProducer(this, 25), factoryProducer);
        adapterHelper = new SearchArticleAdapter();
        ActivityResultContracts.StartActivityForResult articleContract = new ActivityResultContracts.StartActivityForResult();
        articleResultLauncher = registerForActivityResult(articleContract, new SearchResultCallback(this, 0));
        ActivityResultContracts.StartActivityForResult followContract = new ActivityResultContracts.StartActivityForResult();
        followResultLauncher = registerForActivityResult(followContract, new SearchResultCallback(this, 1));
    }

    /**
     * Hides the progress bar and empty-state text (View.GONE is 8) and shows the pager
     * (View.VISIBLE is 0).
     */
    public static final void resetSearch(ActivitySearchArticle activitySearchArticle) {
        View progressBar = activitySearchArticle.binding.progressBar;
        progressBar.setVisibility(8);
        View pager = activitySearchArticle.binding.pager;
        pager.setVisibility(0);
        View tvNoneData = activitySearchArticle.binding.tvNoneData;
        tvNoneData.setVisibility(8);
        // Paging state is cleared before the launch so ResetSearchTask starts from an empty cursor
        // with reachedEnd false.
        activitySearchArticle.getViewModel().reachedEnd = false;
        activitySearchArticle.getViewModel().cursor = "";
        activitySearchArticle.searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activitySearchArticle), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ResetSearchTask(activitySearchArticle));
    }

    /**
     * The first call triggers the lazy lookup; later calls return the same instance.
     */
    public final SearchArticleViewModel getViewModel() {
        return (SearchArticleViewModel) this.viewModel.getValue();
    }

    /**
     * Appends the keyword to the history list without deduplication, so searching "a" with history
     * [a] gives [a, a]. If the history LiveData has no value yet, nothing is recorded or saved,
     * but the search still runs.
     */
    public final void performSearch(String keyword) {
        AppController.getInstance().logEventWithParams("article_search", new KeywordEventParams(keyword, 2));
        SearchArticleViewModel viewModel2 = getViewModel();
        androidx.lifecycle.MutableLiveData historyData = viewModel2.searchHistory;
        List<String> list = (List) historyData.getValue();
        if (list != null) {
            list.add(keyword);
            // Hawk persists the whole list under "querHistory"; setValue then republishes the same
            // list instance to observers.
            Hawk.put("querHistory", list);
            historyData.setValue(list);
        }
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeywordSearchTask(this, keyword));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The parent is null and attachToParent is false because setContentView below attaches the
        // root.
        ActivityArticleSearchBinding inflated = androidx.databinding.DataBindingUtil.inflate(layoutInflater,
                R.layout.activity_article_search, null, false, null);
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        SearchArticleViewModel viewModel2 = getViewModel();
        ActivityArticleSearchBinding activityArticleSearchBinding = (ActivityArticleSearchBinding) this.binding;
        // Assigning mVm directly skips the generated setter, so the dirty flag,
        // notifyPropertyChanged and requestRebind are done here by hand; without them the layout
        // would not bind to the view model.
        activityArticleSearchBinding.mVm = viewModel2;
        // mark the view model binding as dirty before rebinding
        synchronized (activityArticleSearchBinding) {
            activityArticleSearchBinding.mDirtyFlags |= 8L;
        }
        activityArticleSearchBinding.notifyPropertyChanged(35);
        activityArticleSearchBinding.requestRebind();
        setContentView(this.binding.getRoot());

        TabLayout tabLayout = this.binding.tabLayout;
        // Tab titles come from SearchPagerAdapter.TABS, the same class that supplies the pager's
        // pages below.
        DateFormatter.setupTabs(tabLayout, SearchPagerAdapter.TABS);
        DateFormatter.addTabListener(tabLayout, new SearchCallbacks(this, 2), new SearchCallbacks(this, 3));
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(this);
        ViewPager2 viewPager2 = this.binding.pager;
        viewPager2.setAdapter(pagerAdapter);
        DateFormatter.registerPageCallback(viewPager2, new SearchCallbacks(this, 4));

        // All adapter callbacks are set before the adapter is attached to the RecyclerView.
        SearchCallbacks itemClickCallback = new SearchCallbacks(this, 0);
        SearchArticleAdapter adapter = adapterHelper;
        adapter.onItemClick = itemClickCallback;
        adapter.onProfileClick = new SearchCallbacks(this, 1);
        adapter.onActionClick = new ActionCallback(4, this);
        adapter.addLoadStateListener(new LoadStateCallback(this, 4, adapter));

        RetryCallback retryCallback = new RetryCallback(1, this);
        FooterAdapter footerAdapter = new FooterAdapter(retryCallback);
        // The RecyclerView gets this combined adapter rather than adapterHelper alone; otherwise
        // the footer, which is given the retry callback, would never appear.
        ConcatAdapter concatAdapter = adapterHelper.withLoadStateFooter(footerAdapter);
        RecyclerView recyclerView = this.binding.recyclerView;
        recyclerView.setAdapter(concatAdapter);
        recyclerView.addItemDecoration(new SearchItemDecoration());

        NavigationClickListener navigationClickListener = new NavigationClickListener(9, this);
        this.binding.backButton.setOnClickListener(navigationClickListener);

        EditText editText = this.binding.searchInput;
        editText.setOnKeyListener(new SearchKeyListener(this, editText));
        editText.setOnFocusChangeListener(new FocusChangeHandler(editText, 1));

        // Each observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is started and is removed on destroy.
        androidx.lifecycle.LiveData loadState = getViewModel().loadState;
        SearchCallbacks loadStateCallback = new SearchCallbacks(this, 5);
        loadState.observe(this, new FunctionObserver(loadStateCallback));
        androidx.lifecycle.LiveData searchResults = getViewModel().searchResults;
        SearchCallbacks resultsCallback = new SearchCallbacks(this, 6);
        searchResults.observe(this, new FunctionObserver(resultsCallback));
        androidx.lifecycle.LiveData toastMessage = getViewModel().toastMessage;
        SearchCallbacks messageCallback = new SearchCallbacks(this, 7);
        toastMessage.observe(this, new FunctionObserver(messageCallback));
    }
}
