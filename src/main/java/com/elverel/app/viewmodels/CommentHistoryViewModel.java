/*
 * Backs a member's comment history: it pages through that member's comments, loads the member's
 * introduction, and sends like, dislike, report and block actions on single comments. The screen
 * fills externalUid, and comment if there is one, before use, and onNetworkRestored reloads the
 * introduction for externalUid. Likes and dislikes go through CommentRepository.postReaction with
 * 1 or 0 and nothing here observes their result. Report and block answer through toast or the done
 * callback. history caches each paging flow it returns in the view model's scope.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import network.Callbacks;

import io.reactivex.disposables.Disposable;

import h8.CommentRepository;
import h8.MemberRepository;

import h9.AppViewModel;
import h9.NetworkAware;

import k8.MemberDataSource;

import kotlinx.coroutines.flow.Flow;

import u.ResultMapper;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.PagingData;
import com.elverel.app.api.APIResponse;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CommentHistoryViewModel extends AppViewModel implements NetworkAware {
    public final MemberRepository memberRepository;
    public final CommentRepository commentRepository;
    public final MutableLiveData likeStatus;
    public final MutableLiveData introduction;
    public final MutableLiveData replyStatus;
    public final MutableLiveData errorMessage;
    public final MutableLiveData toast;
    public Comment selectedComment;
    /** The member whose comments are shown (EXTERNAL_UID). */
    public final MutableLiveData<String> externalUid = new MutableLiveData<>();
    /** The comment the history was opened from (COMMENT), if any. */
    public final MutableLiveData<Comment> comment = new MutableLiveData<>();
    /**
     * Nothing in this class assigns or disposes this field.
     */
    public Disposable disposable;

    public CommentHistoryViewModel(Application application, MemberRepository memberRepository, CommentRepository commentRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(memberRepository, "memberRepository");
        Intrinsics.checkNotNullParameter(commentRepository, "commentRepository");
        this.memberRepository = memberRepository;
        this.commentRepository = commentRepository;
        this.likeStatus = new MutableLiveData();
        this.introduction = new MutableLiveData();
        this.replyStatus = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
        this.toast = new MutableLiveData();
        // The field starts as an empty Comment rather than null, so readers can use it before any
        // comment is picked.
        this.selectedComment = new Comment();
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        // If externalUid was never set, getValue returns null and loadMemberIntroduction throws at
        // its null check.
        if (connected) {
            // On reconnection the member's introduction loads again.
            this.loadMemberIntroduction(this.externalUid.getValue());
        }

    }

    public final void likeComment(Comment comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        String token = UserSession.getUserToken();
        int id = comment.getId();
        // A like sends 1 as the reaction. The call returns nothing here, so likeStatus is not
        // updated by this method.
        CommentRepository.postReaction(this.commentRepository, token, id, 1);
    }

    public final void dislikeComment(Comment comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        String token = UserSession.getUserToken();
        int id = comment.getId();
        // This is the same call as likeComment, with 0 in place of 1.
        CommentRepository.postReaction(this.commentRepository, token, id, 0);
    }

    public final void loadMemberIntroduction(String externalUid) {
        Intrinsics.checkNotNullParameter(externalUid, "externalUid");
        String token = UserSession.getUserToken();
        ViewModelCallback callback = new ViewModelCallback(10, this);
        MemberRepository repository = this.memberRepository;
        repository.getClass();
        ResultMapper mapper = new ResultMapper(21, callback);
        MemberDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        // The request carries the session token and the given member id. The reply passes through
        // a ResultMapper to a ViewModelCallback over this view model.
        dataSource.memberService.getMemberIntroduction(token, externalUid).subscribe(Callbacks.wrap(mapper));
    }

    /** The member's comments and replies, a page at a time. */
    public final Flow<PagingData<Comment>> history(String uid) {
        // Each call wraps a fresh repository flow; cachedIn keeps its loaded pages until the view
        // model's scope is cancelled.
        return CachedPagingDataKt.cachedIn(commentRepository.history(uid), ViewModelKt.getViewModelScope(this));
    }

    /** Reports the comment; the server's answer is shown. */
    public final void reportComment(Comment comment) {
        commentRepository.report(comment.getId(), (APIResponse response) -> {
            // Success shows the server's message, and failure shows the error message; both reach
            // the screen through toast.
            toast.setValue(response.isSuccessful() ? response.getBody().getMessage() : response.getErrorMessage());
            return Unit.INSTANCE;
        });
    }

    /** Blocks the comment for the member, or unblocks it; then done runs. */
    public final void blockComment(Comment comment, Runnable done) {
        commentRepository.block(comment.getId(), (APIResponse response) -> {
            // done runs only after a successful reply. On failure the error goes to toast and done
            // is never called.
            if (response.isSuccessful()) done.run();
            else toast.setValue(response.getErrorMessage());
            return Unit.INSTANCE;
        });
    }
}
