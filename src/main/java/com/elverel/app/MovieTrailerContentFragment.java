/*
 * Shows one movie's trailer page, built from a PlayDO passed in the fragment arguments, with the
 * movie's user comments listed below it. On create and on each resume, initialView fetches the
 * comments and sets a TrailerListAdapter. Row 0 of that list is a header with the thumbnail,
 * title, date and average grade, and every later row is one comment. Tapping the header's comment
 * label calls runCommentProcess, which makes sure the user is logged in and then fetches booking
 * records. RecordHandler then either opens MovieCommentFragment or shows a toast. mMovieCommentDO
 * is written by the fetch callback before the adapter exists, so the comment flow can read it.
 */
package com.elverel.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.FaceBookAdapter;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.MessageFormat;

/**
 * 電影預告與評論頁面
 */
public class MovieTrailerContentFragment extends BaseFragment {

	/**
	 * Root view from onCreateView. initialView finds the list under it, so onFragmentResume needs
	 * onCreateView to have run first.
	 */
	private View mViewParent;
	/**
	 * Callers must store a serializable PlayDO under this key, because initialView reads it back
	 * with getSerializable.
	 */
	public static final String BUNDLE_TRAILDER_DATA = "TRAILER_DATA";
	/**
	 * Holds the latest comment response. RecordHandler uses it to pass the average grade and
	 * reviewer count to MovieCommentFragment.
	 */
	private WebServiceDO.MovieCommentDO mMovieCommentDO = null;
	/**
	 * The host activity, cast in onAttach. The order button uses its menu handler, so attaching to
	 * any other activity type throws ClassCastException.
	 */
	private MovieMainActivityFragment mMainSlidingContent;
	/**
	 * Decides from the user's booking records whether this movie may be commented on. New records
	 * are checked before old ones, and the first record whose mgId matches settles the outcome and
	 * returns. Status "1" opens the comment form if isComment is "0", and otherwise shows an
	 * already-commented toast. Status "0" and "2" each show their own toast, and any other status
	 * returns silently.
	 */
	private class RecordHandler extends Handler {
		// 串接查詢是否有下單該電影，若有下單可跳入評論頁面Comment
		private String mMgId = null;
		public RecordHandler(String MgId){
			mMgId = MgId;
		}
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// A null result does nothing, so no toast appears.
			if (msg.obj != null) {
				WebServiceDO.FindBookingRecordDO wsdo = (WebServiceDO.FindBookingRecordDO) msg.obj;
				
				for (WebServiceDO.RecordDO recordDO : wsdo.data.newRecord) {
					if (recordDO.mgId != null && recordDO.mgId.equals(mMgId)) {
						if (recordDO.wvBookingStatus.equals("1")) {
							
							if (recordDO.isComment.equals("0")) {
								MovieCommentFragment fragment = new MovieCommentFragment();
								Bundle  bundle = new Bundle();
								// MovieCommentFragment receives the movie id, the average such as
								// "4.0", and the reviewer count as strings.
								bundle.putString("MOVIE_ID", mMgId);
								bundle.putString("MOVIE_GRADE", getTotalCommentGrade(mMovieCommentDO));
								bundle.putString("MOVIE_PEOPLE", String.valueOf(mMovieCommentDO.data.size()));
								fragment.setArguments(bundle);
								
								changeAddFragment(fragment);
								
							} else {
								showBaseToast("您已評論過");
							}
						} else if (recordDO.wvBookingStatus.equals("0")) {
							showBaseToast("你還在等什麼！趕快去取票看電影才可以回來評論喔~");
						} else if (recordDO.wvBookingStatus.equals("2")) {
							showBaseToast("是不是取消了要去看電影的約會~這樣不能進行評論喔!!");
						}
						return;
					}
				}
				// 檢查完訂票紀錄，若未訂購電影無法評論該電影
				for (WebServiceDO.RecordDO recordDO : wsdo.data.oldRecord) {
					// Uses the same status rules as the loop over new records, but a match here
					// counts only if no new record matched.
					if (recordDO.mgId != null && recordDO.mgId.equals(mMgId)) {
						if (recordDO.wvBookingStatus.equals("1")) {
							
							if (recordDO.isComment.equals("0")) {
								MovieCommentFragment fragment = new MovieCommentFragment();
								Bundle  bundle = new Bundle();
								bundle.putString("MOVIE_ID", mMgId);
								bundle.putString("MOVIE_GRADE", getTotalCommentGrade(mMovieCommentDO));
								bundle.putString("MOVIE_PEOPLE", String.valueOf(mMovieCommentDO.data.size()));
								fragment.setArguments(bundle);
								
								changeAddFragment(fragment);
								
							} else {
								showBaseToast("您已評論過");
							}
						} else if (recordDO.wvBookingStatus.equals("0")) {
							showBaseToast("你還在等什麼！趕快去取票看電影才可以回來評論喔~");
						} else if (recordDO.wvBookingStatus.equals("2")) {
							showBaseToast("是不是取消了要去看電影的約會~這樣不能進行評論喔!!");
						}
						return;
					}
				}
				// Reached only when neither list has a record for this movie.
				showBaseToast("還沒看過電影嗎? 快點訂票觀看！才可以和大家一起開心討論喔~");
			}
		}
	}
	/**
	 * Row 0 is the header; a comment at index i appears at row i + 1.
	 */
	private class TrailerListAdapter extends BaseAdapter {
		
		private WebServiceDO.PlayDO mPlayDO = null;
		
		public class MovieTrailerContentHolder {
			//block_movie_trailer_content
			public ImageView ivImg;
			public ImageView ivShare;
			public TextView tvDesc;
			public TextView tvDate;
			public TextView tvOrder;
			public TextView tvComment;
			public TextView tvUserGrade;
			public TextView tvUserNumber;
		}
		public class UserCommentHolder {
			//block_user_comment
			public TextView tvName;
			public TextView tvDesc;
			public TextView tvDate;
		}
		
		private WebServiceDO.MovieCommentDO mCommentDO = null;
		public TrailerListAdapter(WebServiceDO.PlayDO pdo, WebServiceDO.MovieCommentDO wsdo) {
			mPlayDO = pdo;
			mCommentDO = wsdo;
		}
		@Override
		public int getCount() {
			// For example, 3 comments give 4 rows, and a null response gives only the header row.
			return mCommentDO == null ? 1 : mCommentDO.data.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getItemViewType(int position) {
			// Two view types make ListView recycle header and comment rows separately, so the
			// getTag casts in getView always find the matching holder type.
			return position == 0 ? 0 : 1;
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(getItemViewType(position) == 0) {
				MovieTrailerContentHolder holder;
				if (convertView == null) {
					getActivity().getLayoutInflater();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.block_movie_trailer_content, null);
	
					holder = new MovieTrailerContentHolder();
					holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
					holder.ivShare = (ImageView) convertView.findViewById(R.id.ivShare);
					holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
					holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
					holder.tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
					holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
					holder.tvUserGrade = (TextView) convertView.findViewById(R.id.tvUserGrade);
					holder.tvUserNumber = (TextView) convertView.findViewById(R.id.tvUserNumber);
					resetViewChild(convertView);
					convertView.setTag(holder);
				} else {
					holder = (MovieTrailerContentHolder)convertView.getTag();
				}
				// MessageFormat fills the URL template's placeholder with the video id.
				UrlImageViewHelper.setUrlDrawable(holder.ivImg, MessageFormat.format(GlobalParams.URL_VIDEO_THUMBNAIL, mCommentDO.videoId), null, 604800000L); //one week
				
				holder.tvDesc.setText(mCommentDO.movieTitle);
				holder.tvDate.setText(mCommentDO.releaseDate);
				// With no comments, fixed zero texts are shown.
				if (mCommentDO.data.size() > 0) {
					holder.tvUserGrade.setText("平均分數：" + getTotalCommentGrade(mCommentDO) + "/5分");
					holder.tvUserNumber.setText("來自" + String.valueOf(mCommentDO.data.size()) + "位影評");
				} else {
					holder.tvUserGrade.setText("平均分數：0/5分");
					holder.tvUserNumber.setText("來自0位影評");
				}
				
				// Listeners are set again on every bind, so a recycled header acts on this
				// adapter's data.
				holder.ivImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try  
					    {  
					        // Tries an app that handles the vnd.youtube scheme first. If none is
					        // installed, startActivity throws ActivityNotFoundException and the
					        // web watch page opens instead.
					        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mCommentDO.videoId));  
					        startActivity(intent);  
					    }catch (ActivityNotFoundException ex)  
					    {  
					        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + mCommentDO.videoId));  
					        startActivity(intent);  
					    }  
					}
				});
				
				holder.tvOrder.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
		        		// Switches to the ticket section through the host activity's menu handler
		        		// instead of opening a fragment here.
		        		mMainSlidingContent.mMovieMenuHandler.sendEmptyMessage(MovieMenuListFragment.MOVIE_MENU_ID_TICKET);
					}
				});
				
				holder.ivShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shares a fixed message with the movie poster; a toast confirms when the
						// post completes.
						FaceBookAdapter fba = new FaceBookAdapter(getActivity());
						fba.postMessage(new BaseRequestListener() {
							@Override
							public void onComplete(String response, Object state) {
								showBaseToast("分享完成");
							}

						}, "http://www.ticketing.example/welcome.do", "EZ訂", "EZ訂電影，全國各大影城隨選隨訂，看電影不必等！", mCommentDO.poster, null);			
					}
				});
				holder.tvComment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the movie id from the arguments, the same id the comment fetch was
						// made with.
						runCommentProcess(mPlayDO.mgId);
						
					}
				});
			} else {
				UserCommentHolder holder;
				if (convertView == null) {
					getActivity().getLayoutInflater();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.block_user_comment, null);
	
					holder = new UserCommentHolder();
					holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
					holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
					holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
					resetViewChild(convertView);
					convertView.setTag(holder);
				} else {
					holder = (UserCommentHolder)convertView.getTag();
				}
				
				// The position - 1 offset skips the header row.
				holder.tvName.setText(mCommentDO.data.get(position - 1).userName);
				// Builds styled text: a grey label, the grade in large green type, then the grade
				// unit and the comment in grey.
				holder.tvDesc.setText(Html.fromHtml("<font color=\"#6A6A6A\">整體</font>"
						+ "<big><font color=\"#22D288\">" + mCommentDO.data.get(position - 1).grade + "</font></big>"
						+ "<font color=\"#6A6A6A\">分 " + mCommentDO.data.get(position - 1).comment + "</font>"));
				holder.tvDate.setText(mCommentDO.data.get(position - 1).createTime);
			}
			return convertView;
		}
	}
	
	@Override
	protected void onFragmentResume() {
		// Each resume rebuilds the list from a fresh comment request.
		initialView();
		
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
	
	/**
	 * Runs before onCreateView, so mMainSlidingContent is set before any header click can use it.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainSlidingContent = (MovieMainActivityFragment)activity; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		mViewParent = inflater.inflate(R.layout.fragment_movie_trailer_content, null);
		
		// Called before initialView, so the root has been passed through resetViewChild before
		// listeners are attached.
		resetViewChild(mViewParent);
		
		initialView();
		
		return mViewParent;
	}
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them;
	 * newInstance adds no arguments, so callers must set them.
	 */
	public MovieTrailerContentFragment() {
		// Required empty public constructor
	}
	public static MovieTrailerContentFragment newInstance() {
		MovieTrailerContentFragment fragment = new MovieTrailerContentFragment();
		return fragment;
	}
	
	private void initialView() {

		// Returning true consumes every touch that reaches the root, so touches do not pass on to
		// views beneath this fragment.
		mViewParent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {

				return true;
			}

		});
		
		
		final ListView lvContent = (ListView) mViewParent.findViewById(R.id.lvContent);

		// getArguments must be non-null and hold a PlayDO, or this line throws.
		final WebServiceDO.PlayDO pdo = (WebServiceDO.PlayDO) getArguments().getSerializable(BUNDLE_TRAILDER_DATA);
		
		// Asynchronous call. The adapter is set only when a non-null response arrives, so a failed
		// request leaves the list as it was.
		new WebServiceFunc().getFindMovieComment(getActivity(), new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				if (msg.obj != null) {
					mMovieCommentDO = (WebServiceDO.MovieCommentDO)msg.obj;
					lvContent.setAdapter(new TrailerListAdapter(pdo, mMovieCommentDO));
					lvContent.invalidate();
				}
			}
		}, pdo.mgId);
		
	}
	
	private void getMovieComment(View v, WebServiceDO.PlayDO pdo) {
		
	}
	/**
	 * Without a login id (null or empty), opens LoginMainFragment with a handler that calls this
	 * method again on any message. Once an id exists, it requests that user's booking records, and
	 * RecordHandler checks them against mgId.
	 */
	private void runCommentProcess(final String mgId) {
		ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
		if (rsm.getLoginId() == null || rsm.getLoginId().equals("")) {
			LoginMainFragment fragment = new LoginMainFragment();
			fragment.setLoginHandler(new Handler(){
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					runCommentProcess(mgId);
				}
			});
			changeAddFragment(fragment);
		} else {
			new WebServiceFunc().findBookingRecord(getActivity(), new RecordHandler(mgId), rsm.getLoginId());
		}
	}
	/**
	 * Averages the grades to one decimal place, for example "4", "5" and "3" give 12 / 3 = "4.0".
	 * Each grade must parse as a double, or parseDouble throws. An empty list gives "0.0". The
	 * format uses the default locale, so the decimal separator can vary.
	 */
	private String getTotalCommentGrade(WebServiceDO.MovieCommentDO wsdo) {
		double dGrade = 0;
		for (WebServiceDO.CommentDO cdo : wsdo.data) {
			dGrade += Double.parseDouble(cdo.grade);
		}
		
		return String.format("%.1f", wsdo.data.size() == 0 ? 0 : dGrade / wsdo.data.size());
	}
}
