/*
 * Shows a horizontally paged list of premiere movies, with a collapsible session sheet and a
 * hidden apply sheet that let the user pick a date, time and session and then apply. Views,
 * adapters and sheets are wired once in onCreate, and all later reactions arrive through
 * PremiereViewModel LiveData and adapter events, each routed to a PremiereCallback or
 * PremiereClickListener told apart by an integer code. An application goes either through a
 * delivery dialog or straight to a network request built from the selected movie and session. The
 * view model also holds shared flags: isDisableCallbacks, isApplying and a saved-state marker.
 */
package com.elverel.app.ui.elverel.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import actions.DeliveryConfirmAction
import adapters.SessionListAdapter
import adapters.TagAdapter
import adapters.TicketAdapter
import com.elverel.app.ui.elverel.fragments.ViewModelCallback
import com.elverel.app.R
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.PremiereMovie
import com.elverel.app.data.dataobjects.PremiereShareData
import com.elverel.app.viewmodels.PremiereViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.skydoves.balloon.Balloon
import android.graphics.Color
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import i8.ActivityPremiereBinding2 as ActivityPremiereBinding
import dialogs.DeliveryDialog
import pageradapters.MoviePageAdapter
import u.ResultMapper as ResponseHandler
import com.elverel.app.AppController
import util.ItemSpacing
import common.UserSession
import util.addSpacing
import util.dp
import util.setupForBack

class ActivityPremiere : BaseActivity(22) {

    // ── Binding ──────────────────────────────────────────────
    lateinit var binding: ActivityPremiereBinding

    // ── ViewModel & adapters ─────────────────────────────────
    val viewModel: PremiereViewModel by viewModels()
    /**
     * The adapters are created with the activity, so they already exist when onCreate attaches
     * them and registers observers on their LiveData.
     */
    val sessionListAdapter = SessionListAdapter()
    val ticketAdapter      = TicketAdapter()
    val tagAdapter         = TagAdapter()
    /**
     * Starts empty and is not filled anywhere in this class.
     */
    val items              = arrayListOf<Any>()

