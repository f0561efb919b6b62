/*
 * Maps an entered account to its error text. Null, or a value that after trimming is 09 followed
 * by eight digits, gives ""; a nine-digit entry, for example, gets the message.
 */
package com.elverel.app.ui.elverel.fragments;

import androidx.arch.core.util.Function;

/** Mappings from a screen's input to what the screen shows for it. */
public final class FragmentMappers {
    private FragmentMappers() {
    }

    /** The error shown for an account (a mobile phone, 09 and eight digits): "" when it is right. */
    public static final Function<Object, String> ACCOUNT_ERROR_TEXT = account ->
            account == null || String.valueOf(account).trim().matches("09\\d{8}") ? "" : "請輸入 09 開頭的 10 碼手機號碼";
}
