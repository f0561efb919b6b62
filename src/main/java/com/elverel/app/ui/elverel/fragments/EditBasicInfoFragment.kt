/*
 * Edits the basic-information page. Each control starts from the activity-scoped
 * EditProfileViewModel and writes its choice straight back there, so choices survive moves between
 * pages. putAnswers later turns the chosen country, area, city and gender into answers. The place
 * groups cascade: choosing a country clears the area and city and loads areas, and choosing an
 * area clears the city and loads cities.
 */
package com.elverel.app.ui.elverel.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.elverel.app.R
import com.elverel.app.data.dataobjects.ProfileOption
import i8.FragmentEditPersonalDataBinding
import java.util.Calendar

/**
 * Page 0: gender, birthday, and where the member lives (country, then its areas, then the area's
 * cities, each list loaded from the server when the one above is chosen).
 */
class EditBasicInfoFragment : EditProfilePageFragment(0) {
    private lateinit var binding: FragmentEditPersonalDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_personal_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = viewModel
        // Only 1 and 2 check a button; any other stored value, null included, leaves both
        // unchecked.
        when (model.selectedGenderId.value) {
            GENDER_MALE -> binding.rbMale.isChecked = true
            GENDER_FEMALE -> binding.rbFemale.isChecked = true
        }
        // Any checked id other than rbMale is taken as female.
        binding.rgGender.setOnCheckedChangeListener { _, id ->
            model.selectedGenderId.value = if (id == R.id.rbMale) GENDER_MALE else GENDER_FEMALE
        }
        model.birthdayText.observe(viewLifecycleOwner) { binding.tvBirthday.text = it }
        binding.tvBirthday.setOnClickListener {
            val today = Calendar.getInstance()
            // The dialog opens twenty years before today. The picked day becomes midnight in the
            // device time zone, because clear() resets the time fields, and it is stored as epoch
            // milliseconds.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                val birthday = Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis
                // The answer holds the millisecond count as text; the text shown is formatted
                // separately below.
                model.setTextAnswer("birthday", birthday.toString())
                model.birthdayText.value = DateFormat.format("yyyy / MM / dd", birthday).toString()
            }, today.get(Calendar.YEAR) - 20, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }
        showChoices(binding.rgCountry, model.countries, { model.selectedLevel.value }) {
            model.selectedLevel.value = it
            // A new country makes the old area and city invalid, and the city list is emptied so
            // no city of the old area can still be chosen.
            model.selectedDistrict.value = null
            model.selectedCity.value = null
            model.cities.value = emptyList<ProfileOption>()
            model.loadAreas(it.id)
        }
        showChoices(binding.rgArea, model.areas, { model.selectedDistrict.value }) {
            model.selectedDistrict.value = it
            model.selectedCity.value = null
            model.loadCities(it.id)
        }
        showChoices(binding.rgCity, model.cities, { model.selectedCity.value }) { model.selectedCity.value = it }
        bindSave(binding.btnSave)
    }

    override fun putAnswers() {
        // Only selections that are ProfileOption become answers; null or any other value is
        // skipped.
        val model = viewModel
        (model.selectedLevel.value as? ProfileOption)?.let { model.setSingleChoice(it.id, "country") }
        (model.selectedDistrict.value as? ProfileOption)?.let { model.setSingleChoice(it.id, "area") }
        (model.selectedCity.value as? ProfileOption)?.let { model.setSingleChoice(it.id, "city") }
        // A gender id of 0 or less, or no gender, is left out of the answers.
        model.selectedGenderId.value?.takeIf { it > 0 }?.let { model.setSingleChoice(it, "gender") }
    }

    companion object {
        /**
         * Each id is both the value kept in selectedGenderId and the gender answer.
         */
        const val GENDER_MALE = 1
        const val GENDER_FEMALE = 2
    }
}
