/*
 * Listeners for ActivityCommentHistory, each holding the activity and a fixed index or mode, and
 * all reaching the screen through getViewModel and commentAdapter. ObserverLambda's member branch
 * is the only one with state of its own: it remembers the member shown and the job that streams
 * that member's paged history into the adapter. The like and block actions change the Comment
 * object in place and then redraw its row. Load states and activity results decide whether the
 * list refreshes, retries or only the header reloads.
 */
package com.elverel.app.ui.elverel.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import adapters.CommentHistoryAdapter
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Comment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.DateFormatter

/** 0: the member's profile came back, the header loads again; 1: the replies came back changed. */
class ResultLambda(private val activity: ActivityCommentHistory, private val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Anything other than RESULT_OK leaves the screen as it is.
        if (result.resultCode != Activity.RESULT_OK) return
        val uid = activity.getViewModel().externalUid.value
        // Index 0 reloads only the header, and only when a member id is known; with a null id, or
        // for index 1, the whole list refreshes instead.
        if (index == 0 && uid != null) activity.getViewModel().loadMemberIntroduction(uid) else activity.commentAdapter.refresh()
    }
}

/** 0: the toolbar's arrow, the same as back; 1: the member's comment was edited, the list loads again. */
class CommentHistoryAction(private val activity: ActivityCommentHistory, private val index: Int) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun invoke() {
        activity.commentAdapter.refresh()
    }
}

/** The options dialog's choice: report the comment (made with the activity first) or block it. */
class MenuLambda private constructor(private val activity: ActivityCommentHistory, private val comment: Comment,
                                     private val report: Boolean) : () -> Unit {
    constructor(activity: ActivityCommentHistory, comment: Comment) : this(activity, comment, true)
    /**
     * Putting the comment first builds the block choice.
     */
    constructor(comment: Comment, activity: ActivityCommentHistory) : this(activity, comment, false)

    override fun invoke() {
        if (report) {
            activity.getViewModel().reportComment(comment)
        } else {
            // The flag flips and the row redraws only when blockComment calls back, and the flip
            // turns a block into an unblock.
            activity.getViewModel().blockComment(comment) {
                comment.isBlockedComment = !comment.isBlockedComment
                activity.commentAdapter.update(comment)
            }
        }
    }
}

/**
 * ActivityCommentHistory's observers, told apart by index: 0-3 a comment's edit, movie, replies
 * and options; 4 the member whose comments are shown; 5 and 6 a message; 7 the network.
 */
class ObserverLambda(private val activity: ActivityCommentHistory, private val index: Int) : (Any?) -> Unit {
    /**
     * The job collecting the shown member's pages, kept so that it can be cancelled when another
     * member arrives.
     */
    private var history: Job? = null
    /**
     * The member now shown, so a repeated value for the same member does nothing.
     */
    private var shownUid: String? = null

    override fun invoke(value: Any?) {
        val viewModel = activity.getViewModel()
        when (index) {
            0 -> activity.showEditDialog(value as Comment)
            1 -> activity.openMovieComments(value as Comment)
            2 -> activity.openReplies(value as Comment)
            3 -> activity.showCommentMenu(value as Comment)
            4 -> {
                // A null id is ignored.
                val uid = value as String? ?: return
                if (uid == shownUid) return
                shownUid = uid
                viewModel.loadMemberIntroduction(uid)
                // The old collection is cancelled before the new one starts, so the previous
                // member's pages stop being submitted.
                history?.cancel()
                history = activity.lifecycleScope.launch {
                    // collectLatest drops the work on an older PagingData when a newer one
                    // arrives, and the job ends with the activity's lifecycle scope.
                    viewModel.history(uid).collectLatest { activity.commentAdapter.submitData(it) }
                }
            }
            5, 6 -> AppController.showToast(value as String?)
            // The member loads again through BaseActivity, once the network is back after it was lost.
            7 -> if (value == true) activity.commentAdapter.retry()
        }
    }
}

/** 0: a comment liked or disliked, shown at once; 1: the list's load states, an empty list and a failure told. */
class CommentLambda(private val activity: ActivityCommentHistory, private val adapter: CommentHistoryAdapter, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (index == 0) {
            // The value is a Pair of the comment and a flag: true for like, false for dislike.
            val (comment, like) = value as Pair<*, *>
            comment as Comment
            like as Boolean
            if (like) activity.getViewModel().likeComment(comment) else activity.getViewModel().dislikeComment(comment)
            // The count moves only when the choice changes; for example, switching from like to
            // dislike takes one off, and liking an already liked comment leaves likeCount alone.
            if (comment.like != like) comment.likeCount += if (like) 1 else -1
            comment.like = like
            // The comment was changed in place, so redrawing its row shows the new state at once.
            adapter.update(comment)
            return
        }
        val refresh = (value as CombinedLoadStates).refresh
        // The empty text shows only when a refresh has finished with no items; while loading or
        // after an error it stays hidden.
        activity.binding.tvEmpty.visibility = if (refresh is LoadState.NotLoading && adapter.itemCount == 0) View.VISIBLE else View.GONE
        // Only a failed refresh is reported here, with the error's message; failed appends and
        // prepends are not.
        if (refresh is LoadState.Error) AppController.showToast(refresh.error.message)
    }
}

/**
 * The header's buttons: 0 the member's own profile, to edit (it comes back with RESULT_OK once
 * saved); 1-3 the header, the avatar and the nickname show the whole introduction or one line of it;
 * 4 follow (hidden: the server has no follow); 5 the options of the comment the history was
 * opened from.
 */
class ClickLambda(private val activity: ActivityCommentHistory, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // Launched for a result so the screen can react once the profile is saved.
                activity.resultLauncher.launch(Intent(activity, ActivityEditProfile::class.java).putExtra("IS_FROM_COMMENT_HISTORY", true))
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
            }
            1, 2, 3 -> {
                val introduction = activity.binding.header.introduction
                // Toggles between one line and no limit; any value other than 1 is set to 1.
                introduction.maxLines = if (introduction.maxLines == 1) Int.MAX_VALUE else 1
            }
            // Does nothing until the view model's comment is loaded.
            5 -> activity.getViewModel().comment.value?.let { activity.showCommentMenu(it) }
        }
    }
}
