package com.elverel.app.ui.elverel.activities;

import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;

import adapters.AuthorArticleAdapter;
import checks.NullChecks;
import com.elverel.app.AppController;
import com.elverel.app.viewmodels.AuthorArticleViewModel;
import common.Done;
import contracts.StartForResult;
import databinding.ArticleAuthorBinding;
import databinding.ArticleAuthorBindingImpl;
import services.AppServices;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

/**
 * Shows one author's articles. It needs an extras bundle; AUTHOR_ID and AUTHOR_NAME fall back to
 * empty strings when absent.
 */
public final class ActivityArticleAuthor extends BaseActivity {
    public static final int STABILITY;
    public ArticleAuthorBinding binding;
    public final ViewModelLazy viewModel;
    public final AuthorArticleAdapter adapter;
    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher secondResultLauncher;
    public final androidx.activity.u_2 backCallback;

    static {
        STABILITY = 0;
    }

    /**
     * The view model, adapter and both launchers are all created during construction, so they
     * exist before any lifecycle callback runs.
     */
    public ActivityArticleAuthor() {
        super(0);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        // The view model is built on the first getViewModel call, so it must not be read before
        // super.onCreate has run.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AuthorArticleViewModel.class), new ViewModelProducer(this, 1), factoryProducer);
        adapter = new AuthorArticleAdapter();
        StartForResult contract = new StartForResult();
        resultLauncher = q(new ResultCallback(this, 0), contract);
        StartForResult secondContract = new StartForResult();
        secondResultLauncher = q(new ResultCallback(this, 1), secondContract);
        backCallback = new androidx.activity.u_2(this, 2);
    }

    public final AuthorArticleViewModel getViewModel() {
        return (AuthorArticleViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultValue = ArticleAuthorBinding.DEFAULT_VALUE;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        ArticleAuthorBinding inflated = (ArticleAuthorBinding) androidx.databinding.m_2.h(layoutInflater,
                com.elverel.app.R.layout.activity_article_author, null, false, null);
        NullChecks.checkExpressionNotNull("inflate(layoutInflater)", inflated);
        this.binding = inflated;
        inflated.p(this);
        ArticleAuthorBinding modelBinding = this.binding;
        // The helper or the throw null ends this branch, so a null binding is never used. The same
        // guard repeats before each later read.
        if (modelBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        AuthorArticleViewModel model = getViewModel();
        ArticleAuthorBindingImpl bindingImpl = (ArticleAuthorBindingImpl) modelBinding;
        bindingImpl.viewModel = model;
        // The flag is set under the binding's monitor so the update to dirtyFlags is not lost to
        // other code locking the same object.
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x10L;
        }
        bindingImpl.b(35);
        bindingImpl.n();
        androidx.databinding.m_2 rootBinding = this.binding;
        if (rootBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The content view is the inflated binding's root, so inflation and view-model wiring must
        // come first.
        setContentView(rootBinding.e);
        BaseBundle extras = getIntent().getExtras();
        Done loaded;
        if (extras != null) {
            String string = extras.getString("AUTHOR_ID", "");
            String string2 = extras.getString("AUTHOR_NAME", "");
            AuthorArticleViewModel viewModel = getViewModel();
            NullChecks.checkExpressionNotNull("authorId", string);
            // Both id and name must be set before loadAuthorData, which runs only when extras
            // exist.
            viewModel.authorId = string;
            AuthorArticleViewModel viewModel2 = getViewModel();
            NullChecks.checkExpressionNotNull("authorName", string2);
            viewModel2.authorName = string2;
            getViewModel().loadAuthorData();
            loaded = Done.INSTANCE;
        } else {
            loaded = null;
        }
        // finish() does not return. The toast shows and the rest of onCreate still sets up the
        // toolbar, list and subscriptions.
        if (loaded == null) {
            finish();
            Typeface typeface = AppController.tfTextViewFont;
            AppServices.getInstance();
            AppController.showToast(getResources().getString(com.elverel.app.R.string.data_error));
        }
        Typeface typeface = AppController.tfTextViewFont;
        AppServices.getInstance().trackScreen("article_author_view", new ActivityLambda(this, 3));
        ArticleAuthorBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        NullChecks.checkExpressionNotNull("binding.toolbar", toolbar);
        DateFormatter.setupToolbar(toolbar, new InsetsLambda(1, this));
        ArticleAuthorBinding refreshBinding = this.binding;
        if (refreshBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        refreshBinding.refreshLayout.a(new RefreshLambda(this, 0));
        ArticleAuthorBinding listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // Listeners are set on the adapter before it is attached, so no item is shown without
        // click handling.
        AuthorArticleAdapter authorArticleAdapter = this.adapter;
        authorArticleAdapter.itemClickListener = new ActivityLambda(this, 0);
        authorArticleAdapter.actionClickListener = new AdapterLambda(0, this);
        listBinding.recyclerView.setAdapter(authorArticleAdapter);

        H.a(this.backCallback);

        // Subscribed last, once the list has its adapter, so the first article or status value
        // finds the views ready.
        getViewModel().articles.e(this, new androidx.lifecycle.z0_2(1, new ActivityLambda(this, 1)));
        getViewModel().status.e(this, new androidx.lifecycle.z0_2(1, new ActivityLambda(this, 2)));
    }
}
