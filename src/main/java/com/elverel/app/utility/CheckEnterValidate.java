/*
 * Static checks for the legacy forms' EditTexts. Each shows a short toast and returns false on
 * failure, so they can be chained with && to stop at the first failed field.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

/** Form checks of the legacy screens: each shows its message and returns false when the check fails. */
public class CheckEnterValidate {
	public static boolean checkEditTextIsNotEmptyWithMessage(Context context, EditText et, String message) {
		// The text is trimmed first, so a field holding only spaces counts as empty.
		if (et.getText().toString().trim().length() == 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean checkEditTextPasswordIsMatchConfrimPassword(Context context, EditText etPassword,
			EditText etConfirmPassword, String message) {
		// The two texts are compared exactly, without trimming and with case mattering.
		if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static boolean checkEditTextIsMail(Context context, EditText et) {
		// The text is trimmed before it is matched against Android's built-in email pattern, and
		// the toast text is fixed.
		if (!Patterns.EMAIL_ADDRESS.matcher(et.getText().toString().trim()).matches()) {
			Toast.makeText(context, "Email格式不正確", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
