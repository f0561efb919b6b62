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
import checks.NullChecks;
import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.data.dataobjects.MemberIntroduction;
import com.elverel.app.data.dataobjects.PostCommentData;
import com.elverel.app.viewmodels.CommentHistoryViewModel;
import common.Done;
import compat.ResourceLock;
import contracts.StartForResult;
import databinding.CommentHistoryBinding;
import databinding.CommentHistoryBindingImpl;
import dialogs.CommentOptionsDialog;
import dialogs.EditCommentDialog;
import drawables.DrawableLoader;
import services.AppServices;
import tasks.BackgroundTask;
import uiutil.DividerDecoration;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

/**
 * Shows a member's comment history. MEMBER_INTRODUCTION is required, while COMMENT and
 * EXTERNAL_UID are optional.
 */
public final class ActivityCommentHistory extends BaseActivity {
    public static final int STABILITY;
    public CommentHistoryBinding binding;
    public CommentHistoryAdapter commentAdapter;
    public BackgroundTask pendingDelete;
    public final ViewModelLazy viewModel;
    public final androidx.activity.u_2 backCallback;
    public final ActivityResultLauncher replyLauncher;
    public final ActivityResultLauncher resultLauncher;

    static {
        STABILITY = 0;
    }

    public ActivityCommentHistory() {
        super(2);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 4);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CommentHistoryViewModel.class), new ViewModelProducer(this, 5), factoryProducer);
        this.backCallback = new androidx.activity.u_2(this, 4);

        StartForResult replyContract = new StartForResult();
        this.replyLauncher = q(new ResultLambda(this, 1), replyContract);

        StartForResult resultContract = new StartForResult();
        this.resultLauncher = q(new ResultLambda(this, 0), resultContract);
    }

    public final CommentHistoryViewModel getViewModel() {
        return (CommentHistoryViewModel) this.viewModel.getValue();
    }

    /**
     * Does nothing for comments that are not the user's own. The movie group id must be non-null
     * or checkNotNull fails.
     */
    public final void showEditDialog(Comment comment) {
        if (comment.getSelfComment()) {
            PostCommentData postCommentData = new PostCommentData(null, 0, 0, null, 0, false, 63, null);
            postCommentData.setCommentId(comment.getId());
            String movieGroupId = comment.getMovieInfo().getMovieGroupId();
            NullChecks.checkNotNull(movieGroupId);
            postCommentData.setMovieId(movieGroupId);
            postCommentData.setComment(comment.getComment());
            postCommentData.setGrade(comment.getGrade());
            postCommentData.setReplayComment(false);

            EditCommentDialog editCommentDialog = new EditCommentDialog(this, postCommentData);
            editCommentDialog.onCommentPosted = new ToolbarLambda(this, 1);
            editCommentDialog.dialog.show();
        }
    }

    /**
     * The slide transition is applied right after startActivity so it belongs to this launch.
     */
    public final void openMovieComments(Comment comment) {
        Intent intent = new Intent(this, ActivityMovieComments.class);
        intent.putExtra("MOVIE", comment.getMovieInfo().toMovieSummary());
        intent.putExtra("MOVIE_ID", comment.getMovieInfo().getMovieGroupId());
        startActivity(intent);
        DateFormatter.overrideTransition(this, com.elverel.app.R.anim.slide_in_right, com.elverel.app.R.anim.slide_out_left);
    }

    /**
     * Launched through replyLauncher, so the result comes back to the ResultLambda given with it
     * in the constructor.
     */
    public final void openReplies(Comment comment) {
        Intent intent = new Intent(this, ActivityReplyList.class);
        intent.putExtra("MOVIE_ID", comment.getMovieInfo().getMovieGroupId());
        intent.putExtra("MOVIE_TITLE", comment.getMovieInfo().getTitle().getZhTW());

        MemberIntroduction introduction = (MemberIntroduction) getViewModel().memberIntroduction.d();
        // The avatar falls back to "" when there is no introduction or no avatar. The nickname
        // stays null in the same case.
        String avatar = (introduction == null || (avatar = introduction.getAvatar()) == null) ? "" : avatar;
        MemberIntroduction introduction2 = (MemberIntroduction) getViewModel().memberIntroduction.d();
        String nickname = introduction2 != null ? introduction2.getNickname() : null;
        String externalUid = (String) getViewModel().externalUid.d();

        // Copies the comment but takes avatar, nickname and uid from the member being shown, not
        // from the comment.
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
                null,
                22528, null
        );
        intent.putExtra("COMMENT", replyComment);
        this.replyLauncher.launch(intent);
        DateFormatter.overrideTransition(this, com.elverel.app.R.anim.slide_in_right, com.elverel.app.R.anim.slide_out_left);
    }

    public final void showCommentMenu(Comment comment) {
        // Both menu actions capture this comment, so each dialog acts only on the comment it was
        // opened for.
        CommentOptionsDialog commentOptionsDialog = new CommentOptionsDialog(this, comment.getId(), comment.isBlockedComment());
        commentOptionsDialog.primaryAction = new MenuLambda(this, comment);
        commentOptionsDialog.secondaryAction = new MenuLambda(comment, this);
        commentOptionsDialog.dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultValue = CommentHistoryBinding.DEFAULT_VALUE;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        CommentHistoryBinding inflated = (CommentHistoryBinding) androidx.databinding.m_2.h(layoutInflater,
                com.elverel.app.R.layout.activity_comment_history, null, false, null);
        NullChecks.checkExpressionNotNull("inflate(layoutInflater)", inflated);
        this.binding = inflated;
        inflated.p(this);
        CommentHistoryBinding fontBinding = this.binding;
        if (fontBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The shared font must be loaded before this screen opens; a null font throws here.
        Typeface typeface = AppController.tfTextViewFont;
        if (typeface == null) {
            NullChecks.throwUninitialized("tfTextViewFont");
            throw null;
        }
        CommentHistoryBindingImpl bindingImpl = (CommentHistoryBindingImpl) fontBinding;
        bindingImpl.typeface = typeface;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 0x80L;
        }
        bindingImpl.b(33);
        bindingImpl.n();
        CommentHistoryBinding modelBinding = this.binding;
        if (modelBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        modelBinding.setViewModel(getViewModel());
        androidx.databinding.m_2 rootBinding = this.binding;
        if (rootBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        setContentView(rootBinding.e);
        Bundle extras = getIntent().getExtras();
        Done loaded;
        if (extras != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            Parcelable introductionParcel;
            // On API 33 and up a helper reads the extra. Below that, a value of another type
            // becomes null.
            if (sdkInt >= 33) {
                introductionParcel = (Parcelable) androidx.activity.l_2.l(extras);
            } else {
                Parcelable parcelable = extras.getParcelable("MEMBER_INTRODUCTION");
                introductionParcel = (MemberIntroduction) (!(parcelable instanceof MemberIntroduction) ? null : parcelable);
            }
            // A missing introduction throws here instead of reaching the data_error toast, which
            // only covers a missing bundle.
            NullChecks.checkNotNull(introductionParcel);
            MemberIntroduction memberIntroduction = (MemberIntroduction) introductionParcel;
            Parcelable commentParcel;
            if (sdkInt >= 33) {
                commentParcel = (Parcelable) androidx.activity.l_2.t(extras);
            } else {
                Parcelable parcelable2 = extras.getParcelable("COMMENT");
                commentParcel = (Comment) (!(parcelable2 instanceof Comment) ? null : parcelable2);
            }
            Comment comment = (Comment) commentParcel;
            String str = extras.getString("EXTERNAL_UID");
            getViewModel().memberIntroduction.k(memberIntroduction);
            // The comment is optional. selectedComment and the comment value are left untouched
            // when it is absent.
            if (comment != null) {
                getViewModel().selectedComment = comment;
                getViewModel().comment.k(comment);
            }
            getViewModel().externalUid.k(str);
            loaded = Done.INSTANCE;
        } else {
            loaded = null;
        }
        // finish() does not return, so setup below still runs after the toast.
        if (loaded == null) {
            AppServices.getInstance();
            AppController.showToast(getResources().getString(com.elverel.app.R.string.data_error));
            finish();
        }
        CommentHistoryBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        NullChecks.checkExpressionNotNull("binding.toolbar", toolbar);
        DateFormatter.setupToolbar(toolbar, new ToolbarLambda(this, 0));

        // Initialize Adapter
        CommentHistoryAdapter commentHistoryAdapter = new CommentHistoryAdapter();
        commentHistoryAdapter.editEvents.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 0)));
        commentHistoryAdapter.movieEvents.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 1)));
        commentHistoryAdapter.replyEvents.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 2)));
        commentHistoryAdapter.likeEvents.e(this,
                new androidx.lifecycle.z0_2(3, new CommentLambda(this, commentHistoryAdapter, 0)));
        commentHistoryAdapter.menuEvents.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 3)));
        commentHistoryAdapter.setCommentListener(new CommentLambda(this, commentHistoryAdapter, 1));
        this.commentAdapter = commentHistoryAdapter;

        // RecyclerView Setup
        CommentHistoryBinding listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        RecyclerView recyclerView = listBinding.recyclerView;

        Context context = recyclerView.getContext();
        Object lock = ResourceLock.LOCK;
        Drawable drawable = DrawableLoader.load(context, com.elverel.app.R.drawable.divider_light_gray);
        recyclerView.addItemDecoration(new DividerDecoration(drawable));
        // Assigned just above, so this guard cannot trip on the first onCreate.
        CommentHistoryAdapter listAdapter = this.commentAdapter;
        if (listAdapter == null) {
            NullChecks.throwUninitialized("commentAdapter");
            throw null;
        }
        recyclerView.setAdapter(listAdapter);
        // Attached after the adapter is in place.
        H.a(this.backCallback);

        CommentHistoryBinding actionBinding = this.binding;
        if (actionBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        actionBinding.actionButton.setOnClickListener(new ClickLambda(this, 0));
        CommentHistoryBinding headerBinding = this.binding;
        if (headerBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        headerBinding.header.e.setOnClickListener(new ClickLambda(this, 1));
        CommentHistoryBinding avatarBinding = this.binding;
        if (avatarBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        avatarBinding.header.avatar.setOnClickListener(new ClickLambda(this, 2));
        CommentHistoryBinding nicknameBinding = this.binding;
        if (nicknameBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        nicknameBinding.header.nickname.setOnClickListener(new ClickLambda(this, 3));
        CommentHistoryBinding followBinding = this.binding;
        if (followBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        followBinding.header.followButton.setOnClickListener(new ClickLambda(this, 4));
        CommentHistoryBinding moreBinding = this.binding;
        if (moreBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        moreBinding.header.moreButton.setOnClickListener(new ClickLambda(this, 5));

        // The toast, error and network subscriptions come after every view listener is set.
        getViewModel().externalUid.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 4)));
        getViewModel().toast.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 5)));
        getViewModel().errorMessage.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 6)));
        AppServices.getInstance().networkStatus.e(this, new androidx.lifecycle.z0_2(3, new ObserverLambda(this, 7)));
    }

    /**
     * Ignores the new intent's extras and reloads for the uid already held. Fails if EXTERNAL_UID
     * was never supplied.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommentHistoryViewModel viewModel = getViewModel();
        Object uid = getViewModel().externalUid.d();
        NullChecks.checkNotNull(uid);
        viewModel.loadMemberIntroduction((String) uid);
    }
}
