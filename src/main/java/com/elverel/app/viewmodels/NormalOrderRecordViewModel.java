package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import util.DateFormatter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class NormalOrderRecordViewModel extends ViewModel {

  public static final ArrayList<String> orderStatusTitles =
      CollectionsKt.arrayListOf("已訂購", "已取消");

  public final MutableLiveData<String> orderStatus;
  public final MutableLiveData<String> recordTabTitles;
  public final MutableLiveData<Boolean> recordStatusLiveData;

  public NormalOrderRecordViewModel(final SavedStateHandle savedStateHandle) {
    super();
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    orderStatus = savedStateHandle.getLiveData("status");
    // recordTabTitles gets its value once, at construction, from DateFormatter.getDefaultItem of
    // the shared status titles, and it does not follow orderStatus.
    recordTabTitles = new MutableLiveData<>(DateFormatter.getDefaultItem(
        NormalOrderRecordViewModel.orderStatusTitles));
    recordStatusLiveData = new MutableLiveData<>();
  }
}
