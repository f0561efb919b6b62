/*
 * Shows the replies to one comment on a movie. onCreate reads the movie id, movie title and parent
 * comment from the intent into ReplyListViewModel, then builds a ReplyAdapter whose event LiveData
 * feed handlers holding this activity. Those handlers can call back into openCommentHistory,
 * editComment or showCommentOptions, which open another activity or a dialog. The view model's
 * login, like, dislike and input LiveData, plus the global member state, are observed for as long
 * as the activity lives.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.data.dataobjects.MemberIntroduction;
import com.elverel.app.data.dataobjects.PostCommentData;
import com.elverel.app.viewmodels.ReplyListViewModel;

import java.util.Objects;

import adapters.ReplyAdapter;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import i8.ActivityReplyListBinding2;
import dialogs.CommentOptionsDialog;
import dialogs.EditCommentDialog;
import util.DateFormatter;
import util.DrawableDivider;
import kotlin.jvm.internal.Reflection;

public final class ActivityReplyList extends BaseActivity {

    // Instances
    public ActivityReplyListBinding2 binding;
    /**
     * Public, and assigned in onCreate only after all adapter observers and the load-state
     * listener are attached.
     */
    public ReplyAdapter replyAdapter;
    public LoadingDialog loadingDialog;
    public final ViewModelLazy viewModelLazy;
    public final SlideBackCallback backCallback;

    // State
    public static final int STATE_NONE = 0;

    public ActivityReplyList() {
        super(28);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 22);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReplyListViewModel.class), new ViewModelProducer(this, 23), factoryProducer);
        backCallback = new SlideBackCallback(this);
    }

    /**
     * View model
     */
    public final ReplyListViewModel getViewModel() {
        // Lazily creates the view model on first call and returns the cached instance afterwards.
        return (ReplyListViewModel) viewModelLazy.getValue();
    }

    /**
     * Opens the sender's comment history
     */
    public final void openCommentHistory(Comment comment) {
        // The target receives the sender's external uid, plus a MemberIntroduction built from the
        // name, the avatar, an empty string and the self flag.
        Intent intent = new Intent(this, ActivityCommentHistory.class);
        intent.putExtra("EXTERNAL_UID", comment.getExternalUid());
        String avatar = comment.getAvatar();
        String userName = comment.getUserName();
        // When the comment has no user name, one of two fixed names is used, chosen by whether the
        // comment is the user's own.
        if (userName == null) {
            userName = comment.getSelfComment() ? "米花君" : "黑糖君";
        }
        intent.putExtra("MEMBER_INTRODUCTION", new MemberIntroduction(userName, avatar, "", comment.getSelfComment()));
        // The comment itself is attached only when parentId is non-zero. A comment with parentId 0
        // sends no COMMENT extra.
        if (comment.getParentId() != 0) intent.putExtra("COMMENT", comment);
        startActivity(intent);
        // The slide animations are applied right after startActivity, so they replace the default
        // transition for this switch.
        DateFormatter.overrideTransition(this, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Edits a comment
     */
    public final void editComment(Comment comment, boolean isReplyComment) {
        // Comments not written by the current user are ignored, and no dialog opens for them.
        if (comment.getSelfComment()) {
            PostCommentData postCommentData = new PostCommentData();
            postCommentData.setCommentId(comment.getId());
            String str = getViewModel().movieId;
            // movieId comes from the MOVIE_ID extra in onCreate. If that extra was absent, this
            // throws a NullPointerException before the dialog is built.
            Objects.requireNonNull(str);
            postCommentData.setMovieId(str);
            postCommentData.setComment(comment.getComment());
            postCommentData.setGrade(comment.getGrade());
            if (isReplyComment) {
                // For a reply, the parent is always the comment this screen was opened for, not
                // the edited comment's own parentId.
                postCommentData.setParentId(getViewModel().selectedComment.getId());
            }
            postCommentData.setReplayComment(isReplyComment);
            EditCommentDialog dialog = new EditCommentDialog(this, postCommentData);
            dialog.onPostedAction = new ReplyListAction(this, 1);
            dialog.alertDialog.show();
        }
    }

    /**
     * Show options of the given comment
     */
    public final void showCommentOptions(Comment comment) {
        // The two CommentOptionAction instances use different constructor overloads (activity
        // first versus comment first) for the primary and secondary options.
        CommentOptionsDialog commentOptionsDialog = new CommentOptionsDialog(this, comment.getId(), comment.isBlockedComment());
        commentOptionsDialog.onPrimaryOption = new CommentOptionAction(this, comment);
        commentOptionsDialog.onSecondaryOption = new CommentOptionAction(comment, this);
        commentOptionsDialog.alertDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReplyListBinding2 bind = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_reply_list, null, false, null);
        binding = bind;
        binding.setLifecycleOwner(this);
        ReplyListViewModel model = getViewModel();
        ActivityReplyListBinding2 bindingImpl = binding;
        bindingImpl.mViewModel = model;
        // As on the register screen, the model is set directly on the field, so dirty bit 0x80,
        // the property notification and the rebind are issued by hand.
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 0x80L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        binding.setAppController(AppController.getInstance());
        setContentView(binding.getRoot());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String string = extras.getString("MOVIE_ID");
            final String string2 = extras.getString("MOVIE_TITLE");
            Parcelable parcelable;
            // On API 33 and up the type-checked getParcelable is used. Older versions use the
            // untyped call, where the instanceof check turns a value of another type into null.
            if (Build.VERSION.SDK_INT >= 33) {
                parcelable = extras.getParcelable("COMMENT", Comment.class);
            } else {
                Parcelable storedParcelable = extras.getParcelable("COMMENT");
                parcelable = (Comment) (!(storedParcelable instanceof Comment) ? null : storedParcelable);
            }
            // A missing or mistyped COMMENT extra makes this throw a NullPointerException, which
            // ends onCreate.
            Objects.requireNonNull(parcelable);
            final Comment comment = (Comment) parcelable;
            ReplyListViewModel viewModel = getViewModel();
            viewModel.movieId = string;
            viewModel.movieTitle = string2;
            viewModel.selectedComment = comment;
            // inputState is set before its observer is attached below. LiveData still delivers
            // this latest value to that observer once the activity starts.
            viewModel.inputState.setValue(comment);
        } else {
            AppController.showToast(getResources().getString(R.string.data_error));
            finish();
        }
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ReplyListAction(this, 0));
        // Binds observers to adapter
        ReplyAdapter adapter = new ReplyAdapter();
        // Each adapter event is observed with this activity as lifecycle owner. The reaction and
        // load-state handlers also receive the adapter.
        adapter.userEvent.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 0)));
        adapter.optionEvent.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 1)));
        adapter.reactionEvent.observe(this, new FunctionObserver(new ReplyAdapterHandler(this, adapter, 0)));
        adapter.editEvent.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 2)));
        adapter.addLoadStateListener(new ReplyAdapterHandler(this, adapter, 1));
        // Assign adapter to variable
        this.replyAdapter = adapter;
        // Binds adapter and divider to recycler view
        RecyclerView rvReplies = binding.rvReplies;
        Context context = rvReplies.getContext();
        // The divider drawable is resolved from the RecyclerView's own context.
        rvReplies.addItemDecoration(new DrawableDivider(ContextCompat.getDrawable(context, R.drawable.divider_light_gray)));
        rvReplies.setAdapter(replyAdapter);
        // Intercepts back pressed event
        getOnBackPressedDispatcher().addCallback(backCallback);
        // Binds on-click event listener to buttons
        binding.btnPrimary.setOnClickListener(new ReplyListClickListener(this, 0));
        binding.btnSecondary.setOnClickListener(new ReplyListClickListener(this, 1));
        binding.btnTertiary.setOnClickListener(new ReplyListClickListener(this, 2));
        binding.btnQuaternary.setOnClickListener(new ReplyListClickListener(this, 3));
        // Binds observers to view model observables
        getViewModel().loginRefreshState.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 3)));
        getViewModel().likeState.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 4)));
        getViewModel().dislikeState.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 5)));
        getViewModel().inputState.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 6)));
        // memberState lives on the AppController singleton. Observing it with this lifecycle stops
        // delivery when the activity is destroyed.
        AppController.getInstance().memberState.observe(this, new FunctionObserver(new ReplyListStateHandler(this, 7)));
    }

}
