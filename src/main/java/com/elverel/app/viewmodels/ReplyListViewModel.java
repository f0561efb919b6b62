package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;
import com.google.android.gms.internal.measurement.g6_2;

import core.AppServices;

import flow.PagingDataFlow;

import repository.CommentRepository;

import strings.JsonUtils;

import util.UserSession;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;

/**
 * 留言回覆列表 ViewModel
 * 
 * 功能：
 * - 留言按讚 / 倒讚
 * - 登入成功後重新整理列表
 */
public final class ReplyListViewModel extends AppViewModel implements LoginListener {
    
    public PagingDataFlow replyFlow;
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

    /**
     * Starts as a placeholder instead of null, so reading it before a selection needs no null
     * check.
     */
    public Comment selectedComment = new Comment(0,null,null,0,0,null,0,0,null,false,false,
            false,false,false,null,32767,null);  // 當前選中的留言

    public ReplyListViewModel(Application application, CommentRepository commentRepository) {
        super(application);
        this.commentRepository = commentRepository;
        
        // 初始化提示文字
        Typeface typeface = AppController.fontTypeface;
        // The hint is built once here; a later login or nickname change does not update it.
        AppServices.getInstance().getSession();
        // An empty nickname gives the plain hint. Nickname "abc" gives "以abc新增留言......".
        boolean noName = UserSession.getNickname().length() == 0;
        String hint = "新增留言......";
        if (!noName) {
            AppServices.getInstance().getSession();
            hint = JsonUtils.concat("以", UserSession.getNickname(), "新增留言......");
        }
        hintState.k(hint);
    }
    
    /**
     * Login only emits loginRefreshState; observers do the refresh.
     */
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        if (AppServices.getInstance().isLogin()) {
            // 登入成功後觸發重新整理
            loginRefreshState.k(Boolean.TRUE);
        }
    }

    /**
     * 按讚留言
     */
    public final void likeComment(Comment comment) {
        Typeface typeface = AppController.fontTypeface;
        String sessionId = g6_2.o();
        // 1 marks a like; dislikeComment sends 0 through the same call.
        int like = 1;

        // The result is not written to likeState here.
        CommentRepository.rateComment(commentRepository, sessionId, comment.getId(), like);
    }
    
    /**
     * 倒讚留言
     */
    public final void dislikeComment(Comment comment) {
        Typeface typeface = AppController.fontTypeface;
        String sessionId = g6_2.o();
        // 0 marks a dislike; otherwise identical to likeComment.
        int like = 0;

        CommentRepository.rateComment(commentRepository, sessionId, comment.getId(), like);
    }

}
