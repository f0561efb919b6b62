/*
 * Is the base of the edit-profile pages. Every page reaches the same EditProfileViewModel, scoped
 * to the host activity, so the selections made on one page are there for the others and for the
 * save. Subclasses build their controls with showOptions (check boxes) or showChoices (radio
 * buttons) and read them back in putAnswers, which bindSave runs just before submitProfile.
 */
package com.elverel.app.ui.elverel.fragments

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.elverel.app.R
import com.elverel.app.data.dataobjects.ProfileOption
import com.elverel.app.viewmodels.EditProfileViewModel

/**
 * A page of ActivityEditProfile ([page] 0 to 5). Its options and the choices made so far are the
 * screen's EditProfileViewModel's; its button puts the page's answers in and saves them.
 */
abstract class EditProfilePageFragment(private val page: Int) : Fragment() {
    /**
     * Looked up on each access; the provider returns the same activity-scoped instance each time,
     * and requireActivity throws if the page is not attached.
     */
    protected val viewModel: EditProfileViewModel
        get() = ViewModelProvider(requireActivity())[EditProfileViewModel::class.java]

    /** Puts this page's choices into the view model's answers. */
    protected abstract fun putAnswers()

    /** The save button; in step mode it goes on to the next page ("done" on the last one). */
    protected fun bindSave(button: Button) {
        button.setText(when {
            // The label is chosen once, when the button is bound. While isBirthdayValid is false,
            // every page says save. Otherwise, with a pageCount of 6, pages 0 to 4 say next and
            // page 5 says done.
            !viewModel.isBirthdayValid -> R.string.profile_save
            page < viewModel.pageCount - 1 -> R.string.member_next
            else -> R.string.profile_done
        })
        button.setOnClickListener {
            // Answers go in first, so the submit sees this page's current choices.
            putAnswers()
            viewModel.submitProfile()
        }
    }

    /** One check box per option of [options], checked when its id is in [selected]. */
    @Suppress("UNCHECKED_CAST")
    protected fun showOptions(container: LinearLayout, options: LiveData<*>, selected: List<*>) {
        // Each new list rebuilds the boxes from scratch and reads selected again, so checks not
        // yet put into the answers are replaced by the stored selection.
        options.observe(viewLifecycleOwner) { list ->
            container.removeAllViews()
            (list as List<ProfileOption>?)?.forEach { option ->
                container.addView(CheckBox(requireContext()).apply {
                    text = option.text
                    // The tag holds the option id, which checkedIds reads back as an Int.
                    tag = option.id
                    isChecked = option.id in selected
                })
            }
        }
    }

    /** The ids of the checked options. */
    protected fun checkedIds(container: LinearLayout): ArrayList<Int> =
        ArrayList((0 until container.childCount).map { container.getChildAt(it) as CheckBox }.filter { it.isChecked }.map { it.tag as Int })

    /** One radio button per option of [options] (its id the option's), [selected] checked; [onChoose] gets a new choice. */
    @Suppress("UNCHECKED_CAST")
    protected fun showChoices(group: RadioGroup, options: LiveData<*>, selected: () -> Any?, onChoose: (ProfileOption) -> Unit) {
        options.observe(viewLifecycleOwner) { list ->
            group.setOnCheckedChangeListener(null)
            // The listener is removed first, so clearing and re-checking the group does not report
            // a choice to onChoose.
            group.removeAllViews()
            val choices = (list as List<ProfileOption>?).orEmpty()
            // The option id doubles as the view id, which group.check and the listener rely on.
            choices.forEach { option -> group.addView(RadioButton(requireContext()).apply { id = option.id; text = option.text }) }
            (selected() as? ProfileOption)?.let { if (choices.any { c -> c.id == it.id }) group.check(it.id) }
            // Only ids in the current list reach onChoose; the earlier selection is checked only
            // while it is still among the options.
            group.setOnCheckedChangeListener { _, id -> choices.firstOrNull { it.id == id }?.let(onChoose) }
        }
    }
}
