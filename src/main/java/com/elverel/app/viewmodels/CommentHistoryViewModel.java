package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import com.google.android.gms.internal.measurement.g6_2;

import di.RxUtils;

import gi.o0_2;

import h8.CommentRepository;
import h8.MemberRepository;

import h9.AppViewModel;
import h9.NetworkAware;

import k8.MemberDataSource;

import ke.a_2;

import u.ResultMapper;

import ue.AppServices;
import kotlin.jvm.internal.Intrinsics;

/**
 * Backs the comment history screen: likes and dislikes comments and loads a member's introduction.
 */
public final class CommentHistoryViewModel extends AppViewModel implements NetworkAware {
    public final MemberRepository memberRepository;
    public final CommentRepository commentRepository;
    public final MutableLiveData likeStatus;
    public final MutableLiveData introduction;
    public final MutableLiveData replyStatus;
    public final MutableLiveData errorMessage;
    public final MutableLiveData toast;
    public Comment selectedComment;
    public o0_2 disposable;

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
        // Placeholder comment, so selectedComment holds a value before any comment is picked.
        this.selectedComment = new Comment(0, null, null, 0L, 0, null, 0, 0, null, false, false, false, false, false, null, 32767, null);
    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        if (connected) {
            // On reconnection this only raises the toast; nothing is reloaded.
            this.toast.setValue(true);
        }

    }

    public final void likeComment(Comment comment) {
        a_2.p("comment", comment);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        int id = comment.getId();
        // Like and dislike both go through postReaction and differ only in the last argument: 1
        // here, 0 in dislikeComment.
        CommentRepository.postReaction(this.commentRepository, token, id, 1);
    }

    public final void dislikeComment(Comment comment) {
        a_2.p("comment", comment);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        int id = comment.getId();
        CommentRepository.postReaction(this.commentRepository, token, id, 0);
    }

    /**
     * externalUid names the member whose introduction is requested. The result arrives through the
     * callback, not as a return value.
     */
    public final void loadMemberIntroduction(String externalUid) {
        a_2.p("externalUid", externalUid);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        ViewModelCallback callback = new ViewModelCallback(10, this);
        MemberRepository repository = this.memberRepository;
        repository.getClass();
        ResultMapper mapper = new ResultMapper(21, callback);
        MemberDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        dataSource.memberService.getMemberIntroduction(token, externalUid).f(RxUtils.toObservable(mapper));
    }
}
