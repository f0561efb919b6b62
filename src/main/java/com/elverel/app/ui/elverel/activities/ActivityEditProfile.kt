/*
 * Runs a six-page profile editor whose pages are fragments in clPage, swapped by showPage each
 * time the view model's selectedArea changes. onCreate copies the launch extras into the view
 * model. In step mode (IS_STEP_MODE, held in isBirthdayValid) it builds one indicator per page and
 * loads page 0; otherwise it preloads the single page named by EDIT_PROFILE_PAGE. selectedIndex
 * holds the page on screen: showPage compares the new area with it to pick the slide direction,
 * then updates it. After a successful save, step mode moves on to the next page until the last
 * one, and every other case closes with RESULT_OK through goBack.
 */
package com.elverel.app.ui.elverel.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.elverel.app.AppController
import com.elverel.app.R
import com.elverel.app.data.dataobjects.ProfileOption
import com.elverel.app.ui.elverel.fragments.EditBasicInfoFragment
import com.elverel.app.ui.elverel.fragments.EditFavoriteFragment
import com.elverel.app.ui.elverel.fragments.EditHabitFragment
import com.elverel.app.ui.elverel.fragments.EditInterestFragment
import com.elverel.app.ui.elverel.fragments.EditIntroductionFragment
import com.elverel.app.ui.elverel.fragments.EditPreferenceFragment
import com.elverel.app.viewmodels.EditProfileViewModel
import i8.ActivityEditProfileBinding2 as ActivityEditProfileBinding
import util.DateFormatter as UiUtils
import androidx.constraintlayout.widget.ConstraintSet
import com.elverel.app.api.RequestStatus
import java.util.ArrayList

class ActivityEditProfile : BaseActivity(7) {

    companion object {

        // Fragment shown for each page index
        @JvmStatic
        fun getFragmentClass(page: Int): Class<*> {
            // Pages 0 to 4 each map to their own fragment; any other value, including 5 or a
            // negative one, gets EditIntroductionFragment.
            return when (page) {
                0 -> EditBasicInfoFragment::class.java
                1 -> EditInterestFragment::class.java
                2 -> EditPreferenceFragment::class.java
                3 -> EditFavoriteFragment::class.java
                4 -> EditHabitFragment::class.java
                else -> EditIntroductionFragment::class.java
            }
        }

        /**
         * Builds one transaction that adds or shows the page's fragment and hides every other
         * visible one. The fragment is tagged with its class simple name, so later calls find the
         * same instance. page is recorded as selectedIndex before the commit.
         */
        @JvmStatic
        fun showPage(activity: ActivityEditProfile, page: Int) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            val fragmentClass = getFragmentClass(page)
            val fragmentTag = fragmentClass.simpleName
            val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag)

            var slideRightInAnim: Int
            var slideLeftOutAnim: Int

            // The direction comes from comparing the area value with the page now shown. Going
            // from page 1 to 3 (3 > 1), the new page slides in from the right and the old one out
            // to the left; going from 3 back to 1 uses the mirrored pair. With no value, both are
            // 0, which means no animation.
            if (activity.viewModel.selectedArea.value != null) {
                if (activity.viewModel.selectedArea.value!!.toInt() > activity.viewModel.selectedIndex) {
                    slideRightInAnim = R.anim.slide_in_right
                    slideLeftOutAnim = R.anim.slide_out_left
                } else {
                    slideRightInAnim = R.anim.slide_in_from_left
                    slideLeftOutAnim = R.anim.slide_out_to_right
                }
            } else {
                slideRightInAnim = 0
                slideLeftOutAnim = 0
            }

