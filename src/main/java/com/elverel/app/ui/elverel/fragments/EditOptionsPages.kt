/*
 * Holds three profile pages that differ only in layout, option list and answer key: professions,
 * movie types and hobbies. Each shows its options as check boxes through showOptions, checked from
 * the view model's selections for its page number. On save, each turns its checked ids into one
 * multi-choice answer.
 */
package com.elverel.app.ui.elverel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.elverel.app.R
import i8.FragmentEditHobbyDataBinding
import i8.FragmentEditPreferTypeDataBinding
import i8.FragmentEditProfessionDataBinding

/** Page 1: the member's professions (several may be chosen). */
class EditInterestFragment : EditProfilePageFragment(1) {
    /**
     * Set in onCreateView; onViewCreated and putAnswers rely on it being set first.
     */
    private lateinit var binding: FragmentEditProfessionDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profession_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The number passed to selectedOptions matches the page given to the superclass; keep the
        // two equal if pages are renumbered.
        showOptions(binding.llOptions, viewModel.professions, viewModel.selectedOptions(1))
        bindSave(binding.btnSave)
    }

    /**
     * Only boxes on screen count, so an option list that is still loading gives an empty answer.
     */
    override fun putAnswers() = viewModel.setMultiChoice("profession", checkedIds(binding.llOptions))
}

/** Page 2: the movie types the member prefers. */
class EditPreferenceFragment : EditProfilePageFragment(2) {
    private lateinit var binding: FragmentEditPreferTypeDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_prefer_type_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Selections come from page 2, the same number passed to the superclass.
        showOptions(binding.llOptions, viewModel.movieTypes, viewModel.selectedOptions(2))
        bindSave(binding.btnSave)
    }

    override fun putAnswers() = viewModel.setMultiChoice("movie_type", checkedIds(binding.llOptions))
}

/** Page 3: the member's hobbies. */
class EditFavoriteFragment : EditProfilePageFragment(3) {
    private lateinit var binding: FragmentEditHobbyDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_hobby_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Selections come from page 3, the same number passed to the superclass.
        showOptions(binding.llOptions, viewModel.hobbies, viewModel.selectedOptions(3))
        bindSave(binding.btnSave)
    }

    override fun putAnswers() = viewModel.setMultiChoice("hobby", checkedIds(binding.llOptions))
}
