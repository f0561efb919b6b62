/*
 * Shows the user's collected articles in a list backed by a lazily created
 * CollectedArticleViewModel. The constructor builds the view model holder, the adapter, one result
 * launcher and a back callback. onCreate inflates the data-binding layout, attaches the view
 * model, then wires the toolbar navigation and menu, adapter clicks and back handling. No intent
 * extras are read and no load is called here, so the list fills only from what the view model
 * publishes through articles and status.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;

import adapters.CollectedArticleAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.elverel.app.viewmodels.CollectedArticleViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import i8.ActivityCollectedArticlesBinding;
import androidx.databinding.DataBindingUtil;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityCollectedArticles extends BaseActivity {
    public static final int STABILITY;
    public ActivityCollectedArticlesBinding binding;
    public final ViewModelLazy viewModel;
    public final CollectedArticleAdapter adapter;
    public final ActivityResultLauncher resultLauncher;
    public final SlideBackCallback backCallback;

    static {
        STABILITY = 0;
    }

    public ActivityCollectedArticles() {
        super(1);
        // Following the ViewModelLazy argument order, ViewModelProducer index 3 gives the store
        // and index 2 gives the factory; nothing is built until getViewModel() is first called.
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CollectedArticleViewModel.class), new ViewModelProducer(this, 3), factoryProducer);
        adapter = new CollectedArticleAdapter();
        // Registered in the constructor because launchers must exist before the activity starts;
        // results go to ScreenResultCallback index 1.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new ScreenResultCallback(1, this));
        backCallback = new SlideBackCallback(this);
    }

    public final CollectedArticleViewModel getViewModel() {
        return (CollectedArticleViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultValue = ActivityCollectedArticlesBinding.DEFAULT_VALUE;
        // Inflated without a parent; it becomes visible only when setContentView gets the root.
        ActivityCollectedArticlesBinding inflated = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_collected_articles, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        ActivityCollectedArticlesBinding modelBinding = this.binding;
        if (modelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CollectedArticleViewModel model = getViewModel();
        ActivityCollectedArticlesBinding bindingImpl = modelBinding;
        // Raising dirty bit 8 under the binding's lock marks the view-model expressions stale, so
        // requestRebind re-evaluates them with the new model.
        bindingImpl.viewModel = model;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 8L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        ActivityCollectedArticlesBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(rootBinding.getRoot());

        ActivityCollectedArticlesBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        // Toolbar setup gets an ArticleBackListener with index 4, bound to this activity.
        DateFormatter.setupToolbar(toolbar, new ArticleBackListener(4, this));

        // This is the same Toolbar instance passed to setupToolbar, so menu taps go to
        // ScreenListener index 2.
        toolbar.setOnMenuItemClickListener(new ScreenListener(2, this));

        ActivityCollectedArticlesBinding listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CollectedArticleAdapter collectedArticleAdapter = this.adapter;
        // Item and action clicks are set before setAdapter so they apply from the first bind.
        collectedArticleAdapter.itemClickListener = new CollectedLambda(this, 0);
        collectedArticleAdapter.actionClickListener = new BookmarkClickListener(1, this);
        listBinding.recyclerView.setAdapter(collectedArticleAdapter);
        // Added last in onCreate, so this callback sees back presses before any registered
        // earlier.
        getOnBackPressedDispatcher().addCallback(this.backCallback);

        // Both observers are tied to this activity's lifecycle and stop when it is destroyed.
        getViewModel().articles.observe(this, new FunctionObserver(new CollectedLambda(this, 1)));
        getViewModel().status.observe(this, new FunctionObserver(new CollectedLambda(this, 2)));
    }
}
