package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.internal.measurement.g6_2;

import h8.MemberRepository;

import h9.AppViewModel;
import h9.OptionsCallback;
import h9.NetworkAware;

import hf.IntegerList;
import hf.SurveyAnswer;
import hf.SurveyAnswers;

import java.util.ArrayList;
import java.util.Iterator;

import ke.a_2;

import ue.AppServices;
import kotlin.jvm.internal.Intrinsics;

/**
 * Edits the member profile and survey answers. Option lists load on creation and again when the
 * network returns.
 */
public final class EditProfileViewModel extends AppViewModel implements NetworkAware {
    public final MemberRepository memberRepository;
    public final MutableLiveData countries;
    public final MutableLiveData professions;
    public final MutableLiveData movieTypes;
    public final MutableLiveData hobbies;
    public final MutableLiveData frequencies;
    public final MutableLiveData times;
    public final MutableLiveData periods;
    public final MutableLiveData areas;
    public final MutableLiveData cities;
    public final MutableLiveData selectedArea;
    public final MutableLiveData selectedCity;
    public final MutableLiveData selectedGender;
    public final MutableLiveData saveStatus;
    public final MutableLiveData nameStatus;
    public final MutableLiveData cityStatus;
    public final MutableLiveData areaStatus;
    public final MutableLiveData errorMessage;
    public final MutableLiveData successEvent;
    public final MutableLiveData selectedLevel;

    public final ArrayList selectedMovieTypes;
    public final ArrayList selectedHobbies;
    public final ArrayList selectedTimes;
    public final ArrayList selectedFrequencies;

    public int countryId;
    public boolean isSaving;
    public boolean isBirthdayValid;
    public boolean isEmailValid;
    public boolean isMobileValid;
    public boolean isAgreed;

    public String birthday;
    public String mobile;
    public String emailAddress;
    public int cityId;

    public final SurveyAnswers surveyAnswers;

    public EditProfileViewModel(Application application, MemberRepository memberRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(memberRepository, "repository");
        this.memberRepository = memberRepository;
        this.countries = new MutableLiveData();
        this.professions = new MutableLiveData();
        this.movieTypes = new MutableLiveData();
        this.hobbies = new MutableLiveData();
        this.frequencies = new MutableLiveData();
        this.times = new MutableLiveData();
        this.periods = new MutableLiveData();
        this.areas = new MutableLiveData();
        this.cities = new MutableLiveData();
        this.selectedArea = new MutableLiveData();
        this.selectedCity = new MutableLiveData();
        this.selectedGender = new MutableLiveData();
        this.saveStatus = new MutableLiveData();
        this.nameStatus = new MutableLiveData();
        this.cityStatus = new MutableLiveData();
        this.areaStatus = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
        this.successEvent = new MutableLiveData();
        // Holds -1 until a level is chosen, so observers always get a value.
        this.selectedLevel = new MutableLiveData(-1);

        this.selectedMovieTypes = new ArrayList<>();
        this.selectedHobbies = new ArrayList<>();
        this.selectedTimes = new ArrayList<>();
        this.selectedFrequencies = new ArrayList<>();

        this.surveyAnswers = new SurveyAnswers();

        // Runs after every holder is created, because loading starts immediately.
        this.loadOptions();
    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        if (connected) {
            this.loadOptions();
        }

    }

    // Set single choice answer
    public final void setSingleChoice(int optionId, String questionType) {
        SurveyAnswers answers = this.surveyAnswers;
        // Any earlier answer for this question type is dropped before the new one is stored.
        if (answers.entries.containsKey(questionType)) {
            this.removeAnswer(questionType);
        }
        answers.putChoice(questionType, optionId);
    }

    // Set text answer
    public final void setTextAnswer(String questionType, String answer) {
        a_2.p("answer", answer);
        SurveyAnswers answers = this.surveyAnswers;
        if (answers.entries.containsKey(questionType)) {
            this.removeAnswer(questionType);
        }
        answers.putText(questionType, answer);
    }

    // Set multi choice answer
    public final void setMultiChoice(String questionType, ArrayList optionIds) {
        SurveyAnswers answers = this.surveyAnswers;
        if (answers.entries.containsKey(questionType)) {
            this.removeAnswer(questionType);
        }
        // Each element is cast to Number, so a non-numeric element throws ClassCastException.
        // intValue truncates, so 3.7 is stored as 3.
        IntegerList list = new IntegerList();
        Iterator iterator = optionIds.iterator();

        while (iterator.hasNext()) {
            Number optionId = (Number) iterator.next();
            list.add(optionId.intValue());
        }

        answers.putMultiChoice(questionType, list);
    }

    // Load areas for a specific country
    public final void loadAreas(Integer countryId) {
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        // Asks only for "area" options, filtered by country. A null countryId is sent as the text
        // "null" by String.valueOf.
        String[] types = new String[]{"area"};
        MemberRepository.fetchOptions(this.memberRepository, token, types, null, String.valueOf(countryId), new OptionsCallback(this, 1), 4);
    }

    // Load cities for a specific area
    public final void loadCities(Integer areaId) {
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        String[] types = new String[]{"city"};
        // Asks only for "city" options, filtered by area. The area id goes in the slot before the
        // one loadAreas fills, and a null areaId becomes "null".
        MemberRepository.fetchOptions(this.memberRepository, token, types, String.valueOf(areaId), null, new OptionsCallback(this, 2), 8);
    }

    // Initial options loading
    public final void loadOptions() {
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        // Fetches all seven base option lists in one call. Areas and cities are fetched separately
        // by loadAreas and loadCities.
        String[] types = new String[]{"country", "profession", "movie_type", "hobby", "frequency", "time", "period"};
        MemberRepository.fetchOptions(this.memberRepository, token, types, null, null, new OptionsCallback(this, 0), 12);
    }

    // Remove a previously stored answer
    public final void removeAnswer(String questionType) {
        SurveyAnswers answers = this.surveyAnswers;
        SurveyAnswer removed = (SurveyAnswer) answers.entries.remove(questionType);
    }

    public final void postSelectedArea(int areaId) {
        this.selectedArea.setValue(areaId);
    }

    public final void postGender(boolean isMale) {
        this.selectedGender.setValue(isMale);
    }

    public final void submitProfile() {
        this.isSaving = false;
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        OptionsCallback callback = new OptionsCallback(this, 4);
        // Sends the whole surveyAnswers object as built up by the set and remove methods above.
        this.memberRepository.saveProfile(token, this.surveyAnswers, callback);
    }
}
