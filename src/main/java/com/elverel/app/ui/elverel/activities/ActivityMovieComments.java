/*
 * Shows the comments for one movie in two tabs. onCreate inflates a data-bound layout, hands it
 * the MovieCommentsViewModel, copies the movie id, group id, premiere flag and optional
 * MovieSummary from the intent extras into that view model, and asks it to load the movie. A
 * CommentAdapter paging adapter backs the RecyclerView. Its LiveData, the view model's LiveData
 * and the app-wide login state are all observed with callbacks that receive this activity.
 * selectTab starts the comment load for a tab, and openMovie passes the loaded summary to the
 * detail screen; both need onCreate to have set binding and the view model fields first.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.MovieSummary;
import com.elverel.app.ui.elverel.fragments.ArticleFragment;
import com.elverel.app.utility.CustomRatingLayout;
import com.elverel.app.viewmodels.MovieCommentsViewModel;

import adapters.CommentAdapter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import i8.ActivityMovieCommentsBinding;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import util.DrawableDivider;
import util.DateFormatter;

public final class ActivityMovieComments extends BaseActivity {

    public static final int DEFAULT_TAB = 0;

    /**
     * Created in the constructor, so the view model is only resolved on the first getViewModel
     * call; ViewModelLazy then caches it, so every later call returns the same instance.
     */
    public final ViewModelLazy viewModelLazy;
    public ActivityMovieCommentsBinding binding;
    public CommentAdapter commentAdapter;
    /**
     * Coroutine from the most recent selectTab call, kept so the next call can cancel it; null
     * until a load has been started.
     */
    public Job loadJob;
    /**
     * Both launchers are registered while the activity is being constructed, which meets the
     * Activity Result API rule that registration happens before the activity is started; results
     * go to ResultCallback instances tied to this activity.
     */
    public final ActivityResultLauncher resultLauncher;
    public final ActivityResultLauncher detailLauncher;
    /**
     * Added to the back-press dispatcher near the end of onCreate; it is created here so that it
     * already exists at that point.
     */
    public final SlideBackCallback backPressedCallback;
    public boolean isActive = true;

    public ActivityMovieComments() {
        super(17);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MovieCommentsViewModel.class), new ViewModelProducer(this, 3), factoryProducer);
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.resultLauncher = registerForActivityResult(contract, new ResultCallback(this, 1));
        ActivityResultContracts.StartActivityForResult detailContract = new ActivityResultContracts.StartActivityForResult();
        this.detailLauncher = registerForActivityResult(detailContract, new ResultCallback(this, 0));
        this.backPressedCallback = new SlideBackCallback(this);
    }

    public final MovieCommentsViewModel getViewModel() {
        return (MovieCommentsViewModel)viewModelLazy.getValue();
    }

    /**
     * Marks tabFirst selected for index 0 and tabSecond for index 1, then replaces any running
     * load with a LoadCommentsTask for the movie group and this index. For example, selectTab(1)
     * deselects the first tab, selects the second and launches a load with index 1. Any other
     * index leaves both tabs unselected but still starts a load with that index.
     */
    public final void selectTab(int i) {
        ActivityMovieCommentsBinding firstTabBinding = this.binding;
        if (firstTabBinding != null) {
            firstTabBinding.tabFirst.setSelected(i == 0);
            ActivityMovieCommentsBinding secondTabBinding = this.binding;
            if (secondTabBinding != null) {
                secondTabBinding.tabSecond.setSelected(i == 1);
                Job job = this.loadJob;
                if (job != null) {
                    // Cancelling first stops an earlier tab's load from still running beside the
                    // new one.
                    job.cancel(null);
                }
                String it = getViewModel().movieGroupId;
                // With no group id, no load starts and loadJob keeps pointing at the cancelled
                // job; onCreate fills the group id from the extras and falls back to the movie id.
                if (it != null) {
                    // Launched in the activity's lifecycle scope, so the load is also cancelled
                    // when the activity is destroyed.
                    this.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCommentsTask(this, it, i));
                }
                return;
            }
            // Reached only if binding was never assigned, for example when this is called before
            // onCreate inflated the layout; it throws UninitializedPropertyAccessException naming
            // the property.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Does nothing until the view model has published a summary. When a comment count is known, it
     * is written into that same summary object as text (12 becomes "12"). The summary is then
     * turned into a Movie and handed to DateFormatter.openMovieDetail.
     */
    public final void openMovie() {
        MovieSummary value = getViewModel().movieSummaryLiveData.getValue();
        if (value != null) {
            Integer countNum = getViewModel().commentCountLiveData.getValue();
            if (countNum != null) {
                value.setCount(String.valueOf(countNum.intValue()));
            }
            DateFormatter.openMovieDetail(this, value.toMovie(), true);
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        int marker = ActivityMovieCommentsBinding.INIT_MARKER;
        // The layout is inflated without a parent. Its root becomes the content view further down,
        // after the view model and typeface are set on the binding.
        ActivityMovieCommentsBinding inflate = DataBindingUtil.inflate(inflater,
                com.elverel.app.R.layout.activity_movie_comments, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        // Lets LiveData used in the layout's binding expressions update the views while this
        // activity is active.
        inflate.setLifecycleOwner(this);
        ActivityMovieCommentsBinding modelBinding = this.binding;
        if (modelBinding != null) {
            // Sets the view model on the generated binding, marks it dirty and requests a rebind.
            MovieCommentsViewModel model = getViewModel();
            ActivityMovieCommentsBinding bindingImpl = modelBinding;
            bindingImpl.mViewModel = model;
            synchronized (bindingImpl) {
                bindingImpl.mDirtyFlags |= 0x800L;
            }
            bindingImpl.notifyPropertyChanged(35);
            bindingImpl.requestRebind();
            ActivityMovieCommentsBinding fontBinding = this.binding;
            if (fontBinding != null) {
                // AppController.fontTypeface has to be set before this activity is created;
                // otherwise onCreate throws here, naming tfTextViewFont.
                Typeface typeface = AppController.fontTypeface;
                if (typeface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tfTextViewFont");
                    throw null;
                }
                fontBinding.setTypeface(typeface);
                ActivityMovieCommentsBinding contentBinding = this.binding;
                if (contentBinding != null) {
                    setContentView(contentBinding.getRoot());
                    // Without extras, result stays null, so a data error toast is shown and
                    // finish() is called. finish() does not return from onCreate, so all the setup
                    // below still runs.
                    Bundle extras = getIntent().getExtras();
                    Unit result = null;
                    if (extras != null) {
                        String id = extras.getString("MOVIE_ID");
                        String groupId = extras.getString("MOVIE_GROUP_ID");
                        // Missing string keys give null, and a missing premiere flag gives false.
                        boolean isFromPremiereOrder = extras.getBoolean("IS_FROM_PREMIERE_ORDER", false);
                        Parcelable parcelable;
                        // The class-typed getParcelable exists from API 33 on. Older versions read
                        // the untyped value and drop anything that is not a MovieSummary, so movie
                        // is null when the extra is absent or of another type.
                        if (Build.VERSION.SDK_INT >= 33) {
                            parcelable = extras.getParcelable("MOVIE", MovieSummary.class);
                        } else {
                            Parcelable legacyParcelable = extras.getParcelable("MOVIE");
                            parcelable = (MovieSummary) (!(legacyParcelable instanceof MovieSummary) ? null : legacyParcelable);
                        }
                        MovieSummary movie = (MovieSummary) parcelable;
                        this.getViewModel().movieId = id;
                        MovieCommentsViewModel it = this.getViewModel();
                        // A movie without its own group uses its id as the group id. For example,
                        // MOVIE_ID "A" with no MOVIE_GROUP_ID gives group "A", which selectTab
                        // later uses to load comments.
                        if (groupId == null) {
                            groupId = id;
                        }
                        it.movieGroupId = groupId;
                        this.getViewModel().isPremiere = isFromPremiereOrder;
                        this.getViewModel().initialSummary = movie;
                        // Starts the movie load with the id exactly as read, which may be null
                        // when MOVIE_ID was absent.
                        this.getViewModel().loadMovie(id);
                        result = Unit.INSTANCE;
                    }
                    if (result == null) {
                        AppController.showToast(this.getResources().getString(com.elverel.app.R.string.data_error));
                        this.finish();
                    }
                    ActivityMovieCommentsBinding appBarBinding = this.binding;
                    if (appBarBinding != null) {
                        AppBarOffsetListener appBarListener = new AppBarOffsetListener(this, 1);
                        appBarBinding.appBarLayout.addOnOffsetChangedListener(appBarListener);
                        ActivityMovieCommentsBinding toolbarBinding = this.binding;
                        if (toolbarBinding != null) {
                            Toolbar toolbar = toolbarBinding.toolbar;
                            Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
                            DateFormatter.setupToolbar(toolbar, new CommentsActionCallback(this, 1));
                            // The adapter's loading, comments, error, empty and refresh-failed
                            // LiveData are observed with this activity as owner. Callbacks
                            // therefore arrive only while it is at least started, and are removed
                            // when it is destroyed. The comments observer and the load state
                            // listener also receive the adapter itself.
                            CommentAdapter adapter = new CommentAdapter();
                            LiveData loading = adapter.loading;
                            CommentsObserver loadingObserver = new CommentsObserver(this, 0);
                            loading.observe(this, new FunctionObserver(loadingObserver));
                            LiveData commentsData = adapter.comments;
                            AdapterObserver commentsObserver = new AdapterObserver(this, adapter, 0);
                            commentsData.observe(this, new FunctionObserver(commentsObserver));
                            LiveData error = adapter.error;
                            CommentsObserver errorObserver = new CommentsObserver(this, 1);
                            error.observe(this, new FunctionObserver(errorObserver));
                            LiveData isEmpty = adapter.empty;
                            CommentsObserver emptyObserver = new CommentsObserver(this, 2);
                            isEmpty.observe(this, new FunctionObserver(emptyObserver));
                            LiveData refreshFailed = adapter.refreshFailed;
                            CommentsObserver refreshFailedObserver = new CommentsObserver(this, 3);
                            refreshFailed.observe(this, new FunctionObserver(refreshFailedObserver));
                            AdapterObserver callback2 = new AdapterObserver(this, adapter, 1);
                            adapter.addLoadStateListener(callback2);
                            // Stored before the collecting coroutine starts and before the
                            // RecyclerView reads it below, since both go through this field.
                            this.commentAdapter = adapter;
                            // CollectCommentsTask runs in the lifecycle scope, so collection stops
                            // when the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectCommentsTask(this));
                            ActivityMovieCommentsBinding listBinding = this.binding;
                            if (listBinding != null) {
                                RecyclerView recyclerView = listBinding.recyclerView;
                                Context context = recyclerView.getContext();
                                Drawable mDivider = ContextCompat.getDrawable(context, com.elverel.app.R.drawable.divider_light_gray);
                                // The divider drawable is loaded with the list's own context and
                                // drawn between rows by DrawableDivider.
                                recyclerView.addItemDecoration(new DrawableDivider(mDivider));
                                PagingDataAdapter pagingAdapter = this.commentAdapter;
                                if (pagingAdapter != null) {
                                    CommentsActionCallback retryCallback = new CommentsActionCallback(this, 0);
                                    // withLoadStateFooter wraps the adapter in a ConcatAdapter
                                    // whose footer shows the append load state; the footer's retry
                                    // action goes to a CommentsActionCallback holding this
                                    // activity.
                                    recyclerView.setAdapter(pagingAdapter.withLoadStateFooter(new ArticleFragment.FooterAdapter(retryCallback)));
                                    ActivityMovieCommentsBinding ratingBinding = this.binding;
                                    if (ratingBinding != null) {
                                        CustomRatingLayout ratingLayout = ratingBinding.ratingLayout;
                                        // Walks the star views without changing them.
                                        int countNum = 0;
                                        while (countNum < ratingLayout.starViews.size()) {
                                            countNum++;
                                        }
                                        // The rating layout takes touch input through
                                        // RatingTouchListener and starts at a rating of zero.
                                        ratingLayout.setOnTouchListener(new RatingTouchListener(2, ratingLayout));
                                        ratingLayout.setRating(0.0f);
                                        SlideBackCallback backPressedCallback = this.backPressedCallback;
                                        getOnBackPressedDispatcher().addCallback(backPressedCallback);
                                        ActivityMovieCommentsBinding firstClickBinding = this.binding;
                                        if (firstClickBinding != null) {
                                            CommentsClickListener firstListener = new CommentsClickListener(this, 0);
                                            // Each of the three action buttons gets a
                                            // CommentsClickListener bound to this activity, told
                                            // apart by the index passed in.
                                            firstClickBinding.firstActionButton.setOnClickListener(firstListener);
                                            ActivityMovieCommentsBinding secondClickBinding = this.binding;
                                            if (secondClickBinding != null) {
                                                CommentsClickListener secondListener = new CommentsClickListener(this, 1);
                                                secondClickBinding.secondActionButton.setOnClickListener(secondListener);
                                                ActivityMovieCommentsBinding thirdClickBinding = this.binding;
                                                if (thirdClickBinding != null) {
                                                    CommentsClickListener thirdListener = new CommentsClickListener(this, 2);
                                                    thirdClickBinding.thirdActionButton.setOnClickListener(thirdListener);
                                                    // These observers follow the view model's summary,
                                                    // comments, empty, loading and error data; openMovie
                                                    // reads the same summary LiveData.
                                                    LiveData summaryLiveData = this.getViewModel().movieSummaryLiveData;
                                                    CommentsObserver summaryObserver = new CommentsObserver(this, 4);
                                                    summaryLiveData.observe(this, new FunctionObserver(summaryObserver));
                                                    LiveData commentsLiveData = this.getViewModel().comments;
                                                    CommentsObserver commentsLiveObserver = new CommentsObserver(this, 5);
                                                    commentsLiveData.observe(this, new FunctionObserver(commentsLiveObserver));
                                                    LiveData emptyLiveData = this.getViewModel().isEmpty;
                                                    CommentsObserver emptyLiveObserver = new CommentsObserver(this, 6);
                                                    emptyLiveData.observe(this, new FunctionObserver(emptyLiveObserver));
                                                    LiveData loadingLiveData = this.getViewModel().isLoading;
                                                    CommentsObserver loadingLiveObserver = new CommentsObserver(this, 7);
                                                    loadingLiveData.observe(this, new FunctionObserver(loadingLiveObserver));
                                                    LiveData errorMessageLiveData = this.getViewModel().errorLiveData;
                                                    CommentsObserver errorMessageObserver = new CommentsObserver(this, 8);
                                                    errorMessageLiveData.observe(this, new FunctionObserver(errorMessageObserver));
                                                    // The login state comes from the application-wide
                                                    // AppController instance, so a login change made
                                                    // elsewhere reaches this screen while it is active.
                                                    LiveData isUserLoggedInLiveData = AppController.getInstance().loginState;
                                                    CommentsObserver loginObserver = new CommentsObserver(this, 9);
                                                    isUserLoggedInLiveData.observe(this, new FunctionObserver(loginObserver));
                                                    // The first tab is selected last, once the adapter,
                                                    // list and observers are in place and the group id
                                                    // has been set from the extras.
                                                    this.selectTab(0);
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            // Each of these branches throws UninitializedPropertyAccessException naming binding
            // (or commentAdapter for the adapter check) if that field is unset when it is read.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Creates a fade animation (in or out) based on the provided visibility value.
     *
     * @param visibility The desired visibility of the layout. Use View.VISIBLE for
     * fade-in animation, and any other value for fade-out animation.
     * @param layout The ConstraintLayout to which the animation should be applied.
     */
    public static void fadeLayout(int visibility, ConstraintLayout layout) {
        Animation rotateAnimation;
        // A value of 0 (View.VISIBLE) fades in from transparent to opaque. Any other value, such
        // as 8 for View.GONE, fades out from opaque to transparent.
        if (visibility == 0) {
            rotateAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            rotateAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        rotateAnimation.setDuration(100L);
        // setFillAfter keeps the final alpha once the 100 ms animation ends. The method never
        // changes the view's visibility, so a faded-out layout stays laid out while invisible.
        rotateAnimation.setFillAfter(true);
        layout.startAnimation(rotateAnimation);
    }
}
