/*
 * Shows a payment error message taken from the BUNDLE_ERROR_MSG extra after URL-decoding it, and
 * finishes on back presses or toolbar menu taps.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import i8.ActivityPaymentErrorBinding;

import java.net.URLDecoder;

public final class ActivityPaymentError extends AppCompatActivity {
    public static final int DEFAULT_REQUEST = RESULT_CANCELED;

    public ActivityPaymentErrorBinding binding;
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        // URLDecoder.decode declares a checked UnsupportedEncodingException that onCreate cannot
        // declare, so every throwable is caught here and rethrown unchanged through sneakyThrow.
        try {
            super.onCreate(bundle);

            binding = ActivityPaymentErrorBinding.inflate(getLayoutInflater());
            binding.setLifecycleOwner(this);

            setContentView(binding.getRoot());

            // Get Bundle Params
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String errorMessage = extras.getString("BUNDLE_ERROR_MSG");
                // Decoding turns percent escapes and plus signs back into characters, so "a%20b+c"
                // is shown as "a b c".
                binding.txtErrorMessage.setText(URLDecoder.decode(errorMessage, "UTF-8"));
            }

            // Handle Menu Click
            binding.completeToolbar.setOnMenuItemClickListener(item -> {
                onBackPressed();
                return true;
            });

            binding.btnReTicket.setOnClickListener(new ViewClickAction(7, this));

            getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at runtime,
        // so the original throwable propagates as it is. The RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
