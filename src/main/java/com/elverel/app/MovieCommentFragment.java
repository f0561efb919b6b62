/*
 * Lets the user score a movie on four star bars and pick or type a short comment, then posts both
 * to the web service. The argument bundle supplies the average grade, the number of raters and the
 * movie ID. initialView reads it directly, so it must be set before the view is created, which
 * newInstance alone does not do. Confirm builds the comment text from the radio selection and
 * sends it with the login ID from ReadStoreManager. mCommentHandler then reports the result and
 * leaves the screen on success.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

public class MovieCommentFragment extends BaseFragment {

	/**
	 * Argument keys whose values are read as strings. MOVIE_PEOPLE must be present, because
	 * initialView calls equals on it.
	 */
	public static final String MOVIE_GRADE = "MOVIE_GRADE";
	public static final String MOVIE_PEOPLE = "MOVIE_PEOPLE";
	public static final String MOVIE_ID = "MOVIE_ID";

	private Activity mMainContent;

	public static MovieCommentFragment newInstance() {
		MovieCommentFragment fragment = new MovieCommentFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Kept as a plain Activity, unlike the other screens, so onFragmentResume checks the type
		// before setting the title.
		mMainContent = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_movie_comment, null);
		initialView(view);
		resetViewChild(view);
		return view;
	}

	private void initialView(View v) {
		// 取得由上一頁傳來的Bundle
		final Bundle bundle = getArguments();

		LinearLayout llTotalComment = ((LinearLayout) v
				.findViewById(R.id.llTotalComment));
		// The rater count is compared as text. Exactly "0" hides the summary block, while "00" or
		// any other string shows it.
		if (bundle.getString(MOVIE_PEOPLE).equals("0")) {
			llTotalComment.setVisibility(View.GONE);
		} else {
			llTotalComment.setVisibility(View.VISIBLE);
		}

		((TextView) v.findViewById(R.id.tvTotalGrade)).setText(bundle
				.getString(MOVIE_GRADE));
		((TextView) v.findViewById(R.id.tvTotalPeople)).setText("評分來自"
				+ bundle.getString(MOVIE_PEOPLE) + "位網友之評價");
		
		final TextView tvGrade1 = ((TextView) v.findViewById(R.id.tvGrade1));
		final TextView tvGrade2 = ((TextView) v.findViewById(R.id.tvGrade2));
		final TextView tvGrade3 = ((TextView) v.findViewById(R.id.tvGrade3));
		final TextView tvGrade4 = ((TextView) v.findViewById(R.id.tvGrade4));
		
		final RatingBar rbGrade1 = ((RatingBar) v.findViewById(R.id.rbGrade1));
		final RatingBar rbGrade2 = ((RatingBar) v.findViewById(R.id.rbGrade2));
		final RatingBar rbGrade3 = ((RatingBar) v.findViewById(R.id.rbGrade3));
		final RatingBar rbGrade4 = ((RatingBar) v.findViewById(R.id.rbGrade4));
		
		// Each bar mirrors its value into the matching label with no decimals; the formatter
		// rounds half up, so 2.5 shows "3". A bar never stays below one star: a change to 0 first
		// writes "0", then setRating(1.0f) fires this listener again and overwrites the label with
		// "1".
		rbGrade1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				tvGrade1.setText(String.format("%.0f",rating));
				if (rating < 1.0f) {
					ratingBar.setRating(1.0f);
				}
			}
		});
		rbGrade2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				tvGrade2.setText(String.format("%.0f",rating));
				if (rating < 1.0f) {
					ratingBar.setRating(1.0f);
				}
			}
		});
		rbGrade3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				tvGrade3.setText(String.format("%.0f",rating));
				if (rating < 1.0f) {
					ratingBar.setRating(1.0f);
				}
			}
		});
		rbGrade4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				tvGrade4.setText(String.format("%.0f",rating));
				if (rating < 1.0f) {
					ratingBar.setRating(1.0f);
				}
			}
		});

		final RadioGroup rgGrade = (RadioGroup) v.findViewById(R.id.rgGrade);
		final EditText etUserComment = (EditText) v.findViewById(R.id.etUserComment);
		// Only the last option enables the free-text box, and picking any preset disables it. Text
		// typed earlier stays in the box but is sent only while the last option is checked.
		rgGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.radio3: {
					etUserComment.setEnabled(true);
					break;
				}
				default: {
					etUserComment.setEnabled(false);
					break;
				}
				}
			}
		});

		Button btnConfirm = (Button) v.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ReadStoreManager rsm = ReadStoreManager
						.getInstance(getActivity());
				Bundle bundle = getArguments();
				String strUserComment = null;

				// With nothing checked the id is -1, which matches no case. strUserComment then
				// stays null and the toast below replaces the request.
				switch (rgGrade.getCheckedRadioButtonId()) {
				// Preset options send their own label text as the comment.
				case R.id.radio0: {
					RadioButton rb = (RadioButton) rgGrade
							.findViewById(R.id.radio0);
					strUserComment = rb.getText().toString();
					break;
				}
				case R.id.radio1: {
					RadioButton rb = (RadioButton) rgGrade
							.findViewById(R.id.radio1);
					strUserComment = rb.getText().toString();
					break;
				}
				case R.id.radio2: {
					RadioButton rb = (RadioButton) rgGrade
							.findViewById(R.id.radio2);
					strUserComment = rb.getText().toString();
					break;
				}
				case R.id.radio3: {
					strUserComment = etUserComment.getText().toString();
				}
				}
				// An empty free-text box is treated like no selection.
				if (strUserComment != null && !strUserComment.equals("")) {
					// Ratings are sent as float strings, so four stars becomes "4.0". The movie ID
					// is read again from the arguments here.
					new WebServiceFunc().sendUserComment(getActivity(),
							mCommentHandler, rsm.getLoginId(),
							bundle.getString(MOVIE_ID), String.valueOf(rbGrade1.getRating()),
							String.valueOf(rbGrade2.getRating()), 
							String.valueOf(rbGrade3.getRating()),
							String.valueOf(rbGrade4.getRating()),
							strUserComment);
				}else{
					showBaseToast("您尚未填寫其他評論");
				}
			}
		});
	}

	private Handler mCommentHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// A null payload gives no feedback at all.
			if (msg.obj != null) {
				WebServiceDO.BaseDO wsdo = (WebServiceDO.BaseDO) msg.obj;
				// Only return code "0" counts as success. A missing code or any other value shows
				// the server's errorMsg and keeps the screen open for another try.
				if (wsdo.returnCode != null && wsdo.returnCode.equals("0")) {
					showBaseToast("評論成功");
					goBackFragment();
				} else {
					showBaseToast(wsdo.errorMsg);
				}
			}
		}
	};

	protected void onFragmentResume() {
		if (mMainContent instanceof MovieMainActivityFragment) {
			// 設定標題
			mMainContent.setTitle("電影評論");
		}
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
}
