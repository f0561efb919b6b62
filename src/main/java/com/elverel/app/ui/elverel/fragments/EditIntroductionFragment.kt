/*
 * Edits the introduction page. The three text fields are filled from the shared view model when
 * the view is created, and on save their trimmed text becomes the photo_url, nick_name and
 * introduction answers.
 */
package com.elverel.app.ui.elverel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.elverel.app.R
import i8.FragmentEditIntroductionDataBinding

/** Page 5: the member's photo (its address), nickname and a few words of introduction. */
class EditIntroductionFragment : EditProfilePageFragment(5) {
    private lateinit var binding: FragmentEditIntroductionDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_introduction_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Filled once per view; later changes to the view model's values do not reach the fields.
        binding.etPhotoUrl.setText(viewModel.photoUrl)
        binding.etNickname.setText(viewModel.nickname)
        binding.etIntroduction.setText(viewModel.introduction)
        bindSave(binding.btnSave)
    }

    override fun putAnswers() {
        // Trimmed, so a field holding only spaces gives an empty answer.
        viewModel.setTextAnswer("photo_url", binding.etPhotoUrl.text.toString().trim())
        viewModel.setTextAnswer("nick_name", binding.etNickname.text.toString().trim())
        viewModel.setTextAnswer("introduction", binding.etIntroduction.text.toString().trim())
    }
}
