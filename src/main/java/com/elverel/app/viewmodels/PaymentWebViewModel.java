/*
 * Keeps the payment page address from the saved state and the query parameters it carries, minus
 * the fixed ones, and passes them with a name to AppController.logFirebaseEvent.
 */
package com.elverel.app.viewmodels;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;

import h9.BaseViewModel;

import java.util.Set;


/**
 * 付款網頁 ViewModel
 */
public final class PaymentWebViewModel extends BaseViewModel {
    
    public final String loadUrl;     // 完整的付款網址
    public final Bundle urlParams;   // URL 參數
    
    public PaymentWebViewModel(SavedStateHandle savedStateHandle) {
        super();
        loadUrl = savedStateHandle.get("LOAD_URL");
        
        // 解析 URL 中的參數
        urlParams = new Bundle();
        // With no LOAD_URL the bundle stays empty.
        if (loadUrl != null) {
            Uri uri = Uri.parse(loadUrl);
            Set<String> args = uri.getQueryParameterNames();
            // Each name comes once, and for a repeated key getQueryParameter gives the first
            // value: "?order=A1&order=B2" yields order=A1, and "?step=2&id=7" yields id=7 alone.
            for (String key : args) {
                // 排除固定參數
                if (!key.equals("pages") && !key.equals("version") && !key.equals("step")
                        && !key.equals("userid") && !key.equals("action")) {
                    urlParams.putString(key, uri.getQueryParameter(key));
                }
            }
        }
    }
    
    /**
     * 以 URL 參數與指定名稱呼叫 AppServices
     */
    public final void openWithParams(String webUrlDefault) {
        AppController.getInstance().logFirebaseEvent(urlParams, webUrlDefault);
    }
}
