/*
 * Exposes the BONUSES argument from the saved state as LiveData for the point query result screen.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import h9.BaseViewModel;

/**
 * 點數查詢結果 ViewModel
 */
public final class PointQueryResultViewModel extends BaseViewModel {
    
    /**
     * Tied to the saved-state handle, so a value set here is kept there too.
     */
    public final MutableLiveData bonuses;
    
    public PointQueryResultViewModel(SavedStateHandle savedStateHandle) {
        super();
        
        // 從 SavedStateHandle 取得參數
        this.bonuses = savedStateHandle.getLiveData("BONUSES");
    }
}
