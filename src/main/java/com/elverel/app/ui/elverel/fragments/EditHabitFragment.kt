/*
 * Shows the habit page's three option lists as check boxes, each checked from its own selection
 * list in the shared view model. On save, putAnswers reads back the checked ids of each list and
 * sets them as the frequency, time and period answers.
 */
package com.elverel.app.ui.elverel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.elverel.app.R
import i8.FragmentEditHabitDataBinding

/** Page 4: how often, at what time of day and in which period the member goes to the movies. */
class EditHabitFragment : EditProfilePageFragment(4) {
    private lateinit var binding: FragmentEditHabitDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_habit_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showOptions(binding.llFrequency, viewModel.frequencies, viewModel.selectedFrequencies)
        showOptions(binding.llTime, viewModel.times, viewModel.selectedTimes)
        showOptions(binding.llPeriod, viewModel.periods, viewModel.selectedPeriods)
        bindSave(binding.btnSave)
    }

    override fun putAnswers() {
        // checkedIds reads only the boxes on screen, so an option list that has not arrived yet
        // gives no ids.
        viewModel.setMultiChoice("frequency", checkedIds(binding.llFrequency))
        viewModel.setMultiChoice("time", checkedIds(binding.llTime))
        viewModel.setMultiChoice("period", checkedIds(binding.llPeriod))
    }
}
