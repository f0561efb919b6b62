/*
 * Backs the reply list of one comment: it pages the replies, sends likes and dislikes, reports and
 * blocks comments, and shows a posting hint with the member's nickname. Each reaction goes to the
 * repository with the session token, and the comment is then posted to likeState or dislikeState.
 * Report and block answer through lambdas that act on the server's response. A login sets
 * loginRefreshState so the screen can reload.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import com.elverel.app.api.APIResponse;

import kotlin.Unit;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.Flow;

import h8.CommentRepository;

import androidx.paging.CachedPagingDataKt;

import common.UserSession;

import h9.AppViewModel;
import viewmodel.LoginListener;

/**
 * 留言回覆列表 ViewModel
 * 
 * 功能：
 * - 留言按讚 / 倒讚
 * - 登入成功後重新整理列表
 */
public final class ReplyListViewModel extends AppViewModel implements LoginListener {
    
    public Flow replyFlow;
    public final CommentRepository commentRepository;
    
    // UI 狀態
    public final MutableLiveData replyState = new MutableLiveData();
    public final MutableLiveData inputState = new MutableLiveData();
    public final MutableLiveData likeState = new MutableLiveData();
    public final MutableLiveData dislikeState = new MutableLiveData();
    public final MutableLiveData loginRefreshState = new MutableLiveData();  // 登入後重新整理
    public final MutableLiveData deleteState = new MutableLiveData();
    public final MutableLiveData hintState = new MutableLiveData();  // 輸入提示文字
    
    public String parentName = "";
    public String replyHint = "";
    /** The movie of the comment (MOVIE_ID and MOVIE_TITLE): replies are posted on it. */
    public String movieId;
    public String movieTitle;

    /**
     * Starts as an empty Comment, so it is never null before one is chosen.
     */
    public Comment selectedComment = new Comment();  // 當前選中的留言

    public ReplyListViewModel(Application application, CommentRepository commentRepository) {
        super(application);
        this.commentRepository = commentRepository;
        
        // 初始化提示文字
        // The hint is built once here; a later login or nickname change does not update it.
        AppController.getInstance().getReadStoreManager();
        // With an empty nickname the plain hint is kept; otherwise the nickname goes into it, so a
        // nickname X gives "以X新增留言......".
        boolean noName = UserSession.getNickname().length() == 0;
        String hint = "新增留言......";
        if (!noName) {
            AppController.getInstance().getReadStoreManager();
            hint = "以" + UserSession.getNickname() + "新增留言......";
        }
        hintState.setValue(hint);
    }
    
    @Override
    public final void onLoginChanged() {
        if (AppController.getInstance().isLogin()) {
            // 登入成功後觸發重新整理
            loginRefreshState.setValue(Boolean.TRUE);
        }
    }

    /**
     * 按讚留言
     */
    public final void likeComment(Comment comment) {
        String sessionId = UserSession.getUserToken();
        int like = 1;

        // 1 is sent for a like and 0 for a dislike; likeState is set right after postReaction
        // returns, and no server answer is checked here.
        CommentRepository.postReaction(commentRepository, sessionId, comment.getId(), like);
        likeState.setValue(comment);
    }
    
    /**
     * 倒讚留言
     */
    public final void dislikeComment(Comment comment) {
        String sessionId = UserSession.getUserToken();
        int like = 0;

        // Same path as likeComment with 0, posting to dislikeState.
        CommentRepository.postReaction(commentRepository, sessionId, comment.getId(), like);
        dislikeState.setValue(comment);
    }

    /** The replies to the comment, a page at a time. */
    public final Flow<PagingData<Comment>> replies(Comment comment) {
        // Each call builds a new pager cached in the view model's scope and keeps it in replyFlow,
        // so calling again for the same comment starts loading from the first page.
        Flow<PagingData<Comment>> pages = CachedPagingDataKt.cachedIn(commentRepository.replies(comment.getId()), ViewModelKt.getViewModelScope(this));
        replyFlow = pages;
        return pages;
    }

    /** Reports the comment; the server's answer is shown. */
    public final void reportComment(Comment comment) {
        commentRepository.report(comment.getId(), (APIResponse response) -> {
            // On success the message comes from the response body, otherwise from the error
            // message.
            AppController.showToast(response.isSuccessful() ? response.getBody().getMessage() : response.getErrorMessage());
            // The callback is a Kotlin function returning Unit, so the lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /** Blocks the comment for the member, or unblocks it; then done runs. */
    public final void blockComment(Comment comment, Runnable done) {
        commentRepository.block(comment.getId(), (APIResponse response) -> {
            // done runs only on success; a failure shows a toast and leaves the caller's state as
            // it was.
            if (response.isSuccessful()) done.run();
            else AppController.showToast(response.getErrorMessage());
            return Unit.INSTANCE;
        });
    }
}
