/*
 * Holds the two tab labels of the premiere records screen, the chosen tab index and the status
 * argument from the saved state.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import util.DateFormatter;

/**
 * 首映會紀錄 ViewModel
 * 
 * 功能：
 * - 顯示首映紀錄的 Tabs（已報名/已失效）
 */
public final class PremiereOrderRecordViewModel extends ViewModel {

    /**
     * Static, so every instance shares this one list.
     */
    public static final ArrayList tabNames = CollectionsKt.arrayListOf("已報名", "已失效");

    // 參數（LiveData）
    public final MutableLiveData status;

    public final MutableLiveData tabs = new MutableLiveData(DateFormatter.toList(tabNames));
    /**
     * Has no value until a tab index is set.
     */
    public final MutableLiveData tabIndex = new MutableLiveData();

    public PremiereOrderRecordViewModel(SavedStateHandle savedStateHandle) {
        super();
        this.status = savedStateHandle.getLiveData("status");
    }
}
