/*
 * Holds the premiere screen's callbacks. Each class takes the activity and, where needed, an index
 * that picks one behavior. They share state through the activity's view model: liveSelectedMovie,
 * liveSelectedSession and liveSelectDate. isDisableCallbacks makes page changes and the session
 * reset in showMovie stand aside. A page change sets the selected movie, and index 7 fills the
 * info sheet and its adapters from it. Picking a session sets the session and its date, the apply
 * button either opens the apply sheet or submits, and index 8 handles the server's reply.
 */
package com.elverel.app.ui.elverel.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.data.dataobjects.PremiereMovie
import com.elverel.app.data.dataobjects.PremiereSession
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.UserSession
import util.DateFormatter
import util.dp

/**
 * ActivityPremiere's callbacks, told apart by index. 0: a session picked in the apply sheet is
 * applied for. 1 and 3: a session of the info sheet given back or chosen. 4: the watch list (the
 * member's premiere records). 5: the premiere date of the session chosen. 6: the movies loaded
 * (the shared movie, or the third, shown first). 7: the movie shown, whose info, tags and
 * sessions the sheet shows. 8: an application's reply: the success screen, or the message.
 */
class PremiereCallback(private val activity: ActivityPremiere, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (index) {
            0 -> {
                // The session is stored before submitApplication runs, which is the same order the
                // apply button uses when a session is already chosen.
                viewModel.liveSelectedSession.value = value as PremiereSession
                activity.applySheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                activity.submitApplication()
            }
            1 -> {
                // -1 means no highlighted row. The session and its date go back to null together,
                // so nothing still points at the old choice.
                activity.sessionListAdapter.selected = -1
                viewModel.liveSelectedSession.value = null
                viewModel.liveSelectDate.value = null
            }
            3 -> {
                // An index outside the current session list returns with no change, for example a
                // stale position after another movie's sessions replaced the list.
                val session = activity.sessionListAdapter.sessions.getOrNull(value as Int) ?: return
                activity.sessionListAdapter.selected = value
                viewModel.liveSelectedSession.value = session
                viewModel.liveSelectDate.value = session.premiereDate
            }
            4 -> activity.startActivity(Intent(activity, ActivityOrderRecord::class.java).putExtra("COUPON_TAB_SELECT_POSITION", 1))
            5 -> {
                // A null date empties both labels. Otherwise the same millis are formatted twice:
                // once as the day and once as the time.
                val date = value as Long?
                activity.binding.iInfoBottomSheet.tvDate.text = if (date == null) "" else DateFormatter.formatDate(date, "yyyy/MM/dd")
                activity.binding.iInfoBottomSheet.tvTime.text = if (date == null) "" else DateFormatter.formatDate(date, "HH:mm")
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val movies = value as List<PremiereMovie>
                activity.moviePageAdapter.submit(movies)
                // indexOfFirst gives -1 when no movie's id matches the shared one, and only then
                // does selectInitialPage choose the page.
                val shared = movies.indexOfFirst { it.movieId == viewModel.sharedData?.movieId }
                if (shared >= 0) activity.binding.viewPager.setCurrentItem(shared, false) else activity.selectInitialPage(movies)
                // The movie is read back from the pager's current item, so both branches end the
                // same way. An empty list leaves the selection as it was.
                if (movies.isNotEmpty()) viewModel.liveSelectedMovie.value = activity.moviePageAdapter.getPremiereMovie(activity.binding.viewPager.currentItem)
            }
            7 -> showMovie(value as PremiereMovie?)
            8 -> {
                val reply = value as APIResponse
                // A failed reply only shows its message, and the movie stays not joined.
                if (!reply.isSuccessful) {
                    AppController.showToast(reply.errorMessage)
                    return
                }
                // When the body has no result, JOIN_ID and EMAIL go out as null extras.
                val result = reply.body?.result?.asJsonObject
                val movie = viewModel.liveSelectedMovie.value
                if (movie != null) {
                    // The movie is changed in place and assigned again so observers of
                    // liveSelectedMovie run once more. showMovie then shows the joined text and
                    // disables the button, and notifyDataSetChanged redraws the pages.
                    movie.isJoin = true
                    viewModel.liveSelectedMovie.value = movie
                    activity.moviePageAdapter.notifyDataSetChanged()
                }
                activity.startActivity(Intent(activity, ActivityPremiereApplySuccess::class.java)
                    .putExtra("JOIN_ID", result?.get("join_id")?.asString).putExtra("EMAIL", result?.get("email")?.asString))
            }
        }
    }

    private fun showMovie(movie: PremiereMovie?) {
        movie ?: return
        val viewModel = activity.viewModel
        val sheet = activity.binding.iInfoBottomSheet
        sheet.tvMovieTitle.text = movie.movieInfo.title.zhTW
        sheet.tvMovieDescription.text = movie.movieInfo.description
        // The chips are the tag names followed by the language and the producer, each added only
        // when not null; two tags and a language give three chips.
        activity.tagAdapter.submit(movie.movieInfo.tags.map { it.name } + listOfNotNull(movie.language, movie.producer))
        activity.sessionListAdapter.submit(movie.sessions)
        // The apply sheet lists only sessions whose application has started, while the session
        // list shows them all.
        activity.ticketAdapter.submit(movie.sessions.filter { it.isStartApply })
        sheet.tvApplyButton.setText(if (movie.isJoin) R.string.premiere_joined else R.string.premiere_apply)
        sheet.tvApplyButton.isEnabled = !movie.isJoin
        // With callbacks disabled the sheet still refreshes, but the session choice and the
        // tooltip are left alone.
        if (viewModel.isDisableCallbacks) return
        // A movie shown anew starts with no session chosen, except the shared one.
        val shared = movie.sessions.indexOfFirst { it.id != null && it.id == viewModel.sharedData?.sessionId && movie.movieId == viewModel.sharedData?.movieId }
        if (shared >= 0) activity.sessionListAdapter.liveSelectIndex.value = shared
        else if (viewModel.liveSelectedSession.value != null && movie.sessions.none { it == viewModel.liveSelectedSession.value }) {
            activity.sessionListAdapter.liveDismissIndex.value = -1
        }
        // The tooltip appears only for a movie that is not yet joined and has at least one session
        // open for application.
        if (!movie.isJoin && movie.sessions.any { it.isStartApply }) ActivityPremiere.showApplyTooltip(activity)
    }
}

