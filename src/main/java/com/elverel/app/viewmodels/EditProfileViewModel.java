/*
 * Drives a paged profile editor and survey: it loads option lists from the server, keeps the
 * member's choices and submits the answers. Construction calls loadOptions to fetch seven option
 * groups in one request. loadAreas and loadCities fetch a single group for a chosen country or
 * area. All three set LOADING and hand the reply to a ViewModelCallback over this view model.
 * Answers are kept in surveyAnswers as one JSON property per question type; the set methods
 * replace them and submitProfile sends them whole. loadOptions(int) moves to a page, first
 * starting any area or city loads that page 0 needs.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.ProfileOption;
import common.UserSession;

import h8.MemberRepository;

import h9.AppViewModel;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import h9.NetworkAware;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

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
    /**
     * loadOptions(int) writes the current page number here through postSelectedArea, so observers
     * of this LiveData see page changes.
     */
    public final MutableLiveData<Integer> selectedArea;
    public final MutableLiveData selectedCity;
    public final MutableLiveData selectedGender;
    public final MutableLiveData saveStatus;
    public final MutableLiveData nameStatus;
    public final MutableLiveData cityStatus;
    public final MutableLiveData areaStatus;
    public final MutableLiveData errorMessage;
    public final MutableLiveData successEvent;
    /**
     * Holds the chosen country option once one is stored; the initial -1 is an Integer, not a
     * ProfileOption.
     */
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

    /**
     * Maps each question type to its answer: a number for a single choice, a string for text, or
     * an array of ints for several choices.
     */
    public final JsonObject surveyAnswers;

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
        this.selectedLevel = new MutableLiveData(-1);

        this.selectedMovieTypes = new ArrayList<>();
        this.selectedHobbies = new ArrayList<>();
        this.selectedTimes = new ArrayList<>();
        this.selectedFrequencies = new ArrayList<>();

        this.surveyAnswers = new JsonObject();

        // This call comes last, once every LiveData, list and the answer object exist.
        this.loadOptions();
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            this.loadOptions();
        }

    }

    // Set single choice answer
    public final void setSingleChoice(int optionId, String questionType) {
        JsonObject answers = this.surveyAnswers;
        if (answers.has(questionType)) {
            this.removeAnswer(questionType);
        }
        // For example, setSingleChoice(3, "gender") leaves {"gender": 3} and replaces whatever
        // that key held before.
        answers.addProperty(questionType, optionId);
    }

    // Set text answer
    public final void setTextAnswer(String questionType, String answer) {
        Intrinsics.checkNotNullParameter(answer, "answer");
        JsonObject answers = this.surveyAnswers;
        if (answers.has(questionType)) {
            this.removeAnswer(questionType);
        }
        // The answer is stored as a JSON string, with no trimming, and an empty answer is kept as
        // an empty string.
        answers.addProperty(questionType, answer);
    }

    // Set multi choice answer
    public final void setMultiChoice(String questionType, ArrayList optionIds) {
        JsonObject answers = this.surveyAnswers;
        if (answers.has(questionType)) {
            this.removeAnswer(questionType);
        }
        JsonArray list = new JsonArray();
        // The list must hold only Number elements: another type throws ClassCastException, and a
        // null element throws at intValue.
        Iterator iterator = optionIds.iterator();

        while (iterator.hasNext()) {
            Number optionId = (Number) iterator.next();
            // intValue truncates, so 2.7 is stored as 2; a list of 1 and 4 becomes the array [1,
            // 4].
            list.add(optionId.intValue());
        }

        // An empty list stores an empty array under the key; it does not remove the answer.
        answers.add(questionType, list);
    }

    // Load areas for a specific country
    public final void loadAreas(Integer countryId) {
        this.setStatus(RequestStatus.LOADING);
        String token = UserSession.getUserToken();
        String[] types = new String[]{"area"};
        // Only the area group is requested, filtered by the country id as text. String.valueOf
        // turns a null countryId into the text "null".
        MemberRepository.fetchOptions(this.memberRepository, token, types, null, String.valueOf(countryId), new ViewModelCallback(1, this), 4);
    }

    // Load cities for a specific area
    public final void loadCities(Integer areaId) {
        this.setStatus(RequestStatus.LOADING);
        String token = UserSession.getUserToken();
        String[] types = new String[]{"city"};
        // Here the area id fills the other filter slot. A null areaId is likewise sent as "null".
        MemberRepository.fetchOptions(this.memberRepository, token, types, String.valueOf(areaId), null, new ViewModelCallback(2, this), 8);
    }

    // Initial options loading
    public final void loadOptions() {
        this.setStatus(RequestStatus.LOADING);
        String token = UserSession.getUserToken();
        // All seven groups are fetched in one call, so they arrive together in one reply.
        String[] types = new String[]{"country", "profession", "movie_type", "hobby", "frequency", "time", "period"};
        MemberRepository.fetchOptions(this.memberRepository, token, types, null, null, new ViewModelCallback(0, this), 12);
    }

    // Remove a previously stored answer
    public final void removeAnswer(String questionType) {
        JsonObject answers = this.surveyAnswers;
        // Removing a key that is not there does nothing, and remove returns null.
        JsonElement removed = answers.remove(questionType);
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
        String token = UserSession.getUserToken();
        ViewModelCallback callback = new ViewModelCallback(4, this);
        // The whole surveyAnswers object is sent, so every answer stored so far goes out, not only
        // those changed since the last save.
        this.memberRepository.saveProfile(token, this.surveyAnswers, callback);
    }

    /** The page shown now (the last value of selectedArea that showPage took). */
    public int selectedIndex;
    /** The number of pages in step mode. */
    public int pageCount;
    /** Page 0's chosen area (of the country in selectedLevel) and gender id (-1: none). */
    public final MutableLiveData selectedDistrict = new MutableLiveData();
    public final MutableLiveData<Integer> selectedGenderId = new MutableLiveData<>(-1);
    /** Page 0's birthday as shown. */
    public final MutableLiveData<String> birthdayText = new MutableLiveData<>("年  /  月  /  日");
    /** Page 5's photo URL, nickname and introduction. */
    public String photoUrl;
    public String nickname;
    public String introduction;
    /** Option ids chosen on page 1 (professions) and page 4 (periods). */
    public final ArrayList<Integer> selectedProfessions = new ArrayList<>();
    public final ArrayList<Integer> selectedPeriods = new ArrayList<>();

    /** The option ids chosen on page 1 (professions), 2 (movie types) or 3 (hobbies). */
    public final ArrayList selectedOptions(int page) {
        // Any page other than 1 or 2 gets selectedHobbies, so pages 0 and 4 also receive that
        // list.
        return page == 1 ? selectedProfessions : page == 2 ? selectedMovieTypes : selectedHobbies;
    }

    /**
     * Shows this page, once its choices are in place: page 0 also loads the areas of the chosen
     * country and the cities of the chosen area.
     */
    public final void loadOptions(int page) {
        // Both checks need page 0 and a ProfileOption value. Because selectedLevel starts as -1,
        // no areas load until a country option has been stored.
        if (page == 0 && selectedLevel.getValue() instanceof ProfileOption) {
            loadAreas(((ProfileOption) selectedLevel.getValue()).getId());
        }
        if (page == 0 && selectedDistrict.getValue() instanceof ProfileOption) {
            // The area and city requests are sent one after the other without waiting for each
            // other, so either reply may come first.
            loadCities(((ProfileOption) selectedDistrict.getValue()).getId());
        }
        // This runs for every page, after any loads have started. For example, loadOptions(2)
        // loads nothing and sets selectedArea to 2.
        postSelectedArea(page);
    }
}
