/*
 * Seat-selection screen: onCreate copies the ticket count, session and movie from the launching
 * intent into SelectSeatViewModel, asks it to load the seat map, and observes its status and
 * seat-map LiveData. createSeatView turns each seat cell into a TextView styled by its state and
 * records already-selected seats in selectedSeats and selectedSeatViews. bookSeats posts the
 * chosen seat list with ids taken from the loaded seat map. buildPaymentUrl reads the same seat
 * map, the session and the selected views' tags to build the payment page URL, which
 * openPaymentWeb opens through paymentLauncher. bookSeats and buildPaymentUrl read getSeatMap()
 * and session, so they depend on onCreate having filled the view model and on the seat map having
 * loaded.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.BookingData;
import com.elverel.app.data.dataobjects.BookingInfo;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.data.dataobjects.SeatData;
import com.elverel.app.data.dataobjects.SeatTable;
import com.elverel.app.data.dataobjects.Session;
import com.elverel.app.viewmodels.SelectSeatViewModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import network.Callbacks;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import i8.ActivitySelectSeatBinding2;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import util.DateFormatter;
import common.UserSession;
import com.google.gson.JsonObject;
import u.ResultMapper;
import com.elverel.app.api.ApiConfig;
import kotlin.jvm.internal.Reflection;

public final class ActivitySelectSeat extends BaseActivity {
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Inflated in onCreate; updateMagnifier and all view setup dereference it, so they cannot run
     * before onCreate.
     */
    public ActivitySelectSeatBinding2 binding;
    /**
     * Nothing is created until the first getValue(); getViewModel() is called again at each use
     * instead of being cached, and ViewModelLazy returns the same instance every time.
     */
    public final ViewModelLazy viewModel;
    /**
     * Integer division of the screen width, e.g. 1080 / 16 gives 67 px, with the remainder
     * dropped.
     */
    public final int seatSize;
    /**
     * Filled in pairs by createSeatView, so index i in both lists is the same seat;
     * buildPaymentUrl walks the view list in this order.
     */
    public final ArrayList selectedSeats;
    public final ArrayList selectedSeatViews;
    /**
     * Starts empty; buildPaymentUrl either trims one trailing comma from it or rewrites its
     * separators, depending on the seat map version.
     */
    public String selectedSeatNames;
    /**
     * Starts empty; every payment URL passes it through trimTrailingComma.
     */
    public String seatsInfo;
    /**
     * Row and column of the first already-selected seat seen by createSeatView; 0 in both fields
     * means not yet set.
     */
    public int firstSeatRow;
    public int firstSeatColumn;

    public float zoomLevel;
    public float touchX;
    public float touchY;
    public float startX;
    public float startY;
    public int scrollX;
    public int scrollY;

    public final ActivityResultLauncher loginLauncher;
    public final ActivityResultLauncher paymentLauncher;
    public final SlideBackCallback backPressedCallback;

    public ActivitySelectSeat() {
        super(0);

        // The producers are only stored here; the view model is built lazily on the first
        // getViewModel() call.
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 26);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SelectSeatViewModel.class), new ViewModelProducer(this, 27), factoryProducer);
        this.selectedSeats = new ArrayList();
        this.selectedSeatViews = new ArrayList();
        Typeface typeFace = AppController.fontTypeface;
        this.seatSize = AppController.getInstance().getScreenWidth() / 16;
        this.selectedSeatNames = "";
        this.seatsInfo = "";

        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why both are created in the constructor, each with its own SeatResultCallback.
        StartActivityForResult loginContract = new StartActivityForResult();
        this.loginLauncher = this.registerForActivityResult(loginContract, new SeatResultCallback(this, 0));

        StartActivityForResult paymentContract = new StartActivityForResult();
        this.paymentLauncher = this.registerForActivityResult(paymentContract, new SeatResultCallback(this, 1));

        this.backPressedCallback = new SlideBackCallback(this);
    }

    /**
     * Builds the booking JSON from the session, movie, seat map transaction and hall/area ids plus
     * the caller's seat list with one trailing comma removed, then posts it asynchronously.
     */
    public final void bookSeats(String selectedSeats) {
        String sessionId = getViewModel().session.getId();
        String transactionId = getViewModel().getSeatMap().getTransactionId();
        String seatIndexList = trimTrailingComma(selectedSeats);
        BookingInfo bookingInfo = getViewModel().getSeatMap().getBookingInfo();
        String cinemaId = bookingInfo.getCinemaId();
        String movieId = getViewModel().movie.getId();
        String cinemaTransId = getViewModel().getSeatMap().getCinemaTransId();
        SeatData seatData = getViewModel().getSeatMap().getSeatData();
        String hallId = seatData.getHallId();
        SeatData seatData1 = getViewModel().getSeatMap().getSeatData();
        String areaNum = seatData1.getAreaNum();
        SeatData seatData2 = getViewModel().getSeatMap().getSeatData();
        String areaCategoryCode = seatData2.getAreaCategoryCode();

        BookingData data = new BookingData(sessionId, transactionId, seatIndexList, cinemaId, movieId,
                cinemaTransId, hallId, areaNum, areaCategoryCode);

        SelectSeatViewModel viewModel = getViewModel();
        // Status becomes LOADING before the request is sent, so observers of the status LiveData
        // see the change before any response arrives.
        viewModel.setStatus(RequestStatus.LOADING);
        ViewModelCallback viewModelCallback = new ViewModelCallback(0, viewModel);
        // The response reaches the view model through ViewModelCallback, wrapped in ResultMapper
        // and then in Callbacks.wrap.
        ResultMapper callback = new ResultMapper(1, viewModelCallback);

        JsonObject root = new JsonObject();
        root.addProperty("cinema_id", data.getCinemaId());
        root.addProperty("movie_id", data.getMovieId());
        root.addProperty("session_id", data.getSessionId());
        root.addProperty("seat_idx_list", data.getSeatIndexList());

        // blank values are sent as fallback strings
        String transId = data.getTransactionId();
        // Blank means null or whitespace only: "  " takes the else branch and sends the text null,
        // not a JSON null.
        if(transId != null && transId.trim().length() > 0) {
            root.addProperty("transaction_id", data.getTransactionId());
        }
        else {
            root.addProperty("transaction_id", "null");
        }

        transId = data.getCinemaTransactionId();
        if(transId != null && transId.trim().length() > 0) {
            root.addProperty("cinema_trans_id", data.getCinemaTransactionId());
        }
        else {
            root.addProperty("cinema_trans_id", "null");
        }

        transId = data.getHallId();
        if(transId != null && transId.trim().length() > 0) {
            root.addProperty("hall_id", data.getHallId());
        }
        else {
            root.addProperty("hall_id", "null");
        }

        transId = data.getAreaNum();
        if(transId != null && transId.trim().length() > 0) {
            root.addProperty("area_num", data.getAreaNum());
        }
        else {
            // area_num falls back to "1" instead of the text null.
            root.addProperty("area_num", "1");
        }

        transId = data.getAreaCategoryCode();
        if(transId != null && transId.trim().length() > 0) {
            root.addProperty("area_category_code", data.getAreaCategoryCode());
        }
        else {
            // area_category_code falls back to a fixed code instead of the text null.
            root.addProperty("area_category_code", "0000000001");
        }

        // enqueue returns at once; the result is handled on the callback, not in this method.
        viewModel.repository.service.bookingSelectedSeats(root).enqueue(Callbacks.wrap(callback));
    }

    public final SelectSeatViewModel getViewModel() {
        return (SelectSeatViewModel)viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated without a parent; the root becomes the content view only after the view model
        // is bound.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.activity_select_seat, null, false, null);
        ActivitySelectSeatBinding2 binding = this.binding;

        binding.setLifecycleOwner(this);
        ActivitySelectSeatBinding2 bindingImpl = binding;
        // Assigns the view model field directly, marks the binding dirty and requests a rebind so
        // layout expressions that use the view model are evaluated again.
        bindingImpl.mViewModel = getViewModel();
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        this.setContentView(binding.getRoot());

        // With no extras the view model is left as it is and no seat map load starts.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            int seatCount = bundle.getInt("SEAT_COUNT");

            Session session;
            // From API 33 the typed getParcelable is used; older releases fetch untyped and turn
            // any non-Session value into null.
            if (Build.VERSION.SDK_INT >= 33) {
                Parcelable sessionParcel = bundle.getParcelable("SESSION", Session.class);
                session = (Session)sessionParcel;
            } else {
                Parcelable sessionParcel = bundle.getParcelable("SESSION");
                if (!(sessionParcel instanceof Session)) {
                    sessionParcel = null;
                }
                session = (Session)sessionParcel;
            }

            MovieLite movie;
            if (Build.VERSION.SDK_INT >= 33) {
                Parcelable movieParcel = bundle.getParcelable("MOVIE", MovieLite.class);
                movie = (MovieLite)movieParcel;
            } else {
                Parcelable movieParcel = bundle.getParcelable("MOVIE");
                if (!(movieParcel instanceof MovieLite)) {
                    movieParcel = null;
                }
                movie = (MovieLite)movieParcel;
            }

            // All three fields are set before loadSeatMap() is called.
            this.getViewModel().ticketCount = seatCount;
            this.getViewModel().session = session;
            this.getViewModel().movie = movie;
            this.getViewModel().loadSeatMap();
        }

        {
            Toolbar toolbar = binding.toolbar;
            DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(2, this));
            toolbar.setOnMenuItemClickListener(new SelectSeatMenuListener(this));
        }

        binding.confirmButton.setOnClickListener(new SelectSeatClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new SelectSeatClickListener(this, 1));
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
        // Both observers are tied to this activity's lifecycle and only receive updates while it
        // is at least STARTED.
        getViewModel().statusLiveData.observe(this, new FunctionObserver(new SelectSeatObserver(this, 0)));
        getViewModel().seatMapLiveData.observe(this, new FunctionObserver(new SelectSeatObserver(this, 1)));
    }

    /**
     * Moves the seat browser's magnifier to the touch point: it stores the touch and frame values
     * on the view, aligns the magnifier shader with the touched part of the bitmap, sizes the
     * drawable around the touch, and redraws.
     */
    public final void updateMagnifier(int touchX, int touchY) {
        ActivitySelectSeatBinding2 binding = this.binding;

        // The float fields touchX and touchY are cast to int and passed as the frame width and
        // height.
        int frameWidth = (int) this.touchX;
        int frameHeight = (int) this.touchY;

        binding.seatBrowser.touchX = touchX;
        binding.seatBrowser.touchY = touchY;
        binding.seatBrowser.frameWidth = frameWidth;
        binding.seatBrowser.frameHeight = frameHeight;

        // Ratio of the bitmap size to the on-screen view size, used to map view coordinates into
        // bitmap coordinates.
        binding.seatBrowser.scaleX = binding.seatBrowser.bitmapWidth / binding.seatBrowser.getWidth();
        float scaleY = binding.seatBrowser.bitmapHeight / binding.seatBrowser.getHeight();

        float magnifierRadius = 140.0f;

        // Offsets the shader by the radius minus the scaled touch point: a touch at (300, 400)
        // with a scale of 2 gives a translation of (-460, -660).
        binding.seatBrowser.shaderMatrix.setTranslate(magnifierRadius - (float)binding.seatBrowser.touchX * binding.seatBrowser.scaleX,
                magnifierRadius - (float)binding.seatBrowser.touchY * scaleY);

        binding.seatBrowser.magnifierDrawable.getPaint().getShader().setLocalMatrix(binding.seatBrowser.shaderMatrix);

        // A square of 280 × 280 px centred on the touch point.
        binding.seatBrowser.magnifierDrawable.setBounds(binding.seatBrowser.touchX - (int)magnifierRadius, binding.seatBrowser.touchY - (int)magnifierRadius,
                binding.seatBrowser.touchX + (int)magnifierRadius, binding.seatBrowser.touchY + (int)magnifierRadius);
        binding.seatBrowser.invalidate();
    }

    /**
     * Builds one seat cell. The branches are checked in order (ignored, sold out, selectable,
     * selected), so the first matching state decides the style, and a seat matching none keeps a
     * plain view with no click listener.
     */
    public final TextView createSeatView(SeatTable seat, int row, int column) {
        TextView seatView = new TextView(this);
        seatView.setTextSize(10.0f);
        // 17 is Gravity.CENTER, so the label is centred both ways.
        seatView.setGravity(17);
        seatView.setTag(seat.getTag());

        if(seat.isIgnoreSeat()) {
            // Colour 0 is fully transparent, which leaves a blank gap in the grid.
            seatView.setBackgroundColor(0);
        }
        else if(seat.isSoldOutSeat()) {
            seatView.setBackgroundResource(R.drawable.text_background_seat_appointment);
            seatView.setContentDescription("已售出的座位");
        }
        else if(seat.isSelectableSeat()) {
            seatView.setBackgroundResource(R.drawable.text_background_seat_empty);
            seatView.setOnClickListener(new SeatClickListener(1, this, seatView, seat));
            seatView.setContentDescription("空位");
        }
        else if(seat.isSelectedSeat()) {
            seatView.setBackgroundResource(R.drawable.text_background_seat_selected);
            seatView.setOnClickListener(new SeatClickListener(1, this, seatView, seat));
            seatView.setContentDescription("您選擇的座位");

            // Seats that arrive already selected are recorded here, so buildPaymentUrl includes
            // them even if the user never taps them.
            this.selectedSeatViews.add(seatView);
            this.selectedSeats.add(seat);

            // save the position of the first selected seat as a reference point
            if(this.firstSeatRow == 0 && this.firstSeatColumn == 0) {
                this.firstSeatRow = row;
                this.firstSeatColumn = column;
            }
        }
        return seatView;
    }

    /**
     * Builds the payment page URL. The seat map's version and sales system number choose between
     * two ways of filling the same twelve query placeholders.
     */
    public final String buildPaymentUrl(String userToken) {
        // A version of 0 is treated as 1.
        int version = getViewModel().getSeatMap().getVersion() == 0 ? 1 : getViewModel().getSeatMap().getVersion();

        int salesSystem = 0;
        String token = getViewModel().getSeatMap().getSalesSystem();
        // A null or empty sales system stays 0; non-numeric text makes parseInt throw
        // NumberFormatException, which openPaymentWeb catches.
        if(token != null && token.length() > 0) {
            token = getViewModel().getSeatMap().getSalesSystem();
            salesSystem = Integer.parseInt(token);
        }

        String seatIndexList = "";
        String baseUrl = "";

        // Only version 2 with a sales system of 9 or more takes this branch; any other combination
        // builds the seat lists from view tags.
        if(version == 2 && salesSystem >= 9) {
            Object[] args = new Object[12];
            args[0] = userToken;
            args[1] = getViewModel().getSeatMap().getTransactionId();
            args[2] = getViewModel().session.getId();
            SeatData hallData = getViewModel().getSeatMap().getSeatData();
            args[3] = hallData.getHallId();
            SeatData areaData = getViewModel().getSeatMap().getSeatData();
            args[4] = areaData.getAreaNum();
            SeatData categoryData = getViewModel().getSeatMap().getSeatData();
            args[5] = categoryData.getAreaCategoryCode();
            args[6] = trimTrailingComma(seatsInfo);
            args[7] = getViewModel().getSeatMap().getCinemaTransId();
            args[8] = getViewModel().ticketCount;
            // "5排12號" becomes "5-12".
            args[9] = this.selectedSeatNames.replace("排", "-").replace("號", "");
            // In this branch seatsInfo fills the seatsInfo, seatIdxList and seatGridList
            // parameters alike.
            args[10] = trimTrailingComma(seatsInfo);
            args[11] = trimTrailingComma(seatsInfo);

            // MessageFormat formats the integer ticket count with the locale's number format and
            // leaves userid empty.
            baseUrl = MessageFormat.format(ApiConfig.baseUrl + "paymentWeb?pages=servicePolicy&version=V2&userToken={0}&transactionId={1}&sessionId={2}&hallId={3}&areaNum={4}&areaCategoryCode={5}&seatsInfo={6}&cinemaTransId={7}&osType=A&ticketQuantity={8}&selectedSeats={9}&seatIdxList={10}&seatGridList={11}&sourceChannel=app&comeFromApp=Y&action=customer.selected.seats&step=2&userid=", args);
        }
        else {
            String seatGridList = "";
            // Each tag is split on ";". A tag "C;14" adds C to the index list and 14 to the grid
            // list, while "C;14;7" adds 7 and 14.
            for(Object seats : selectedSeatViews) {
                String tag = ((TextView)seats).getTag().toString();
                // A tag with fewer than two parts makes seatData[1] throw, which ends in
                // openPaymentWeb's catch.
                String[] seatData = tag.split(";");

                String column = seatData[0];
                String index = seatData[1];

                if(seatData.length == 3) {
                    String label = seatData[2];
                    seatIndexList = seatIndexList + label + ",";
                    seatGridList = seatGridList + index + ",";
                }
                else {
                    seatIndexList = seatIndexList + column + ",";
                    seatGridList = seatGridList + index + ",";
                }
            }

            Object[] args = new Object[12];
            args[0] = userToken;
            args[1] = getViewModel().getSeatMap().getTransactionId();
            args[2] = getViewModel().session.getId();
            SeatData hallData = getViewModel().getSeatMap().getSeatData();
            args[3] = hallData.getHallId();
            SeatData areaData = getViewModel().getSeatMap().getSeatData();
            args[4] = areaData.getAreaNum();
            SeatData categoryData = getViewModel().getSeatMap().getSeatData();
            args[5] = categoryData.getAreaCategoryCode();
            args[6] = trimTrailingComma(seatsInfo);
            args[7] = getViewModel().getSeatMap().getCinemaTransId();
            args[8] = getViewModel().ticketCount;
            args[9] = trimTrailingComma(this.selectedSeatNames);
            args[10] = trimTrailingComma(seatIndexList);
            args[11] = trimTrailingComma(seatGridList);

            baseUrl = MessageFormat.format(ApiConfig.baseUrl + "paymentWeb?pages=servicePolicy&version=V2&userToken={0}&transactionId={1}&sessionId={2}&hallId={3}&areaNum={4}&areaCategoryCode={5}&seatsInfo={6}&cinemaTransId={7}&osType=A&ticketQuantity={8}&selectedSeats={9}&seatIdxList={10}&seatGridList={11}&sourceChannel=app&comeFromApp=Y&action=customer.selected.seats&step=2&userid=", args);
        }

        return baseUrl;
    }

    /**
     * Builds the URL with the current user token and opens ActivityPaymentWeb through
     * paymentLauncher, so the result goes to that launcher's callback.
     */
    public final void openPaymentWeb() {
        try {
            Intent intent = new Intent(this, ActivityPaymentWeb.class);
            Typeface typeFace = AppController.fontTypeface;
            intent.putExtra("LOAD_URL", buildPaymentUrl(UserSession.getUserToken()));
            paymentLauncher.launch(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
            Typeface typeFace = AppController.fontTypeface;
            AppController.showToast("影城資訊更新, 請再試一次");
            this.finish();
        }
    }

    /**
     * Renders the layout at its natural size into a bitmap and returns a copy scaled to half width
     * and height, or null if any step throws.
     */
    public static Bitmap captureLayout(LinearLayout layout) {
        Bitmap resizedBitmap = null;
        try {
            // Mode 0 is MeasureSpec.UNSPECIFIED, so the layout reports the size its content wants.
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));

            Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
            layout.draw(canvas);

            // After layout(), getWidth() and getHeight() equal the measured size. A width or
            // height that halves to 0 makes createScaledBitmap throw, and null is returned.
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, layout.getWidth() / 2, layout.getHeight() / 2, true);
            if(!bitmap.isRecycled()) {
                // Safe to recycle only because the scaled bitmap is a separate copy.
                bitmap.recycle();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizedBitmap;
    }

    /**
     * Removes at most one trailing comma: "1,2," gives "1,2" and "1,2,," gives "1,2,".
     */
    public static String trimTrailingComma(String s) {
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
