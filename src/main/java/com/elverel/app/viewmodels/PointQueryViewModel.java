/*
 * Holds a date range, by default from one month ago to now, and asks the repository for the
 * member's point records in it, reporting a loading status first.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import h8.PointQueryRepository;

import h9.BaseViewModel;

/**
 * 點數查詢 ViewModel
 */
public final class PointQueryViewModel extends BaseViewModel {
    public final PointQueryRepository repository;
    
    // Data 狀態
    public final Calendar startDate;
    public final Calendar endDate;
    public final MutableLiveData queryResult = new MutableLiveData();
    
    public PointQueryViewModel(PointQueryRepository repository) {
        super();
        this.repository = repository;
        
        // 初始化日期為今天
        startDate = Calendar.getInstance();
        // The references are final, so the range can change only by setting these Calendars in
        // place; Calendar.add clamps the day, so a start on the 31st lands on the last day of a
        // shorter month before.
        endDate = Calendar.getInstance();
        
        // 開始日期預設為一個月前
        startDate.add(Calendar.MONTH, -1);
    }

    /**
     * Asks for the member's point records from startDate to endDate: queryResult gets the records,
     * the status how the request went.
     */
    public final void query() {
        // Locale.US keeps the digits ASCII whatever the device language, and the yyyy-MM-dd
        // pattern drops the time of day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        setStatus(RequestStatus.LOADING);
        repository.getPoints(UserSession.getUserToken(), format.format(startDate.getTime()), format.format(endDate.getTime()),
                new ViewModelCallback(0, this));
    }
}
