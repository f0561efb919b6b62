/*
 * Shows one author's article list, with the author's id and name passed in as intent extras. The
 * constructor prepares a lazily created AuthorArticleViewModel, the list adapter, two
 * activity-result launchers and a back callback. onCreate inflates the data-binding layout,
 * attaches the view model, stores the extras on it and starts loading. It then wires the toolbar,
 * pull-to-refresh, adapter clicks and back handling. Loaded data returns through the observed
 * articles and status LiveData.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;

import adapters.AuthorArticleAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.elverel.app.AppController;
import com.elverel.app.viewmodels.AuthorArticleViewModel;
import kotlin.Unit;
import androidx.activity.result.contract.ActivityResultContracts;
import i8.ActivityArticleAuthorBinding;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityArticleAuthor extends BaseActivity {
    public static final int STABILITY;
    public ActivityArticleAuthorBinding binding;
    /**
     * The view model is built on the first getValue() call; following the ViewModelLazy argument
     * order, ViewModelProducer index 1 gives the store and index 0 gives the factory.
     */
    public final ViewModelLazy viewModel;
    public final AuthorArticleAdapter adapter;
    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher secondResultLauncher;
    public final SlideBackCallback backCallback;

    static {
        STABILITY = 0;
    }

    public ActivityArticleAuthor() {
        super(0);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AuthorArticleViewModel.class), new ViewModelProducer(this, 1), factoryProducer);
        adapter = new AuthorArticleAdapter();
        // Result launchers must be registered before the activity starts, so both are created
        // here; their ResultCallback handlers differ only by index 0 and 1.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new ResultCallback(this, 0));
        ActivityResultContracts.StartActivityForResult secondContract = new ActivityResultContracts.StartActivityForResult();
        secondResultLauncher = registerForActivityResult(secondContract, new ResultCallback(this, 1));
        backCallback = new SlideBackCallback(this);
    }

    /**
     * The first call creates the view model through the lazy holder, and later calls return the
     * same instance.
     */
    public final AuthorArticleViewModel getViewModel() {
        return (AuthorArticleViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultValue = ActivityArticleAuthorBinding.DEFAULT_VALUE;
        // Inflated without a parent, so nothing is on screen until setContentView receives the
        // root.
        ActivityArticleAuthorBinding inflated = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_article_author, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        // Needed so that LiveData used in layout expressions can update the views while this
        // activity is alive.
        inflated.setLifecycleOwner(this);
        ActivityArticleAuthorBinding modelBinding = this.binding;
        // binding was just assigned, but every later read is checked again; a null value throws
        // UninitializedPropertyAccessException.
        if (modelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AuthorArticleViewModel model = getViewModel();
        ActivityArticleAuthorBinding bindingImpl = modelBinding;
        // The field is set directly, then dirty bit 0x10 is raised under the binding's lock, which
        // marks the view-model expressions for re-evaluation; requestRebind schedules that update.
        bindingImpl.viewModel = model;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x10L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(rootBinding.getRoot());
        BaseBundle extras = getIntent().getExtras();
        Unit loaded;
        if (extras != null) {
            // Missing keys fall back to empty strings, so extras without AUTHOR_ID still reach
            // loadAuthorData with an empty id.
            String string = extras.getString("AUTHOR_ID", "");
            String string2 = extras.getString("AUTHOR_NAME", "");
            AuthorArticleViewModel viewModel = getViewModel();
            Intrinsics.checkNotNullExpressionValue(string, "authorId");
            viewModel.authorId = string;
            AuthorArticleViewModel viewModel2 = getViewModel();
            Intrinsics.checkNotNullExpressionValue(string2, "authorName");
            viewModel2.authorName = string2;
            // Loading starts only after both authorId and authorName have been stored.
            getViewModel().loadAuthorData();
            loaded = Unit.INSTANCE;
        } else {
            loaded = null;
        }
        // This runs only when the intent has no extras at all; finish() does not end onCreate, so
        // the toolbar, list and observers are still set up on the finishing activity.
        if (loaded == null) {
            finish();
            AppController.showToast(getResources().getString(com.elverel.app.R.string.data_error));
        }
        // Logged on every onCreate, whether or not extras were present.
        AppController.getInstance().logEventWithParams("article_author_view", new ArticleAuthorListener(this, 3));
        ActivityArticleAuthorBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        DateFormatter.setupToolbar(toolbar, new ArticleBackListener(1, this));
        ActivityArticleAuthorBinding refreshBinding = this.binding;
        if (refreshBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        refreshBinding.refreshLayout.setOnRefreshListener(new RefreshLambda(this, 0));
        ActivityArticleAuthorBinding listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AuthorArticleAdapter authorArticleAdapter = this.adapter;
        // Both listeners are set before the adapter is attached, so clicks are handled from the
        // first bind.
        authorArticleAdapter.itemClickListener = new ArticleAuthorListener(this, 0);
        authorArticleAdapter.actionClickListener = new BookmarkClickListener(0, this);
        listBinding.recyclerView.setAdapter(authorArticleAdapter);

        // Added after any earlier callbacks, so backCallback gets back presses first while it is
        // enabled.
        getOnBackPressedDispatcher().addCallback(this.backCallback);

        // With this activity as owner, updates arrive only while it is at least started, and
        // observation ends when it is destroyed.
        getViewModel().articles.observe(this, new FunctionObserver(new ArticleAuthorListener(this, 1)));
        getViewModel().status.observe(this, new FunctionObserver(new ArticleAuthorListener(this, 2)));
    }
}
