/*
 * Gathers the reply-list screen's callbacks, all tied to ActivityReplyList and its view model.
 * Likes, dislikes and blocks change the Comment object in place. The changed comment then goes to
 * inputState when it is the selected comment, and otherwise the reply adapter updates its row.
 * Replies come from a paging flow that index 6 starts once, and its load states drive the empty
 * text and the error toast.
 */
package com.elverel.app.ui.elverel.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import adapters.ReplyAdapter
import com.elverel.app.AppController
import com.elverel.app.data.dataobjects.Comment
import com.elverel.app.data.dataobjects.PostCommentData
import dialogs.EditCommentDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** 0: the toolbar's arrow, the same as back; 1: a reply was posted or edited, the replies load again. */
class ReplyListAction(private val activity: ActivityReplyList, private val index: Int) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) {
        // Going through the back dispatcher means registered back callbacks run exactly as for the
        // system back.
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun invoke() {
        activity.replyAdapter.refresh()
        // RESULT_OK lets the screen that opened this list see that its replies changed.
        activity.setResult(android.app.Activity.RESULT_OK)
    }
}

/** The options dialog's choice: report the comment (made with the activity first) or block it. */
class CommentOptionAction private constructor(private val activity: ActivityReplyList, private val comment: Comment,
                                              private val report: Boolean) : () -> Unit {
    constructor(activity: ActivityReplyList, comment: Comment) : this(activity, comment, true)
    constructor(comment: Comment, activity: ActivityReplyList) : this(activity, comment, false)

    override fun invoke() {
        val viewModel = activity.viewModel
        if (report) {
            viewModel.reportComment(comment)
        } else {
            viewModel.blockComment(comment) {
                // The flag is flipped inside the callback given to blockComment, so the comment
                // changes only when that callback runs, and a second flip restores it.
                comment.isBlockedComment = !comment.isBlockedComment
                if (comment.id == viewModel.selectedComment.id) viewModel.inputState.value = comment else activity.replyAdapter.update(comment)
            }
        }
    }
}

/**
 * ActivityReplyList's observers, told apart by index: 0 a member tapped (their history), 1 a
 * reply's options, 2 the edit of the member's own reply, 3 the member logged in (the replies load
 * again), 4 and 5 a like and a dislike, 6 the comment whose replies are shown, 7 the member.
 */
class ReplyListStateHandler(private val activity: ActivityReplyList, private val index: Int) : (Any?) -> Unit {
    private var replies: Job? = null

    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (index) {
            0 -> activity.openCommentHistory(value as Comment)
            1 -> activity.showCommentOptions(value as Comment)
            2 -> activity.editComment(value as Comment, true)
            3 -> activity.replyAdapter.refresh()
            4, 5 -> {
                val comment = value as Comment
                // The count moves only when the state changes. Liking an unliked comment with 3
                // likes gives 4, liking it again keeps 4, and a dislike after that gives 3.
                if (comment.like != (index == 4)) comment.likeCount += if (index == 4) 1 else -1
                comment.like = index == 4
                if (comment.id == viewModel.selectedComment.id) viewModel.inputState.value = comment else activity.replyAdapter.update(comment)
            }
            // Only the first comment value starts the collection; later values are ignored.
            // collectLatest drops a page set that is still being submitted when a newer one
            // arrives.
            6 -> if (replies == null) {
                val comment = value as Comment
                // lifecycleScope cancels the collection when the activity is destroyed.
                replies = activity.lifecycleScope.launch {
                    viewModel.replies(comment).collectLatest { activity.replyAdapter.submitData(it) }
                }
            }
            7 -> viewModel.onLoginChanged()
        }
    }
}

/** 0: a reply liked or disliked; 1: the replies' load states, the empty list and a failure told. */
class ReplyAdapterHandler(private val activity: ActivityReplyList, private val adapter: ReplyAdapter, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (index == 0) {
            // The value is a Pair of the reply and a flag: true for a like, false for a dislike.
            val (reply, like) = value as Pair<*, *>
            reply as Comment
            like as Boolean
            if (like) activity.viewModel.likeComment(reply) else activity.viewModel.dislikeComment(reply)
            return
        }
        val refresh = (value as CombinedLoadStates).refresh
        // The empty text shows only when the refresh has finished without an error and no rows
        // loaded; it stays hidden while loading and after a failure.
        activity.binding.tvEmpty.visibility =
            if (refresh is LoadState.NotLoading && adapter.itemCount == 0) View.VISIBLE else View.GONE
        if (refresh is LoadState.Error) AppController.showToast(refresh.error.message)
    }
}

/** The comment's actions: 0 like, 1 dislike, 2 a new reply, 3 its options. */
class ReplyListClickListener(private val activity: ActivityReplyList, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val comment = viewModel.selectedComment
        when (index) {
            0 -> viewModel.likeComment(comment)
            1 -> viewModel.dislikeComment(comment)
            2 -> {
                // A null movieId becomes an empty string, and parentId ties the new reply to the
                // selected comment.
                val data = PostCommentData(movieId = viewModel.movieId ?: "", parentId = comment.id, isReplayComment = true)
                val dialog = EditCommentDialog(activity, data)
                // After a post, ReplyListAction index 1 reloads the replies and sets RESULT_OK.
                dialog.onPostedAction = ReplyListAction(activity, 1)
                // The hint is whatever hintState holds, cast to String, and null leaves no hint.
                dialog.input.hint = viewModel.hintState.value as String?
                dialog.alertDialog.show()
            }
            3 -> activity.showCommentOptions(comment)
        }
    }
}
