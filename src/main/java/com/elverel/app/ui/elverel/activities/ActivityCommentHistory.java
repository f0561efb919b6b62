/*
 * Shows one member's comment history: an introduction header, a list of comments and actions on
 * each comment. onCreate needs a MemberIntroduction extra, and an optional COMMENT and
 * EXTERNAL_UID; these are pushed into CommentHistoryViewModel, whose LiveData drives the header
 * and list. Adapter events (edit, open movie, open replies, like, menu) are observed as LiveData
 * and passed to lambdas that call back into showEditDialog, openMovieComments, openReplies and
 * showCommentMenu. Opening replies goes through replyLauncher so that its result comes back here.
 * onNewIntent reloads the introduction for the uid already stored in the view model.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CommentHistoryAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.data.dataobjects.MemberIntroduction;
import com.elverel.app.data.dataobjects.PostCommentData;
import com.elverel.app.viewmodels.CommentHistoryViewModel;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import i8.ActivityCommentHistoryBinding;
import androidx.databinding.DataBindingUtil;
import dialogs.CommentOptionsDialog;
import dialogs.EditCommentDialog;
import androidx.databinding.ViewDataBinding;
import com.elverel.app.data.dataobjects.MovieInfo;
import kotlinx.coroutines.Job;
import util.DrawableDivider;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityCommentHistory extends BaseActivity {
    public static final int STABILITY;
    public ActivityCommentHistoryBinding binding;
    /**
     * Assigned in onCreate only after all its event observers and listeners are attached; a null
     * read throws UninitializedPropertyAccessException.
     */
    public CommentHistoryAdapter commentAdapter;
    public Job pendingDelete;
    public final ViewModelLazy viewModel;
    public final SlideBackCallback backCallback;
    public final ActivityResultLauncher replyLauncher;
    public final ActivityResultLauncher resultLauncher;

    static {
        STABILITY = 0;
    }

    public ActivityCommentHistory() {
        super(2);
        // Following the ViewModelLazy argument order, ViewModelProducer index 5 gives the store
        // and index 4 gives the factory.
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 4);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CommentHistoryViewModel.class), new ViewModelProducer(this, 5), factoryProducer);
        this.backCallback = new SlideBackCallback(this);

        // Both launchers are registered in the constructor, as registration must happen before the
        // activity starts; reply results go to ResultLambda index 1 and the other to index 0.
        ActivityResultContracts.StartActivityForResult replyContract = new ActivityResultContracts.StartActivityForResult();
        this.replyLauncher = registerForActivityResult(replyContract, new ResultLambda(this, 1));

        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        this.resultLauncher = registerForActivityResult(resultContract, new ResultLambda(this, 0));
    }

    /**
     * The first call creates the view model, and every later call returns the same one.
     */
    public final CommentHistoryViewModel getViewModel() {
        return (CommentHistoryViewModel) this.viewModel.getValue();
    }

    /**
     * Does nothing for comments that are not the user's own; for own comments it copies id, movie
     * group id, text and grade into an edit request marked as not a reply.
     */
    public final void showEditDialog(Comment comment) {
        if (comment.getSelfComment()) {
            PostCommentData postCommentData = new PostCommentData();
            postCommentData.setCommentId(comment.getId());
            String movieGroupId = comment.getMovieInfo().getMovieGroupId();
            // Throws if the comment's movie has no group id, so the dialog is never opened with a
            // null movie id.
            Intrinsics.checkNotNull(movieGroupId);
            postCommentData.setMovieId(movieGroupId);
            postCommentData.setComment(comment.getComment());
            postCommentData.setGrade(comment.getGrade());
            postCommentData.setReplayComment(false);

            EditCommentDialog editCommentDialog = new EditCommentDialog(this, postCommentData);
            // After the edit is posted, CommentHistoryAction index 1 runs.
            editCommentDialog.onPostedAction = new CommentHistoryAction(this, 1);
            editCommentDialog.alertDialog.show();
        }
    }

    public final void openMovieComments(Comment comment) {
        // The target screen gets both a movie summary and its group id as extras, and the slide
        // transition is applied right after startActivity.
        Intent intent = new Intent(this, ActivityMovieComments.class);
        intent.putExtra("MOVIE", comment.getMovieInfo().toMovieSummary());
        intent.putExtra("MOVIE_ID", comment.getMovieInfo().getMovieGroupId());
        startActivity(intent);
        DateFormatter.overrideTransition(this, com.elverel.app.R.anim.slide_in_right, com.elverel.app.R.anim.slide_out_left);
    }

    public final void openReplies(Comment comment) {
        Intent intent = new Intent(this, ActivityReplyList.class);
        intent.putExtra("MOVIE_ID", comment.getMovieInfo().getMovieGroupId());
        intent.putExtra("MOVIE_TITLE", comment.getMovieInfo().getTitle().getZhTW());

        MemberIntroduction introduction = (MemberIntroduction) getViewModel().introduction.getValue();
        // Falls back to an empty string when the introduction is not loaded yet or has no avatar;
        // the nickname, unlike the avatar, stays null in that case.
        String avatar = (introduction == null || (avatar = introduction.getAvatar()) == null) ? "" : avatar;
        MemberIntroduction introduction2 = (MemberIntroduction) getViewModel().introduction.getValue();
        String nickname = introduction2 != null ? introduction2.getNickname() : null;
        String externalUid = getViewModel().externalUid.getValue();

        // Builds a copy of the comment carrying the member's avatar, nickname and external uid,
        // with the two flags after selfComment set to false and an empty MovieInfo, because the
        // movie is already sent as MOVIE_ID and MOVIE_TITLE.
        Comment replyComment = new Comment(
                comment.getId(),
                avatar,
                nickname,
                comment.getCreateTime(),
                comment.getGrade(),
                comment.getComment(),
                comment.getLikeCount(),
                comment.getReplyCount(),
                externalUid,
                comment.getLike(),
                comment.getSelfComment(),
                false,
                false,
                comment.isBlockedComment(),
                new MovieInfo()
        );
        intent.putExtra("COMMENT", replyComment);
        // Launched through replyLauncher rather than startActivity, so the reply screen's result
        // reaches ResultLambda index 1.
        this.replyLauncher.launch(intent);
        DateFormatter.overrideTransition(this, com.elverel.app.R.anim.slide_in_right, com.elverel.app.R.anim.slide_out_left);
    }

    public final void showCommentMenu(Comment comment) {
        // The dialog gets the comment id and its blocked state; the two MenuLambda instances are
        // told apart only by argument order, activity-first for the primary option and
        // comment-first for the secondary.
        CommentOptionsDialog commentOptionsDialog = new CommentOptionsDialog(this, comment.getId(), comment.isBlockedComment());
        commentOptionsDialog.onPrimaryOption = new MenuLambda(this, comment);
        commentOptionsDialog.onSecondaryOption = new MenuLambda(comment, this);
        commentOptionsDialog.alertDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultValue = ActivityCommentHistoryBinding.DEFAULT_VALUE;
        ActivityCommentHistoryBinding inflated = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_comment_history, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        ActivityCommentHistoryBinding fontBinding = this.binding;
        if (fontBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A null global typeface throws before the layout is shown, so AppController.fontTypeface
        // must be set before this activity is created.
        Typeface typeface = AppController.fontTypeface;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tfTextViewFont");
            throw null;
        }
        ActivityCommentHistoryBinding bindingImpl = fontBinding;
        // Dirty bit 0x80 marks the typeface-dependent expressions stale, and requestRebind applies
        // the font to the bound views.
        bindingImpl.typeface = typeface;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x80L;
        }
        bindingImpl.notifyPropertyChanged(33);
        bindingImpl.requestRebind();
        ActivityCommentHistoryBinding modelBinding = this.binding;
        if (modelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The view model is attached through its setter, unlike the typeface, which is written
        // straight to the field.
        modelBinding.setViewModel(getViewModel());
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(rootBinding.getRoot());
        Bundle extras = getIntent().getExtras();
        Unit loaded;
        if (extras != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            Parcelable introductionParcel;
            // API 33 and above use the type-safe getParcelable; older versions read an untyped
            // Parcelable and keep it only if it has the expected class, else null.
            if (sdkInt >= 33) {
                introductionParcel = extras.getParcelable("MEMBER_INTRODUCTION", MemberIntroduction.class);
            } else {
                Parcelable parcelable = extras.getParcelable("MEMBER_INTRODUCTION");
                introductionParcel = (MemberIntroduction) (!(parcelable instanceof MemberIntroduction) ? null : parcelable);
            }
            // MEMBER_INTRODUCTION is required: if it is missing or of the wrong type this throws,
            // even though the bundle itself exists.
            Intrinsics.checkNotNull(introductionParcel);
            MemberIntroduction memberIntroduction = (MemberIntroduction) introductionParcel;
            Parcelable commentParcel;
            if (sdkInt >= 33) {
                commentParcel = extras.getParcelable("COMMENT", Comment.class);
            } else {
                Parcelable parcelable2 = extras.getParcelable("COMMENT");
                commentParcel = (Comment) (!(parcelable2 instanceof Comment) ? null : parcelable2);
            }
            Comment comment = (Comment) commentParcel;
            String str = extras.getString("EXTERNAL_UID");
            getViewModel().introduction.setValue(memberIntroduction);
            // COMMENT is optional; when it is absent, selectedComment and the comment LiveData
            // keep their previous values.
            if (comment != null) {
                getViewModel().selectedComment = comment;
                getViewModel().comment.setValue(comment);
            }
            // EXTERNAL_UID may be null; it is still set, and the externalUid observer below
            // receives it.
            getViewModel().externalUid.setValue(str);
            loaded = Unit.INSTANCE;
        } else {
            loaded = null;
        }
        // Only reached when the intent has no extras; the toast is shown before finish(), and the
        // rest of onCreate still runs.
        if (loaded == null) {
            AppController.showToast(getResources().getString(com.elverel.app.R.string.data_error));
            finish();
        }
        ActivityCommentHistoryBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        DateFormatter.setupToolbar(toolbar, new CommentHistoryAction(this, 0));

        // Initialize Adapter
        CommentHistoryAdapter commentHistoryAdapter = new CommentHistoryAdapter();
        // Each adapter event stream is observed with this activity as owner, so events are handled
        // only while the activity is started.
        commentHistoryAdapter.editEvents.observe(this, new FunctionObserver(new ObserverLambda(this, 0)));
        commentHistoryAdapter.movieEvents.observe(this, new FunctionObserver(new ObserverLambda(this, 1)));
        commentHistoryAdapter.replyEvents.observe(this, new FunctionObserver(new ObserverLambda(this, 2)));
        // The like handler and the comment listener get the adapter too, so they can act on the
        // list that raised the event.
        commentHistoryAdapter.likeEvents.observe(this,
                new FunctionObserver(new CommentLambda(this, commentHistoryAdapter, 0)));
        commentHistoryAdapter.menuEvents.observe(this, new FunctionObserver(new ObserverLambda(this, 3)));
        commentHistoryAdapter.setCommentListener(new CommentLambda(this, commentHistoryAdapter, 1));
        this.commentAdapter = commentHistoryAdapter;

        // RecyclerView Setup
        ActivityCommentHistoryBinding listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = listBinding.recyclerView;

        Context context = recyclerView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, com.elverel.app.R.drawable.divider_light_gray);
        // Draws a light-gray drawable divider between comment rows.
        recyclerView.addItemDecoration(new DrawableDivider(drawable));
        CommentHistoryAdapter listAdapter = this.commentAdapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
            throw null;
        }
        recyclerView.setAdapter(listAdapter);
        getOnBackPressedDispatcher().addCallback(this.backCallback);

        ActivityCommentHistoryBinding actionBinding = this.binding;
        if (actionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The action button, the header root, avatar, nickname, follow button and more button each
        // get a ClickLambda, told apart by index 0 to 5.
        actionBinding.actionButton.setOnClickListener(new ClickLambda(this, 0));
        ActivityCommentHistoryBinding headerBinding = this.binding;
        if (headerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        headerBinding.header.getRoot().setOnClickListener(new ClickLambda(this, 1));
        ActivityCommentHistoryBinding avatarBinding = this.binding;
        if (avatarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        avatarBinding.header.avatar.setOnClickListener(new ClickLambda(this, 2));
        ActivityCommentHistoryBinding nicknameBinding = this.binding;
        if (nicknameBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        nicknameBinding.header.nickname.setOnClickListener(new ClickLambda(this, 3));
        ActivityCommentHistoryBinding followBinding = this.binding;
        if (followBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        followBinding.header.followButton.setOnClickListener(new ClickLambda(this, 4));
        ActivityCommentHistoryBinding moreBinding = this.binding;
        if (moreBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        moreBinding.header.moreButton.setOnClickListener(new ClickLambda(this, 5));

        // Uid changes, toasts, error messages and app-wide network status all update this screen
        // only while it is started.
        getViewModel().externalUid.observe(this, new FunctionObserver(new ObserverLambda(this, 4)));
        getViewModel().toast.observe(this, new FunctionObserver(new ObserverLambda(this, 5)));
        getViewModel().errorMessage.observe(this, new FunctionObserver(new ObserverLambda(this, 6)));
        AppController.getInstance().networkStatus.observe(this, new FunctionObserver(new ObserverLambda(this, 7)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommentHistoryViewModel viewModel = getViewModel();
        Object uid = getViewModel().externalUid.getValue();
        Intrinsics.checkNotNull(uid);
        viewModel.loadMemberIntroduction((String) uid);
    }
}