            // There are three cases: no fragment with this tag yet (create and add it), a hidden
            // one (show it), or one already visible (only the other fragments are hidden).
            if (fragment == null) {
                try {
                    // The instance is created by reflection from the class name. On any failure
                    // the error is printed and the page is not added, but the hides and the commit
                    // below still run.
                    val newFragment = Class.forName(fragmentClass.name).newInstance() as Fragment

                    // Custom animations apply only to operations added after them, so they are set
                    // before add, and only when the page actually changes.
                    if (activity.viewModel.selectedArea.value != null && activity.viewModel.selectedArea.value!!.toInt() != activity.viewModel.selectedIndex) {
                        transaction.setCustomAnimations(slideRightInAnim, slideLeftOutAnim)
                    }

                    transaction.add(R.id.clPage, newFragment, fragmentTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (fragment.isHidden) {
                if (activity.viewModel.selectedArea.value!!.toInt() != activity.viewModel.selectedIndex) {
                    transaction.setCustomAnimations(slideRightInAnim, slideLeftOutAnim)
                }
                // Showing the hidden fragment again keeps its existing instance instead of
                // creating a new one.
                transaction.show(fragment)
            }

            // The page shown before slides out (it is hidden), and this one is the page shown now.
            activity.supportFragmentManager.fragments.filter { it.tag != fragmentTag && !it.isHidden }.forEach { transaction.hide(it) }
            // This must come after the direction checks above, because they compare against the
            // previous page.
            activity.viewModel.selectedIndex = page

            transaction.commit()
        }
    }

    /**
     * Assigned in onCreate before any listener or observer can use it.
     */
    lateinit var binding: ActivityEditProfileBinding

    val viewModel: EditProfileViewModel by viewModels()

    /**
     * Enabled from the start, so the system back key always goes through goBack(true) instead of
     * the default finish.
     */
    val backPressedCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lifecycleOwner = this as LifecycleOwner
        // The binding gets this activity as lifecycle owner so that LiveData bound in the layout
        // updates the views.
        binding = ActivityEditProfileBinding.inflate(layoutInflater).apply {
            setLifecycleOwner(lifecycleOwner)
            viewModel = this@ActivityEditProfile.viewModel
        }

        setContentView(binding.root)

        val extras = intent.extras
        // Without extras the screen finishes and shows a data error toast. finish() does not end
        // onCreate, so the toolbar and observer setup below still runs.
        extras?.let {
            val isStepMode = it.getBoolean("IS_STEP_MODE")
            val isFromPremiereCenter = it.getBoolean("IS_FROM_PREMIERE_CENTER")
            val isFromMemberCenter = it.getBoolean("IS_FROM_MEMBER_CENTER")
            val isFromCommentHistory = it.getBoolean("IS_FROM_COMMENT_HISTORY")

            // The four launch flags are stored under the view model's own names. In this file only
            // isBirthdayValid (step mode) changes behaviour; the other three are only passed back
            // out in goBack.
            viewModel.isBirthdayValid = isStepMode
            viewModel.isEmailValid = isFromPremiereCenter
            viewModel.isMobileValid = isFromMemberCenter
            viewModel.isAgreed = isFromCommentHistory

            if (!viewModel.isBirthdayValid) {
                // Outside step mode only one page is edited. It is chosen by EDIT_PROFILE_PAGE,
                // which is 0 when missing, and its current values are copied in before
                // loadOptions.
                val page = it.getInt("EDIT_PROFILE_PAGE")

                if (page != 0) {
                    // Page 4 carries three lists, page 5 carries text fields, and every other
                    // non-zero page uses SELECTED through selectedOptions(page). Each list is
                    // cleared before addAll, so it is replaced rather than appended to.
                    if (page == 4) {
                        val selectedFrequencies = it.getIntegerArrayList("FREQUENCIES_SELECTED") ?: ArrayList()
                        val selectedTimes = it.getIntegerArrayList("TIMES_SELECTED") ?: ArrayList()
                        val selectedPeriods = it.getIntegerArrayList("PERIODS_SELECTED") ?: ArrayList()

                        viewModel.selectedFrequencies.clear()
                        viewModel.selectedFrequencies.addAll(selectedFrequencies)

                        viewModel.selectedTimes.clear()
                        viewModel.selectedTimes.addAll(selectedTimes)

                        viewModel.selectedPeriods.clear()
                        viewModel.selectedPeriods.addAll(selectedPeriods)
                    } else if (page == 5) {
                        viewModel.photoUrl = it.getString("PHOTO_URL")
                        viewModel.nickname = it.getString("NICKNAME")
                        viewModel.introduction = it.getString("INTRODUCTION")
                    } else {
                        val selectedOptions = it.getIntegerArrayList("SELECTED") ?: ArrayList()
                        viewModel.selectedOptions(page).clear()
                        viewModel.selectedOptions(page).addAll(selectedOptions)
                    }
                } else {
                    // The typed getParcelable overload exists from API 33. Older versions use the
                    // untyped call with a safe cast, so a missing or mismatched value becomes
                    // null.
                    val selectedCountry = if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelable("SELECTED_COUNTRY", ProfileOption::class.java)
                    } else {
                        it.getParcelable<Parcelable>("SELECTED_COUNTRY") as? ProfileOption
                    }
                    val selectedCity = if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelable("SELECTED_CITY", ProfileOption::class.java)
                    } else {
                        it.getParcelable<Parcelable>("SELECTED_CITY") as? ProfileOption
                    }
                    val selectedArea = if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelable("SELECTED_AREA", ProfileOption::class.java)
                    } else {
                        it.getParcelable<Parcelable>("SELECTED_AREA") as? ProfileOption
                    }
                    // -1 when no gender id was passed.
                    val selectedGenderId = it.getInt("SELECT_GENDER_ID", -1)

                    viewModel.selectedLevel.value = selectedCountry
                    viewModel.selectedCity.value = selectedCity
                    viewModel.selectedDistrict.value = selectedArea
                    viewModel.selectedGenderId.value = selectedGenderId

                    // BIRTHDAY holds milliseconds since the epoch as a string. It is formatted in
                    // the device's time zone as year / month / day, and a non-numeric value throws
                    // from toLong. Without it, a fixed text is shown instead.
                    val birthday = it.getString("BIRTHDAY", null)
                    var birthdayText: String? = null
                    if (birthday != null) {
                        val date = DateFormat.format("yyyy / MM / dd", birthday.toLong()).toString()
                        birthdayText = date
                    } else {
                        birthdayText = "年  /  月  /  日"
                    }

                    viewModel.birthdayText.value = birthdayText
                }

