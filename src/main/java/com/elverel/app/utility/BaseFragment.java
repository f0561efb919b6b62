/*
 * Shared base for screens in the host's content_frame. It forwards resume and back-key events to
 * two abstract hooks, scales layouts to the device, and wraps fragment transactions so that
 * stacked screens can be added and popped. The host drives the hooks through setOnFragmentResume
 * and setOnKeyDownEvent.
 */
package com.elverel.app.utility;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elverel.app.GlobalParams;
import com.elverel.app.R;
import com.garsalix.Utility.ViewAdjuster;

/**
 * Base of the legacy screens shown in a host's content_frame. A screen opened with
 * changeAddFragment lies over the one below (which stays resumed) and goBackFragment takes it
 * away; the host then calls setOnFragmentResume on the screen on top so it can set the host's
 * title again, and passes the back key to setOnKeyDownEvent first.
 */
public abstract class BaseFragment extends Fragment {

	/** Sets the host's title and side button for this screen. */
	protected abstract void onFragmentResume();

	/** Returns true when the screen consumed the back key. */
	protected abstract boolean onFragmentKeyDown();

	/**
	 * Needed after a pop, because the screen underneath never left the resumed state, so its own
	 * onResume does not run again.
	 */
	public void setOnFragmentResume() {
		onFragmentResume();
	}

	public boolean setOnKeyDownEvent() {
		// False lets the host handle the back key itself.
		return onFragmentKeyDown();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after super.onResume, so the fragment is already resumed and attached when the hook
		// sets the host's title.
		onFragmentResume();
	}

	/** Scales the layout, drawn for a 640x1136 screen, to this screen (as MainActivity does). */
	protected void resetViewChild(View view) {
		if (view instanceof ViewGroup) {
			// GlobalParams must hold the device size before this runs; a view that is not a
			// ViewGroup is left unscaled.
			new ViewAdjuster(640, 1136, GlobalParams.SCREEN_WIDTH, GlobalParams.SCREEN_HEIGHT, true).resetViewChild(getActivity(), (ViewGroup) view);
			new ViewAdjuster().resetImageUnit(getActivity(), (ViewGroup) view);
		}
	}

	protected void showBaseToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/** Lays the screen over this one in content_frame; back takes it away again. */
	protected void changeAddFragment(Fragment fragment) {
		changeAddFragment(fragment, null);
	}

	/** The same, naming the back step (e.g. the new screen's title). */
	protected void changeAddFragment(Fragment fragment, String backStackName) {
		// Using add rather than replace keeps the lower screen's view in place beneath, and the
		// back step lets popBackStack remove only this screen.
		getParentFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack(backStackName).commit();
	}

	protected void goBackFragment() {
		getParentFragmentManager().popBackStack();
	}

	/** Puts the fragment in the container, in place of the one there, with no back step. */
	protected void changeTargetReplaceNonAddBackFragment(int containerId, Fragment fragment, int enterAnim, int exitAnim) {
		// Without addToBackStack, the back key does not bring the replaced fragment back.
		getParentFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim)
				.replace(containerId, fragment).commit();
	}

	/**
	 * getView is null before onCreateView returns and after the view is destroyed, and this line
	 * would then throw.
	 */
	protected void setBaseTextView(int id, String text) {
		((TextView) getView().findViewById(id)).setText(text);
	}

	/** Returned unshown; a button is added only when its listener is non-null. */
	protected AlertDialog.Builder showDefaultDialog(int iconResId, String title, String message, String charOK,
			DialogInterface.OnClickListener btnOK, String charCancel, DialogInterface.OnClickListener btnCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
		// A resource id of zero means no icon.
		if (iconResId > 0) {
			builder.setIcon(iconResId);
		}
		if (btnOK != null) {
			builder.setPositiveButton(charOK, btnOK);
		}
		if (btnCancel != null) {
			builder.setNegativeButton(charCancel, btnCancel);
		}
		return builder;
	}
}