/**
 * ActivityPremiere's buttons: 0 the watch list, 1 share the movie, 2 and 5 open or close the info
 * sheet, 3 and 4 the apply notice of the session chosen, 6 apply (a guest logs in first; with no
 * session chosen the apply sheet offers the sessions open for application).
 */
class PremiereClickListener(private val activity: ActivityPremiere, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val movie = viewModel.liveSelectedMovie.value
        when (index) {
            0 -> viewModel.liveWatchEvent.value = movie
            1 -> {
                movie ?: return
                // Movie 12 with session 7 gives baseUrl followed by
                // premiere?movieId=12&sessionId=7. When the session has no id, that parameter is
                // left off.
                val link = ApiConfig.baseUrl + "premiere?movieId=" + movie.movieId +
                    (viewModel.liveSelectedSession.value?.id?.let { "&sessionId=$it" } ?: "")
                activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, movie.movieInfo.title.zhTW + " " + link), null))
            }
            // Both buttons toggle. Any state other than expanded expands the sheet, including
            // collapsed, hidden and dragging.
            2, 5 -> activity.sessionSheetBehavior.state =
                if (activity.sessionSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED
                else BottomSheetBehavior.STATE_EXPANDED
            3, 4 -> {
                val session = viewModel.liveSelectedSession.value
                if (session == null) AppController.showToast(activity.getString(R.string.premiere_pick_session))
                else activity.startActivity(Intent(activity, ActivityPremiereApplyNotice::class.java).putExtra("SESSION", session))
            }
            else -> when {
                // The checks run in order. No movie, an already joined movie or an application in
                // progress ends the click. Next, a guest goes to the login without applying. Last,
                // a missing session opens the apply sheet, where a pick (callback index 0)
                // submits.
                movie == null || movie.isJoin || viewModel.isApplying -> return
                !UserSession.isLoggedIn() -> activity.startActivity(Intent(activity, ActivityLogin::class.java))
                viewModel.liveSelectedSession.value == null -> activity.applySheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                else -> activity.submitApplication()
            }
        }
    }
}

/** ActivityPremiere's pager: the movie on the page the member comes to is the one shown. */
class PageChangeCallback(private val activity: ActivityPremiere) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // A position at or past itemCount is ignored, for example position 0 while the movie list
        // is still empty.
        if (activity.viewModel.isDisableCallbacks || position >= activity.moviePageAdapter.itemCount) return
        activity.viewModel.liveSelectedMovie.value = activity.moviePageAdapter.getPremiereMovie(position)
    }
}

/**
 * ActivityPremiere's sheets. 0: the apply sheet hidden without a choice keeps no session. 1: the
 * info sheet: the apply bar shows while it is open.
 */
class SheetCallback(private val activity: ActivityPremiere, private val index: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only index 1 acts. The apply bar shows only while the sheet is expanded, and any other
        // new state hides it.
        if (index == 1) activity.viewModel.isApplyBarShow.value = newState == BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

/** The apply sheet's sessions, 8 dp apart. */
class TicketSpacing(private val activity: ActivityPremiere) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first item gets no top gap and every later item gets 8 dp; three sessions get
        // offsets of 0, 8 dp and 8 dp.
        outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) 0 else 8.dp, 0, 0)
    }
}

/** A dialog's button, told apart by index. 4: ActivityPremiere's profile notice opens the member's profile. */
class ActivityDialogClickListener(private val index: Int, private val activity: ActivityPremiere) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Other indexes do nothing. The profile screen is launched through pickerLauncher, so its
        // result returns to that launcher's callback.
        if (index == 4) activity.pickerLauncher.launch(Intent(activity, ActivityProfileSetting::class.java))
    }
}