                viewModel.loadOptions(page)
            } else {
                // Step mode walks all six pages from page 0. pageCount also sizes the indicator
                // row and bounds the next-page step in the save observer.
                viewModel.pageCount = 6
                viewModel.loadOptions(0)

                // One step indicator per page
                val indicatorIds = IntArray(viewModel.pageCount) {
                    val root = binding.clIndicators.context
                    // Each indicator needs a generated id, because ConstraintSet refers to views
                    // only by id.
                    val view = ConstraintLayout(root).apply {
                        id = View.generateViewId()
                        background = ContextCompat.getDrawable(context, R.drawable.bg_indicator_unselect)
                    }
                    binding.clIndicators.addView(view)
                    view.id
                }

                val constraintSet = ConstraintSet()

                constraintSet.clone(binding.clIndicators)

                // The chain runs across the parent's full width. Null weights are replaced per
                // view below, and chain style 0 is spread.
                constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, indicatorIds, null, 0)

                (0 until viewModel.pageCount).forEach {
                    constraintSet.connect(indicatorIds[it], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.connect(indicatorIds[it], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    // Each indicator is 5dp tall with width 0 (match constraint) and weight 1, so
                    // six indicators share the row equally. Every indicator after the first gets a
                    // 4dp left margin as the gap.
                    constraintSet.getConstraint(indicatorIds[it]).layout.mHeight = UiUtils.dpToPx(5)
                    constraintSet.getConstraint(indicatorIds[it]).layout.mWidth = 0
                    constraintSet.getConstraint(indicatorIds[it]).layout.horizontalWeight = 1.0f

                    if (it != 0) {
                        constraintSet.setMargin(indicatorIds[it], ConstraintSet.LEFT, UiUtils.dpToPx(4))
                    }
                }

                // Applied once, after every constraint is set, so the layout changes in a single
                // pass.
                constraintSet.applyTo(binding.clIndicators)
            }
        } ?: run {
            finish()
            AppController.showToast(resources.getString(R.string.data_error))
        }

        binding.toolbar.run {
            // The toolbar's navigation button closes through goBack(false), which is the
            // non-back-key path; menu clicks are consumed without any action.
            UiUtils.setupToolbar(this) {
                goBack(false)
            }

            setOnMenuItemClickListener {
                true
            }
        }

        onBackPressedDispatcher.addCallback(backPressedCallback)

        /* Event observers */
        viewModel.selectedArea.observe(this@ActivityEditProfile) {
            // A null area maps to page 0.
            showPage(this@ActivityEditProfile, it ?: 0)
        }

        viewModel.saveStatus.observe(this@ActivityEditProfile) {
            // Saved: step mode goes on to the next page, and after the last one (or outside step
            // mode) the screen closes with RESULT_OK. A failure shows the server's message.
            if (it == RequestStatus.SUCCESSFUL) {
                // With six pages, a save on pages 0 to 4 loads the next page, while a save on page
                // 5 (5 < 5 is false) ends the flow with RESULT_OK.
                if (viewModel.isBirthdayValid && viewModel.selectedIndex < viewModel.pageCount - 1) {
                    viewModel.loadOptions(viewModel.selectedIndex + 1)
                } else {
                    setResult(RESULT_OK)
                    goBack(false)
                }
            } else if (it != RequestStatus.LOADING) {
                // Any status other than success or loading counts as a failure.
                AppController.showToast(viewModel.errorMessage.value as String?)
            }
        }

        viewModel.selectedGender.observe(this@ActivityEditProfile) {
        }

        viewModel.nameStatus.observe(this@ActivityEditProfile) {
        }
    }

    // In step mode returns to the profile setting screen, otherwise closes this screen
    fun goBack(isFromBackKey: Boolean) {
        // In step mode the four flags go back out under the same extra keys they were read from,
        // so ActivityProfileSetting receives the same flow state, and this screen finishes.
        if (viewModel.isBirthdayValid) {
            val step = Intent(this@ActivityEditProfile, ActivityProfileSetting::class.java).apply {
                putExtra("IS_STEP_MODE", true)
                putExtra("IS_FROM_PREMIERE_CENTER", viewModel.isEmailValid)
                putExtra("IS_FROM_MEMBER_CENTER", viewModel.isMobileValid)
                putExtra("IS_FROM_COMMENT_HISTORY", viewModel.isAgreed)
            }
            startActivity(step)
            finish()
        } else {
            if (isFromBackKey) {
                // isFromBackKey picks which of the two UiUtils closing helpers runs.
                UiUtils.closeByBackKey(this@ActivityEditProfile)
            } else {
                UiUtils.closeByNavigation(this@ActivityEditProfile)
            }
        }
    }
}