    // ── ActivityResultLauncher ───────────────────────────────
    val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ScreenResultCallback(4, this)
    )

    // ── Back press ───────────────────────────────────────────
    val backPressedCallback = SlideBackCallback(this)

    // ── Adapters ─────────────────────────────────────────────
    lateinit var moviePageAdapter: MoviePageAdapter

    // ── Bottom sheet behaviors ────────────────────────────────
    lateinit var sessionSheetBehavior: BottomSheetBehavior<View>
    lateinit var applySheetBehavior:   BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and given the view model and lifecycle owner before any
        // step below reads binding fields, and before data-binding expressions can observe
        // LiveData.
        binding = ActivityPremiereBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // ── Share data ───────────────────────────────────────
        intent?.extras?.let { extras ->
            viewModel.sharedData = if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the typed overload is used. Older releases use the untyped call,
                // where the safe cast turns a value of another type into null.
                extras.getParcelable("PREMIERE_SHARE_DATA", PremiereShareData::class.java)
            } else {
                extras.getParcelable("PREMIERE_SHARE_DATA") as? PremiereShareData
            }
        }

        // ── Toolbar ──────────────────────────────────────────
        binding.toolbar.setupForBack(ToolbarNavigationAction(1, this))

        // ── ViewPager2 setup ─────────────────────────────────
        binding.viewPager.apply {
            // Up to five pages on each side of the current one stay created, so swiping between
            // nearby movies does not rebuild their views.
            offscreenPageLimit = 5
            addItemDecoration(ItemSpacing(5.dp, 10.dp))
            // Assigned here and nowhere else. onNewIntent reads it, which relies on onCreate
            // having run first.
            moviePageAdapter = MoviePageAdapter(viewModel.pageSize)
            adapter = moviePageAdapter
            (getChildAt(0) as RecyclerView).apply {
                // Child 0 of a ViewPager2 is its internal RecyclerView. Equal side padding with
                // clipToPadding off lets the neighbouring pages show in the padded strips beside
                // the current one.
                setPadding(viewModel.startPadding, 0, viewModel.startPadding, 0)
                clipToPadding = false
            }
            registerOnPageChangeCallback(PageChangeCallback(this@ActivityPremiere))
        }

        // ── Session sheet behavior ────────────────────────────
        sessionSheetBehavior = BottomSheetBehavior.from(binding.iInfoBottomSheet.root).apply {
            peekHeight = viewModel.peekHeight
            // The session sheet starts collapsed, showing only peekHeight pixels, and is not made
            // hideable here, unlike the apply sheet.
            state      = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(SheetCallback(this@ActivityPremiere, 1))
        }

        // ── Session list ──────────────────────────────────────
        binding.iInfoBottomSheet.sessionRecyclerView.apply {
            addSpacing(20, 7)
            sessionListAdapter.liveDismissIndex.observe(this@ActivityPremiere, Observer(PremiereCallback(this@ActivityPremiere, 1)))
            sessionListAdapter.liveSelectIndex.observe(this@ActivityPremiere, Observer(PremiereCallback(this@ActivityPremiere, 3)))

            adapter = sessionListAdapter
        }

        // ── Tag list ──────────────────────────────────────────
        binding.iInfoBottomSheet.pageTagRecyclerView.apply {
            layoutManager = FlexboxLayoutManager(this@ActivityPremiere)
            adapter       = tagAdapter
        }

        // ── Apply sheet behavior ──────────────────────────────
        applySheetBehavior = BottomSheetBehavior.from(binding.applySheet.root).apply {
            isHideable = true
            isDraggable = true
            // The apply sheet starts fully hidden and can be dragged away again, so it only
            // appears once code elsewhere changes its state.
            state       = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(SheetCallback(this@ActivityPremiere, 0))
        }

        // ── Ticket list ───────────────────────────────────────
        binding.applySheet.ticketTypeRecyclerView.apply {
            // The ticket adapter reports through a listener object rather than LiveData, using
            // callback code 0.
            ticketAdapter.listener = PremiereCallback(this@ActivityPremiere, 0)
            adapter = ticketAdapter
            addItemDecoration(TicketSpacing(this@ActivityPremiere))
        }

        // ── Click listeners ───────────────────────────────────
        binding.btnWatchlist.setOnClickListener(PremiereClickListener(this, 0))
        binding.btnShare.setOnClickListener(PremiereClickListener(this, 1))

        binding.iInfoBottomSheet.apply {
            layMovieInfo.setOnClickListener(PremiereClickListener(this@ActivityPremiere, 2))
            layDatePicker.setOnClickListener(PremiereClickListener(this@ActivityPremiere, 3))
            layTimePicker.setOnClickListener(PremiereClickListener(this@ActivityPremiere, 4))
            layTagList.setOnClickListener(PremiereClickListener(this@ActivityPremiere, 5))
            tvApplyButton.setOnClickListener(PremiereClickListener(this@ActivityPremiere, 6))
        }

        // ── Back press ────────────────────────────────────────
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // ── LiveData observers ────────────────────────────────
        viewModel.liveWatchEvent     .observe(this, Observer(PremiereCallback(this, 4)))
        viewModel.liveSelectDate     .observe(this, Observer(PremiereCallback(this, 5)))
        viewModel.liveBindPremiere   .observe(this, Observer(PremiereCallback(this, 6)))
        viewModel.liveSelectedMovie  .observe(this, Observer(PremiereCallback(this, 7)))
        viewModel.liveBindModelState .observe(this, Observer(PremiereCallback(this, 8)))

        // This reminder is built on every onCreate, including recreation after a configuration
        // change. Touching outside cannot dismiss it. The positive button has no listener, so it
        // only closes the dialog.
        androidx.appcompat.app.AlertDialog.Builder(this, R.style.EzDialogTheme).also {
            it.setTitle("🌟貼心提醒🌟")
            it.setMessage("因活動名額有限\n為了將機會留給更死忠的電影迷🎬\n\u26a0\ufe0f若中獎後無故未出席達3次\u26a0\ufe0f\n\u26a0\ufe0f將暫停該用戶中獎機會5次\u26a0\ufe0f\n請務必確認活動時間是否可如期出席再報名唷\u2764\ufe0f")
            it.setPositiveButton("確認", null)
        }.create().also { dialog -> dialog.setCanceledOnTouchOutside(false) }.show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent instead of the one that
        // first started the activity.
        setIntent(intent)
        // A canceled apply resets the join state of the current movie
        if (intent?.getBooleanExtra("IS_CANCELED", false) == true) {
            // The flag stays raised only while the reset movie is set, so code reading it during
            // that update can tell this programmatic change from a user one.
            viewModel.isDisableCallbacks = true
            // The movie is taken from the pager's current position, so the reset applies to
            // whichever page is showing when the new intent arrives.
            val movie = moviePageAdapter.getPremiereMovie(binding.viewPager.currentItem)
            movie.isJoin = false
            viewModel.liveSelectedMovie.value = movie
            viewModel.isDisableCallbacks = false
        }
    }

    override fun onResume() {
        super.onResume()
        AppController.instance.logEventWithParams("premiere_view") {}
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Cleared once state is restored, so the view model no longer reports being in a
        // saved-state phase.
        viewModel.savedStateHandle["isOnSaveInstanceState"] = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super saves the bundle, so the marker in savedStateHandle is true by the time
        // the state is written.
        viewModel.savedStateHandle["isOnSaveInstanceState"] = true
        super.onSaveInstanceState(outState)
    }


    // ─────────────────────────────────────────────────────────
    // Premiere actions
    // ─────────────────────────────────────────────────────────
    fun submitApplication() {
        // Nothing happens while no session is selected. A null selected movie, however, throws at
        // the !! on the next line.
        val session = viewModel.liveSelectedSession.value ?: return
        val movieId = viewModel.liveSelectedMovie.value!!.movieId
        val sessionId = session.id

        // Session type 1 goes through the delivery dialog, which is pre-filled from the stored
        // delivery details. Every other type is applied directly.
        when (session.type) {
            1    -> {   // Delivery
                AppController.instance.logEventWithParams("premiere_apply_delivery") {}
                val delivery = UserSession.getDelivery()
                val panel = DeliveryDialog(this, delivery, null)
                panel.onConfirm = DeliveryConfirmAction(23, this, movieId, sessionId)
                panel.dialog.show()
            }
            else -> {   // Direct apply
                // isApplying is raised before the request is sent. The status change to LOADING
                // lets observers of the view model's status show progress while the call runs.
                viewModel.isApplying = true
                val model = viewModel
                // Unlike the delivery branch, this branch requires both ids: a null movie id or
                // session id throws here, before any request is sent.
                val applyMovieId = movieId!!
                val applySessionId = sessionId!!
                model.setStatus(RequestStatus.LOADING)
                val token = UserSession.getUserToken()
                val resultCallback = ViewModelCallback(0, model)
                val repository = model.repository
                val responseHandler = ResponseHandler(20, resultCallback)
                // The request body carries four properties: fixed channel and campaign codes plus
                // the chosen movie and session ids.
                val body = JsonObject()
                body.addProperty("channel_code", "elverel")
                body.addProperty("campaign_code", "ezdingapp_A")
                body.addProperty("movie_id", applyMovieId)
                body.addProperty("session_id", applySessionId)
                // The response goes through ResponseHandler and then ViewModelCallback code 0 on
                // the same view model that was set to LOADING.
                repository.service.applyPremiereMovie(token, body).subscribe(network.Callbacks.wrap(responseHandler))
            }
        }
    }

    fun showProfileNoticeDialog(onLater: () -> Unit) {
        AppController.instance.logEventWithParams("premiere_setting_profile_notice_dialog_show") {}
        AlertDialog.Builder(this, R.style.EzDialogTheme).run {
            setMessage("填寫完整會員資訊可增加報名抽獎機率喔！")
            // Choosing the negative button runs the caller's onLater action, letting the caller
            // carry on with whatever the notice interrupted.
            setNegativeButton("下次再填") { _, _ -> onLater() }
            setPositiveButton("現在填", ActivityDialogClickListener(4, this@ActivityPremiere))
            create()
        }.also {
            it.show()
            // Button colours are set after show because an AlertDialog creates its buttons only
            // when shown, and getButton returns null before that.
            it.getButton(DialogInterface.BUTTON_POSITIVE).apply { setTextColor(ContextCompat.getColor(this.context, R.color.ez_main_color)) }
            it.getButton(DialogInterface.BUTTON_NEGATIVE).apply { setTextColor(ContextCompat.getColor(this.context, R.color.gray_text_color)) }
        }
    }

    fun selectInitialPage(items: List<PremiereMovie>) {
        // With three or more movies the pager opens on index 2, the third page. For example, five
        // movies start at index 2 and two movies start at index 0. The jump is not animated.
        binding.viewPager.setCurrentItem(if (items.size > 2) 2 else 0, false)
    }

    // ─────────────────────────────────────────────────────────
    // Companion
    // ─────────────────────────────────────────────────────────
    companion object {
        val defaultPage = 0

        fun showApplyTooltip(activity: ActivityPremiere) {
            // The tooltip wraps its text, points a bottom arrow centred on the anchor, and dims
            // the screen except for a rounded cutout. Tapping the overlay or the balloon closes
            // it.
            val builder = Balloon.Builder(activity)
            builder.setWidth(BalloonSizeSpec.WRAP)
            builder.setHeight(BalloonSizeSpec.WRAP)
            builder.setText("\u270c\ud83c\udffc點擊報名後等抽獎")
            builder.setTextColor(Color.WHITE)
            builder.setTextSize(15f)
            builder.setArrowOrientation(ArrowOrientation.BOTTOM)
            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            builder.setArrowPosition(0.5f)
            builder.setArrowSize(10)
            builder.setPadding(12)
            builder.setIsVisibleOverlay(true)
            builder.setOverlayColor(ContextCompat.getColor(activity, R.color.overlay))
            builder.setOverlayShape(BalloonOverlayRoundRect(100f, 100f))
            builder.setDismissWhenOverlayClicked(true)
            builder.setBackgroundColorResource(R.color.colorPrimary)
            builder.setBalloonAnimation(BalloonAnimation.FADE)
            // Shown once per install under this preference name
            builder.setPreferenceName("TipPremiereApplyButton")
            // The show count is kept by the Balloon library under the preference name above, so
            // once one show has been recorded the balloon is not displayed again.
            builder.setShowCounts(1)
            // Tying the balloon to the activity's lifecycle lets the library dismiss it when the
            // activity is destroyed.
            builder.setLifecycleOwner(activity)
            builder.setDismissWhenClicked(true)
            val tooltip: Balloon = builder.build()
            val view: View = activity.binding.iInfoBottomSheet.tvApplyButton
            // The anchor is the apply button in the session sheet. The task is queued on that
            // view's message queue rather than run immediately.
            view.post(o5.ShowBalloonTask(0, 0, view, tooltip))
        }
    }
}
