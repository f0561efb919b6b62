package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;

import adapters.CollectedArticleAdapter;
import checks.NullChecks;
import com.elverel.app.viewmodels.CollectedArticleViewModel;
import contracts.StartForResult;
import databinding.CollectedArticlesBinding;
import databinding.CollectedArticlesBindingImpl;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

/**
 * Shows the user's collected articles. It reads no intent extras, so there is no early finish
 * path.
 */
public final class ActivityCollectedArticles extends BaseActivity {
    public static final int STABILITY;
    public CollectedArticlesBinding binding;
    public final ViewModelLazy viewModel;
    public final CollectedArticleAdapter adapter;
    public final ActivityResultLauncher resultLauncher;
    public final androidx.activity.u_2 backCallback;

    static {
        STABILITY = 0;
    }

    public ActivityCollectedArticles() {
        super(1);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        // Created lazily on first getViewModel call, after super.onCreate.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CollectedArticleViewModel.class), new ViewModelProducer(this, 3), factoryProducer);
        adapter = new CollectedArticleAdapter();
        StartForResult contract = new StartForResult();
        resultLauncher = q(new com.onesignal.o_2(1, this), contract);
        backCallback = new androidx.activity.u_2(this, 3);
    }

    public final CollectedArticleViewModel getViewModel() {
        return (CollectedArticleViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultValue = CollectedArticlesBinding.DEFAULT_VALUE;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        CollectedArticlesBinding inflated = (CollectedArticlesBinding) androidx.databinding.m_2.h(layoutInflater,
                com.elverel.app.R.layout.activity_collected_articles, null, false, null);
        NullChecks.checkExpressionNotNull("inflate(layoutInflater)", inflated);
        this.binding = inflated;
        inflated.p(this);
        CollectedArticlesBinding modelBinding = this.binding;
        if (modelBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        CollectedArticleViewModel model = getViewModel();
        CollectedArticlesBindingImpl bindingImpl = (CollectedArticlesBindingImpl) modelBinding;
        bindingImpl.viewModel = model;
        // The flag is set under the binding's monitor so the dirtyFlags update is not lost to
        // other code locking the same object.
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 8L;
        }
        bindingImpl.b(35);
        bindingImpl.n();
        androidx.databinding.m_2 rootBinding = this.binding;
        if (rootBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The content view is the binding root, so the binding must be inflated and wired before
        // this line.
        setContentView(rootBinding.e);

        CollectedArticlesBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        NullChecks.checkExpressionNotNull("initToolbar$lambda$1", toolbar);
        DateFormatter.setupToolbar(toolbar, new InsetsLambda(4, this));

        // Menu clicks go through this listener. setupToolbar above only receives the inset lambda.
        toolbar.setOnMenuItemClickListener(new androidx.compose.ui.platform.t2_2(2, this));

        CollectedArticlesBinding listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // Listeners are set before the adapter is attached to the list.
        CollectedArticleAdapter collectedArticleAdapter = this.adapter;
        collectedArticleAdapter.itemClickListener = new CollectedLambda(this, 0);
        collectedArticleAdapter.actionClickListener = new AdapterLambda(1, this);
        listBinding.recyclerView.setAdapter(collectedArticleAdapter);
        H.a(this.backCallback);

        // Subscribed after the adapter is attached, so delivered articles have somewhere to go.
        getViewModel().articles.e(this, new androidx.lifecycle.z0_2(2, new CollectedLambda(this, 1)));
        getViewModel().status.e(this, new androidx.lifecycle.z0_2(2, new CollectedLambda(this, 2)));
    }
}
