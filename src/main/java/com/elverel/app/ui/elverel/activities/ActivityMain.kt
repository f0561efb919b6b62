/*
 * Hosts the main screen's movie, article and score tabs as fragments in bb_container, switched by
 * the bottom navigation. A tap writes the item id to selectIndexLiveData, and its observer copies
 * the id into selectedIndexLiveData. That second observer hides each visible tab fragment that
 * does not match and adds or shows the matching one, all in one transaction. On first creation the
 * activity also forwards link extras from its intent to other screens, and the back key always
 * selects the score tab. Two builders make tooltip balloons whose showings are counted under a
 * preference name.
 */
package com.elverel.app.ui.elverel.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.elverel.app.R
import com.elverel.app.ui.elverel.fragments.ArticleFragment
import com.elverel.app.ui.elverel.fragments.MovieFragment
import com.elverel.app.ui.elverel.fragments.ScoreFragment
import com.elverel.app.viewmodels.MainViewModel
import android.graphics.Color
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import kotlin.math.roundToInt
import i8.ActivityMainBinding2 as ActivityMainBinding

class ActivityMain : BaseActivity(14) {

    lateinit var binding: ActivityMainBinding

    val viewModel: MainViewModel by viewModels()

    /**
     * Back never finishes this activity here. It selects the score tab, which goes through the
     * same item-selected listener as a tap.
     */
    val backPressedCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showScoreTab()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater).apply {
            viewModel = this@ActivityMain.viewModel
            lifecycleOwner = this@ActivityMain
        }
        setContentView(binding.root)

        binding.toolbar.setOnMenuItemClickListener{ _ ->
            true
        }

        // Setup BottomNavigationView
        binding.bottomNavigationView.run {
            animation = null
            // Reselecting the tab already shown does nothing.
            setOnItemReselectedListener{ _ ->

            }
            // The tapped tab is kept in the saved state, whose observer shows it.
            setOnItemSelectedListener{ item ->
                viewModel.selectIndexLiveData.value = item.itemId
                true
            }
        }

        // Check and request permissions
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Requested only when both storage permissions are missing, with request code 0.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        }

        // Register back press handler
        onBackPressedDispatcher.addCallback(backPressedCallback)

        binding.dialogPremiereCenterIntro.run {
            mcbtnGotIt.setOnClickListener{ view ->

            }
            ivCloseIntro.setOnClickListener{ view ->

            }
            ivFeature.setOnClickListener{ view ->

            }
        }

        // Hides are queued before the add or show in the same transaction. Any id other than the
        // article or score item falls back to the movie tab.
        viewModel.selectedIndexLiveData.observe(this@ActivityMain) { index ->
            val transaction = supportFragmentManager.beginTransaction()
            detachMismatchedFragments(transaction)
            addFragment(transaction, when (index) {
                R.id.indexArticle -> ArticleFragment::class.java
                R.id.indexScore -> ScoreFragment::class.java
                else -> MovieFragment::class.java
            })
            transaction.commit()
        }

        viewModel.selectIndexLiveData.observe(this@ActivityMain) {
            // LiveData notifies observers even when the value is unchanged, so choosing the
            // current tab again reruns the transaction; it then hides nothing and adds nothing.
            viewModel.selectedIndexLiveData.value = it
        }

        viewModel.isTicketRecordChecked.observe(this@ActivityMain) {
        }

        restoreSelectedTab()

        // A movie link (the splash hands its movie on as MOVIE_ID) opens the movies in theaters at that movie.
        val movieId = intent.getStringExtra("MOVIE_ID")
        // Only on first creation, so recreating the activity (for example after rotation) does not
        // open the movie screen again.
        if (savedInstanceState == null && movieId != null) {
            startActivity(Intent(this, ActivityShowingMoviePosterList::class.java).putExtra("MOVIE_ID", movieId))
        }

        // The splash hands on what a link asks for: the order records (the premiere tab for a
        // premiere's records or an application, JOIN_ID), or a shared premiere.
        if (savedInstanceState == null) {
            // IS_SHOW_ORDER_RECORD opens tab position 0. IS_SHOW_PREMIERE_RECORD or JOIN_ID alone
            // opens position 1. The premiere check below can fire for the same intent as well.
            if (intent.hasExtra("IS_SHOW_ORDER_RECORD") || intent.hasExtra("IS_SHOW_PREMIERE_RECORD") || intent.hasExtra("JOIN_ID")) {
                startActivity(Intent(this, ActivityOrderRecord::class.java).putExtra("COUPON_TAB_SELECT_POSITION",
                    if (intent.hasExtra("IS_SHOW_ORDER_RECORD")) 0 else 1))
            }
            if (intent.hasExtra("PREMIERE_SHARE_DATA")) {
                // Every extra of the launching intent is passed through unchanged.
                startActivity(Intent(this, ActivityPremiere::class.java).putExtras(intent.extras!!))
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Set on every return to the foreground.
        viewModel.isResumed.value = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Later getIntent calls now return this intent. onCreate does not run again for it, so the
        // link handling there is not repeated.
        setIntent(intent)
    }

    /**
     * Builds a wrap-sized tooltip with its arrow centred under the anchor. The corner radius is
     * 6dp converted to whole pixels with the system display metrics. setShowCounts(1) with the
     * preference name NewFeaturePremiere limits it to one showing.
     */
    fun createPremiereFeatureBalloon(): Balloon {
        val builder = Balloon.Builder(this)
        builder.setWidth(BalloonSizeSpec.WRAP)
        builder.setHeight(BalloonSizeSpec.WRAP)
        builder.setText("\u7279\u6620\u529f\u80fd\u4e0a\u7dda\u56c9\ud83d\udc4b\ud83c\udffb")
        builder.setTextColor(Color.WHITE)
        builder.setTextSize(15.0f)
        builder.setArrowOrientation(ArrowOrientation.BOTTOM)
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        builder.setArrowPosition(0.5f)
        builder.setArrowSize(10)
        builder.setPadding(6)
        builder.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).roundToInt().toFloat())
        builder.setBackgroundColorResource(R.color.colorPrimary)
        builder.setBalloonAnimation(BalloonAnimation.FADE)
        builder.setPreferenceName("NewFeaturePremiere")
        builder.setShowCounts(1)
        builder.setLifecycleOwner(this)
        return builder.build()
    }

    /**
     * Same layout as the premiere balloon, but with its own text and preference name, so its
     * single showing is counted separately.
     */
    fun createTicketRecordBalloon(): Balloon {
        val builder = Balloon.Builder(this)
        builder.setWidth(BalloonSizeSpec.WRAP)
        builder.setHeight(BalloonSizeSpec.WRAP)
        builder.setText("\u53ef\u4ee5\u5728\u9019\u908a\u67e5\u770b\u8a02\u7968\u7d00\u9304\u56c9\uff01")
        builder.setTextColor(Color.WHITE)
        builder.setTextSize(15.0f)
        builder.setArrowOrientation(ArrowOrientation.BOTTOM)
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        builder.setArrowPosition(0.5f)
        builder.setArrowSize(10)
        builder.setPadding(6)
        builder.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).roundToInt().toFloat())
        builder.setBackgroundColorResource(R.color.colorPrimary)
        builder.setBalloonAnimation(BalloonAnimation.FADE)
        builder.setPreferenceName("NewActionWallet")
        builder.setShowCounts(1)
        builder.setLifecycleOwner(this)
        return builder.build()
    }

    /**
     * Only visible fragments of the three tab types are checked, and each one whose tab differs
     * from selectedIndexLiveData gets a hide queued. Nothing is committed here; the caller
     * commits.
     */
    fun detachMismatchedFragments(transaction: FragmentTransaction) {
        supportFragmentManager.fragments.forEach {
            if (!it.isHidden) {
                when(it) {
                    is MovieFragment -> {
                        if (viewModel.selectedIndexLiveData.value != R.id.indexMovie) {
                            transaction.hide(it)
                        }
                    }
                    is ArticleFragment -> {
                        if (viewModel.selectedIndexLiveData.value != R.id.indexArticle) {
                            transaction.hide(it)
                        }
                    }
                    is ScoreFragment -> {
                        if (viewModel.selectedIndexLiveData.value != R.id.indexScore) {
                            transaction.hide(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The tag is the class simple name, so each call finds the same fragment. A missing one is
     * created by reflection and added, and a failure is printed and skipped. A hidden one is
     * shown; a visible one is left alone.
     */
    fun addFragment(transaction: FragmentTransaction, fragmentClass: Class<*>) {
        val fragmentTag = fragmentClass.simpleName
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            try {
                transaction.add(R.id.bb_container, Class.forName(fragmentClass.name).newInstance() as Fragment, fragmentTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (fragment.isHidden) {
            transaction.show(fragment)
        }
    }

    // Restore the selected tab previously saved on ViewModel.
    fun restoreSelectedTab() {
        viewModel.isFirstLaunch = true
        // selectedIndexId is the tab the view model kept, so after recreation the same tab
        // returns. Setting selectedItemId goes through the item-selected listener.
        binding.bottomNavigationView.selectedItemId = viewModel.selectedIndexId
    }

    fun showScoreTab() {
        binding.bottomNavigationView.selectedItemId = R.id.indexScore
    }
}
