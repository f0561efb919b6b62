/*
 * Maps Android layout resource ids to the binding class for each layout. A static block fills a
 * sparse array from each R.layout id to a local number from 1 to 98. getDataBinder looks the
 * incoming id up, requires the root view to carry a tag, and builds that layout's binding only
 * when the tag equals one exact string; otherwise it throws IllegalArgumentException. Numbers 1 to
 * 50 are dispatched by one switch, and 51 to 98 by a second switch keyed on the number minus one
 * modulo 50. Ids not in the table give null, and collectDependencies supplies one further mapper
 * to be consulted too.
 */
package com.elverel.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import i8.ActivityArticleAuthorBinding;
import i8.ActivityArticleSearchBinding;
import i8.ActivityCollectedArticlesBinding;
import i8.ActivityCommentHistoryBinding;
import i8.ActivityCouponBinding2;
import i8.ActivityEditAsiaMilesBinding2;
import i8.ActivityEditEmailBinding2;
import i8.ActivityEditPasswordBinding2;
import i8.ActivityEditProfileBinding2;
import i8.ActivityFamilyMartBindBinding2;
import i8.ActivityFindCinemaBinding;
import i8.ActivityForgetPasswordBinding;
import i8.ActivityFunNowBindBinding;
import i8.ActivityFunNowValidationBinding;
import i8.ActivityInvoiceWebviewBinding;
import i8.ActivityLoginBinding;
import i8.ActivityMainBinding2;
import i8.ActivityMemberCenterBinding;
import i8.ActivityMemberGetMemberBinding;
import i8.ActivityMovieCommentsBinding;
import i8.ActivityMoviesInCinemaBinding;
import i8.ActivityNotifyCenterBinding;
import i8.ActivityOrderRecordBinding;
import i8.ActivityPaymentCompleteBinding;
import i8.ActivityPaymentErrorBinding;
import i8.ActivityPaymentWebBinding;
import i8.ActivityPremiereBinding2;
import i8.ActivityPremiereApplyNoticeBinding;
import i8.ActivityPremiereApplySuccessBinding;
import i8.ActivityPremiereOrderDetailBinding;
import i8.ActivityProfileSettingBinding;
import i8.ActivityQuestionnaireBinding;
import i8.ActivityQuestionnaireCompleteBinding;
import i8.ActivityRegisterBinding2;
import i8.ActivityReplyListBinding2;
import i8.ActivityResetPasswordBinding2;
import i8.ActivitySelectSeatBinding2;
import i8.ActivitySessionsInCityBinding;
import i8.ActivitySettingBinding2;
import i8.ActivitySplashBinding2;
import i8.ActivityThirdPartyBindBinding;
import i8.ActivityValidationBinding;
import i8.ActivityWebviewBinding;
import i8.BlockNoInternetConnectionBinding;
import i8.BlockQuestionnaireQuestionBinding;
import i8.BlockRequestErrorBinding;
import i8.BottomSheetAllPremiereMovieBinding;
import i8.BottomSheetDialogEditDeliveryDataBinding;
import i8.BottomSheetPremiereDetailBinding;
import i8.BottomSheetQrcodeBinding;
import i8.DialogBrowseMethodSelectorBinding;
import i8.FragmentArticleHotSearchKeywordBinding;
import i8.FragmentArticleSearchRecordBinding;
import i8.FragmentCinemaInCityListBinding;
import i8.FragmentCouponListBinding;
import i8.FragmentEditHabitDataBinding;
import i8.FragmentEditHobbyDataBinding;
import i8.FragmentEditIntroductionDataBinding;
import i8.FragmentEditPersonalDataBinding;
import i8.FragmentEditPreferTypeDataBinding;
import i8.FragmentEditProfessionDataBinding;
import i8.FragmentHomeBinding;
import i8.FragmentNormalOrderListBinding;
import i8.FragmentNotificationListBinding;
import i8.FragmentOrderRecordBinding;
import i8.FragmentPremiereOrderListBinding;
import i8.FragmentQuestionnaireQuestionBinding;
import i8.FragmentSeatOfCinemaSessionListBinding;
import i8.LoadStateFooterViewItemBinding;
import i8.RecyclerviewArticleItemBinding;
import i8.RecyclerviewArticleSearchHotKeywordItemBinding;
import i8.RecyclerviewCollectArticleItemBinding;
import i8.RecyclerviewCommentHistoryItemBinding;
import i8.RecyclerviewCommentItemBinding;
import i8.RecyclerviewCouponItemBinding;
import i8.RecyclerviewFindCinemaItemBinding;
import i8.RecyclerviewFindCinemaSectionItemBinding;
import i8.RecyclerviewHorizontalArticleItemBinding;
import i8.RecyclerviewLookMoreFooterBinding;
import i8.RecyclerviewMemberCenterAdItemBinding;
import i8.RecyclerviewMemberCenterOrderItemBinding;
import i8.RecyclerviewMovieItemBinding;
import i8.RecyclerviewNormalOrderItemBinding;
import i8.RecyclerviewNotificationItemBinding;
import i8.RecyclerviewPremiereMovieBinding;
import i8.RecyclerviewPremiereMovieSessionItemBinding;
import i8.RecyclerviewPremiereOrderItemBinding;
import i8.RecyclerviewPremiereSessionItemBinding;
import i8.RecyclerviewProfileDataItemBinding;
import i8.RecyclerviewQuestionnaireItemBinding;
import i8.RecyclerviewReplyItemBinding;
import i8.RecyclerviewReviewScoreItemBinding;
import i8.RecyclerviewSessionItemBinding;
import i8.RecyclerviewTabItemBinding;
import i8.RecyclerviewTagItemBinding;
import i8.RecycleviewSearchHistoryFooterBinding;
import i8.RecycleviewSearchHistoryItemBinding;
import i8.ViewpagePremiereMovieItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no instance fields, only the static lookup table. One instance can therefore answer any
 * number of requests, and no method here writes the table after the static block has filled it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers. Each constant has its own value, counting up by one from 1 in the same
   * order as the static block and the switch cases. 0 is never used, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as "not in this table".
   */
  private static final int LAYOUT_ACTIVITYARTICLEAUTHOR = 1;

  /**
   * These constants are private. They link three places: the value stored for a resource id in the
   * static block, a case label in the first switch, and the arithmetic labels in the second
   * switch.
   */
  private static final int LAYOUT_ACTIVITYARTICLESEARCH = 2;

  private static final int LAYOUT_ACTIVITYCOLLECTEDARTICLES = 3;

  private static final int LAYOUT_ACTIVITYCOMMENTHISTORY = 4;

  /**
   * This value, 5, belongs to no other constant. If two constants up to 50 shared a value, two
   * case labels in the first switch would be equal and the switch would not compile.
   */
  private static final int LAYOUT_ACTIVITYCOUPON = 5;

  private static final int LAYOUT_ACTIVITYEDITASIAMILES = 6;

  private static final int LAYOUT_ACTIVITYEDITEMAIL = 7;

  private static final int LAYOUT_ACTIVITYEDITPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 9;

  private static final int LAYOUT_ACTIVITYFAMILYMARTBIND = 10;

  private static final int LAYOUT_ACTIVITYFINDCINEMA = 11;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 12;

  private static final int LAYOUT_ACTIVITYFUNNOWBIND = 13;

  private static final int LAYOUT_ACTIVITYFUNNOWVALIDATION = 14;

  private static final int LAYOUT_ACTIVITYINVOICEWEBVIEW = 15;

  /**
   * Values 1 to 50 are served by the first switch in getDataBinder, which uses these constants
   * directly as case labels.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 16;

  private static final int LAYOUT_ACTIVITYMAIN = 17;

  private static final int LAYOUT_ACTIVITYMEMBERCENTER = 18;

  private static final int LAYOUT_ACTIVITYMEMBERGETMEMBER = 19;

  private static final int LAYOUT_ACTIVITYMOVIECOMMENTS = 20;

  private static final int LAYOUT_ACTIVITYMOVIESINCINEMA = 21;

  private static final int LAYOUT_ACTIVITYNOTIFYCENTER = 22;

  private static final int LAYOUT_ACTIVITYORDERRECORD = 23;

  private static final int LAYOUT_ACTIVITYPAYMENTCOMPLETE = 24;

  private static final int LAYOUT_ACTIVITYPAYMENTERROR = 25;

  private static final int LAYOUT_ACTIVITYPAYMENTWEB = 26;

  /**
   * Numbering follows the alphabetical order of the layout names, so activity_premiere comes
   * before activity_premiere_apply_notice. A new layout slotted into the middle would shift every
   * later number, and the second switch's labels with it.
   */
  private static final int LAYOUT_ACTIVITYPREMIERE = 27;

  private static final int LAYOUT_ACTIVITYPREMIEREAPPLYNOTICE = 28;

  private static final int LAYOUT_ACTIVITYPREMIEREAPPLYSUCCESS = 29;

  private static final int LAYOUT_ACTIVITYPREMIEREORDERDETAIL = 30;

  private static final int LAYOUT_ACTIVITYPROFILESETTING = 31;

  private static final int LAYOUT_ACTIVITYQUESTIONNAIRE = 32;

  private static final int LAYOUT_ACTIVITYQUESTIONNAIRECOMPLETE = 33;

  private static final int LAYOUT_ACTIVITYREGISTER = 34;

  private static final int LAYOUT_ACTIVITYREPLYLIST = 35;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 36;

  private static final int LAYOUT_ACTIVITYSELECTSEAT = 37;

  private static final int LAYOUT_ACTIVITYSESSIONSINCITY = 38;

  private static final int LAYOUT_ACTIVITYSETTING = 39;

  private static final int LAYOUT_ACTIVITYSPLASH = 40;

  private static final int LAYOUT_ACTIVITYTHIRDPARTYBIND = 41;

  private static final int LAYOUT_ACTIVITYVALIDATION = 42;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 43;

  /**
   * 44 to 46 still belong to the first switch, because the split falls at the number 50 and not at
   * any kind of layout.
   */
  private static final int LAYOUT_BLOCKNOINTERNETCONNECTION = 44;

  private static final int LAYOUT_BLOCKQUESTIONNAIREQUESTION = 45;

  private static final int LAYOUT_BLOCKREQUESTERROR = 46;

  private static final int LAYOUT_BOTTOMSHEETALLPREMIEREMOVIE = 47;

  private static final int LAYOUT_BOTTOMSHEETDIALOGEDITDELIVERYDATA = 48;

  private static final int LAYOUT_BOTTOMSHEETPREMIEREDETAIL = 49;

  /**
   * 50 is the last number the first switch names. Its case is the final one before the range test
   * for the second switch.
   */
  private static final int LAYOUT_BOTTOMSHEETQRCODE = 50;

  /**
   * 51 opens the second range. (51 - 1) / 50 = 1 selects the second switch, and (51 - 1) % 50 = 0
   * is its case label there.
   */
  private static final int LAYOUT_DIALOGBROWSEMETHODSELECTOR = 51;

  private static final int LAYOUT_FRAGMENTARTICLEHOTSEARCHKEYWORD = 52;

  private static final int LAYOUT_FRAGMENTARTICLESEARCHRECORD = 53;

  private static final int LAYOUT_FRAGMENTCINEMAINCITYLIST = 54;

  private static final int LAYOUT_FRAGMENTCOUPONLIST = 55;

  private static final int LAYOUT_FRAGMENTEDITHABITDATA = 56;

  private static final int LAYOUT_FRAGMENTEDITHOBBYDATA = 57;

  private static final int LAYOUT_FRAGMENTEDITINTRODUCTIONDATA = 58;

  private static final int LAYOUT_FRAGMENTEDITPERSONALDATA = 59;

  private static final int LAYOUT_FRAGMENTEDITPREFERTYPEDATA = 60;

  private static final int LAYOUT_FRAGMENTEDITPROFESSIONDATA = 61;

  /**
   * 62 lands in the second switch as case 11, since (62 - 1) / 50 = 1 and (62 - 1) % 50 = 11.
   */
  private static final int LAYOUT_FRAGMENTHOME = 62;

  private static final int LAYOUT_FRAGMENTNORMALORDERLIST = 63;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONLIST = 64;

  private static final int LAYOUT_FRAGMENTORDERRECORD = 65;

  private static final int LAYOUT_FRAGMENTPREMIEREORDERLIST = 66;

  private static final int LAYOUT_FRAGMENTQUESTIONNAIREQUESTION = 67;

  private static final int LAYOUT_FRAGMENTSEATOFCINEMASESSIONLIST = 68;

  /**
   * 69 maps to second-switch label 18, because 68 % 50 = 18. Its tag string, like every other, is
   * built from the resource name, not from this constant.
   */
  private static final int LAYOUT_LOADSTATEFOOTERVIEWITEM = 69;

  private static final int LAYOUT_RECYCLERVIEWARTICLEITEM = 70;

  private static final int LAYOUT_RECYCLERVIEWARTICLESEARCHHOTKEYWORDITEM = 71;

  private static final int LAYOUT_RECYCLERVIEWCOLLECTARTICLEITEM = 72;

  private static final int LAYOUT_RECYCLERVIEWCOMMENTHISTORYITEM = 73;

  private static final int LAYOUT_RECYCLERVIEWCOMMENTITEM = 74;

  private static final int LAYOUT_RECYCLERVIEWCOUPONITEM = 75;

  private static final int LAYOUT_RECYCLERVIEWFINDCINEMAITEM = 76;

  private static final int LAYOUT_RECYCLERVIEWFINDCINEMASECTIONITEM = 77;

  private static final int LAYOUT_RECYCLERVIEWHORIZONTALARTICLEITEM = 78;

  private static final int LAYOUT_RECYCLERVIEWLOOKMOREFOOTER = 79;

  private static final int LAYOUT_RECYCLERVIEWMEMBERCENTERADITEM = 80;

  private static final int LAYOUT_RECYCLERVIEWMEMBERCENTERORDERITEM = 81;

  /**
   * 82 becomes label 31 in the second switch: 81 / 50 = 1 selects the range and 81 % 50 = 31 picks
   * the case.
   */
  private static final int LAYOUT_RECYCLERVIEWMOVIEITEM = 82;

  private static final int LAYOUT_RECYCLERVIEWNORMALORDERITEM = 83;

  private static final int LAYOUT_RECYCLERVIEWNOTIFICATIONITEM = 84;

  private static final int LAYOUT_RECYCLERVIEWPREMIEREMOVIE = 85;

  private static final int LAYOUT_RECYCLERVIEWPREMIEREMOVIESESSIONITEM = 86;

  private static final int LAYOUT_RECYCLERVIEWPREMIEREORDERITEM = 87;

  private static final int LAYOUT_RECYCLERVIEWPREMIERESESSIONITEM = 88;

  private static final int LAYOUT_RECYCLERVIEWPROFILEDATAITEM = 89;

  private static final int LAYOUT_RECYCLERVIEWQUESTIONNAIREITEM = 90;

  private static final int LAYOUT_RECYCLERVIEWREPLYITEM = 91;

  private static final int LAYOUT_RECYCLERVIEWREVIEWSCOREITEM = 92;

  private static final int LAYOUT_RECYCLERVIEWSESSIONITEM = 93;

  private static final int LAYOUT_RECYCLERVIEWTABITEM = 94;

  private static final int LAYOUT_RECYCLERVIEWTAGITEM = 95;

  /**
   * Constants 96 and 97 use the prefix RECYCLEVIEW, not RECYCLERVIEW, matching their resource
   * names recycleview_search_history_footer and recycleview_search_history_item.
   */
  private static final int LAYOUT_RECYCLEVIEWSEARCHHISTORYFOOTER = 96;

  private static final int LAYOUT_RECYCLEVIEWSEARCHHISTORYITEM = 97;

  /**
   * 98 is the highest number. The second range test accepts 51 to 100, since (100 - 1) / 50 = 1
   * but (101 - 1) / 50 = 2. A number above 100 would pass the table lookup yet fall through to the
   * final null.
   */
  private static final int LAYOUT_VIEWPAGEPREMIEREMOVIEITEM = 98;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The argument 98 is only
   * the starting capacity; it matches the 98 put calls, so the array need not grow while the
   * static block runs.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(98);

  static {
    // The static block runs once, at class initialisation, before any getDataBinder call can read
    // the table. If a resource id were put twice, the later value would overwrite the earlier one
    // and leave a local number unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_author, LAYOUT_ACTIVITYARTICLEAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_search, LAYOUT_ACTIVITYARTICLESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collected_articles, LAYOUT_ACTIVITYCOLLECTEDARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_history, LAYOUT_ACTIVITYCOMMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon, LAYOUT_ACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_asia_miles, LAYOUT_ACTIVITYEDITASIAMILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_email, LAYOUT_ACTIVITYEDITEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_password, LAYOUT_ACTIVITYEDITPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_mart_bind, LAYOUT_ACTIVITYFAMILYMARTBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_cinema, LAYOUT_ACTIVITYFINDCINEMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fun_now_bind, LAYOUT_ACTIVITYFUNNOWBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fun_now_validation, LAYOUT_ACTIVITYFUNNOWVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invoice_webview, LAYOUT_ACTIVITYINVOICEWEBVIEW);
    // The order of these puts has no effect on lookups, because SparseIntArray keeps its keys
    // sorted and finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center, LAYOUT_ACTIVITYMEMBERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_get_member, LAYOUT_ACTIVITYMEMBERGETMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie_comments, LAYOUT_ACTIVITYMOVIECOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movies_in_cinema, LAYOUT_ACTIVITYMOVIESINCINEMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notify_center, LAYOUT_ACTIVITYNOTIFYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_record, LAYOUT_ACTIVITYORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_complete, LAYOUT_ACTIVITYPAYMENTCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_error, LAYOUT_ACTIVITYPAYMENTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_web, LAYOUT_ACTIVITYPAYMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premiere, LAYOUT_ACTIVITYPREMIERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premiere_apply_notice, LAYOUT_ACTIVITYPREMIEREAPPLYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premiere_apply_success, LAYOUT_ACTIVITYPREMIEREAPPLYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premiere_order_detail, LAYOUT_ACTIVITYPREMIEREORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_setting, LAYOUT_ACTIVITYPROFILESETTING);
    // Each put pairs a layout with the constant whose switch case builds that layout's binding. A
    // mismatched pair here would make a valid view fail the tag check in the case it is sent to.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_questionnaire, LAYOUT_ACTIVITYQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_questionnaire_complete, LAYOUT_ACTIVITYQUESTIONNAIRECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reply_list, LAYOUT_ACTIVITYREPLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_seat, LAYOUT_ACTIVITYSELECTSEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sessions_in_city, LAYOUT_ACTIVITYSESSIONSINCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_third_party_bind, LAYOUT_ACTIVITYTHIRDPARTYBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_validation, LAYOUT_ACTIVITYVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    // Layout names also appear inside the tag strings that getDataBinder checks. For example,
    // block_no_internet_connection expects the tag "layout/block_no_internet_connection_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_no_internet_connection, LAYOUT_BLOCKNOINTERNETCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_questionnaire_question, LAYOUT_BLOCKQUESTIONNAIREQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_request_error, LAYOUT_BLOCKREQUESTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_all_premiere_movie, LAYOUT_BOTTOMSHEETALLPREMIEREMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_edit_delivery_data, LAYOUT_BOTTOMSHEETDIALOGEDITDELIVERYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_premiere_detail, LAYOUT_BOTTOMSHEETPREMIEREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_qrcode, LAYOUT_BOTTOMSHEETQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_browse_method_selector, LAYOUT_DIALOGBROWSEMETHODSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_hot_search_keyword, LAYOUT_FRAGMENTARTICLEHOTSEARCHKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_search_record, LAYOUT_FRAGMENTARTICLESEARCHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cinema_in_city_list, LAYOUT_FRAGMENTCINEMAINCITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_habit_data, LAYOUT_FRAGMENTEDITHABITDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_hobby_data, LAYOUT_FRAGMENTEDITHOBBYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_introduction_data, LAYOUT_FRAGMENTEDITINTRODUCTIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_personal_data, LAYOUT_FRAGMENTEDITPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_prefer_type_data, LAYOUT_FRAGMENTEDITPREFERTYPEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profession_data, LAYOUT_FRAGMENTEDITPROFESSIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_normal_order_list, LAYOUT_FRAGMENTNORMALORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_list, LAYOUT_FRAGMENTNOTIFICATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_record, LAYOUT_FRAGMENTORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_premiere_order_list, LAYOUT_FRAGMENTPREMIEREORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire_question, LAYOUT_FRAGMENTQUESTIONNAIREQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seat_of_cinema_session_list, LAYOUT_FRAGMENTSEATOFCINEMASESSIONLIST);
    // load_state_footer_view_item maps to 69, the first number in the second range to come after
    // the fragment layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_state_footer_view_item, LAYOUT_LOADSTATEFOOTERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_article_item, LAYOUT_RECYCLERVIEWARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_article_search_hot_keyword_item, LAYOUT_RECYCLERVIEWARTICLESEARCHHOTKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_collect_article_item, LAYOUT_RECYCLERVIEWCOLLECTARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_comment_history_item, LAYOUT_RECYCLERVIEWCOMMENTHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_comment_item, LAYOUT_RECYCLERVIEWCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_coupon_item, LAYOUT_RECYCLERVIEWCOUPONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_find_cinema_item, LAYOUT_RECYCLERVIEWFINDCINEMAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_find_cinema_section_item, LAYOUT_RECYCLERVIEWFINDCINEMASECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_horizontal_article_item, LAYOUT_RECYCLERVIEWHORIZONTALARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_look_more_footer, LAYOUT_RECYCLERVIEWLOOKMOREFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_member_center_ad_item, LAYOUT_RECYCLERVIEWMEMBERCENTERADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_member_center_order_item, LAYOUT_RECYCLERVIEWMEMBERCENTERORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_movie_item, LAYOUT_RECYCLERVIEWMOVIEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_normal_order_item, LAYOUT_RECYCLERVIEWNORMALORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_notification_item, LAYOUT_RECYCLERVIEWNOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_premiere_movie, LAYOUT_RECYCLERVIEWPREMIEREMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_premiere_movie_session_item, LAYOUT_RECYCLERVIEWPREMIEREMOVIESESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_premiere_order_item, LAYOUT_RECYCLERVIEWPREMIEREORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_premiere_session_item, LAYOUT_RECYCLERVIEWPREMIERESESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_profile_data_item, LAYOUT_RECYCLERVIEWPROFILEDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_questionnaire_item, LAYOUT_RECYCLERVIEWQUESTIONNAIREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_reply_item, LAYOUT_RECYCLERVIEWREPLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_review_score_item, LAYOUT_RECYCLERVIEWREVIEWSCOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_session_item, LAYOUT_RECYCLERVIEWSESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_tab_item, LAYOUT_RECYCLERVIEWTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview_tag_item, LAYOUT_RECYCLERVIEWTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycleview_search_history_footer, LAYOUT_RECYCLEVIEWSEARCHHISTORYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycleview_search_history_item, LAYOUT_RECYCLEVIEWSEARCHHISTORYITEM);
    // viewpage_item_premiere_movie maps to LAYOUT_VIEWPAGEPREMIEREMOVIEITEM, which orders the
    // words differently. The tag checked for number 98 follows the resource name,
    // "layout/viewpage_item_premiere_movie_0", not the constant name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewpage_item_premiere_movie, LAYOUT_VIEWPAGEPREMIEREMOVIEITEM);
  }

  /**
   * Returns a new list on every call, sized for its single entry. The entry is a new instance of
   * the data binding library's base adapters mapper, so the framework can consult it alongside
   * this table.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and its inflated root view into a binding in three steps: table
   * lookup, tag check, then a two-stage switch on the local number. It returns null only when the
   * id is not in the table or the number matches no case; every matched case either returns a new
   * binding or throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // A missing key yields 0, so an unknown layout skips straight to the final return null without
    // the view being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to be in the table, so views of layouts outside
      // it never need a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // This throw comes before either switch runs, so a recognised layout with an untagged root
        // fails here with a RuntimeException and never yields null.
        throw new RuntimeException("view must have a tag");
      }
      // Handles local numbers 1 to 50. Every case returns or throws, so control reaches the range
      // test below only for numbers with no case here, which means 51 and above.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTICLEAUTHOR: {
          // equals is called on the string literal, so a tag that is not a String just fails the
          // comparison and goes to the throw. The match is exact, with no trimming and no case
          // folding.
          if ("layout/activity_article_author_0".equals(tag)) {
            return new ActivityArticleAuthorBinding(view);
          }
          // The message adds the received tag by string concatenation, which calls the tag's
          // toString. This helps show which layout's tag was actually found on the view.
          throw new IllegalArgumentException("The tag for activity_article_author is invalid. Received: " + tag);
        }
        // Same pattern as the case above: one expected tag, one binding class built from the view,
        // and a throw naming the layout for any other tag.
        case  LAYOUT_ACTIVITYARTICLESEARCH: {
          if ("layout/activity_article_search_0".equals(tag)) {
            return new ActivityArticleSearchBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_article_search is invalid. Received: " + tag);
        }
        // The binding constructor receives only the view. The layout id is not passed on, so the
        // case chosen here decides the binding class on its own.
        case  LAYOUT_ACTIVITYCOLLECTEDARTICLES: {
          if ("layout/activity_collected_articles_0".equals(tag)) {
            return new ActivityCollectedArticlesBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_collected_articles is invalid. Received: " + tag);
        }
        // A tag naming a different layout does not send control to that layout's case. It is
        // rejected here, because the case comes from the resource id and not from the tag.
        case  LAYOUT_ACTIVITYCOMMENTHISTORY: {
          if ("layout/activity_comment_history_0".equals(tag)) {
            return new ActivityCommentHistoryBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_history is invalid. Received: " + tag);
        }
        // Builds ActivityCouponBinding2. Class names in this switch do not all follow the layout
        // name plus Binding, so each class has to be read from its case and cannot be worked out
        // from the layout name.
        case  LAYOUT_ACTIVITYCOUPON: {
          if ("layout/activity_coupon_0".equals(tag)) {
            return new ActivityCouponBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITASIAMILES: {
          if ("layout/activity_edit_asia_miles_0".equals(tag)) {
            return new ActivityEditAsiaMilesBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_asia_miles is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITEMAIL: {
          if ("layout/activity_edit_email_0".equals(tag)) {
            return new ActivityEditEmailBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPASSWORD: {
          if ("layout/activity_edit_password_0".equals(tag)) {
            return new ActivityEditPasswordBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYMARTBIND: {
          if ("layout/activity_family_mart_bind_0".equals(tag)) {
            return new ActivityFamilyMartBindBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_family_mart_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDCINEMA: {
          if ("layout/activity_find_cinema_0".equals(tag)) {
            return new ActivityFindCinemaBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_find_cinema is invalid. Received: " + tag);
        }
        // Returns a new ActivityForgetPasswordBinding for each call. Nothing is cached, so two
        // calls with the same view produce two separate binding objects.
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNNOWBIND: {
          if ("layout/activity_fun_now_bind_0".equals(tag)) {
            return new ActivityFunNowBindBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_fun_now_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNNOWVALIDATION: {
          if ("layout/activity_fun_now_validation_0".equals(tag)) {
            return new ActivityFunNowValidationBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_fun_now_validation is invalid. Received: " + tag);
        }
        // The tag compared here is the full string "layout/activity_invoice_webview_0"; a tag of
        // "activity_invoice_webview" without the prefix would be rejected.
        case  LAYOUT_ACTIVITYINVOICEWEBVIEW: {
          if ("layout/activity_invoice_webview_0".equals(tag)) {
            return new ActivityInvoiceWebviewBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_invoice_webview is invalid. Received: " + tag);
        }
        // Case 16. Whether a view reaches this case depends only on the resource id put for
        // R.layout.activity_login in the static block.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // activity_main builds ActivityMainBinding2, another case where the class name carries a
        // trailing number.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Cases here are independent blocks. Each ends in return or throw, so none falls through
        // into the next label.
        case  LAYOUT_ACTIVITYMEMBERCENTER: {
          if ("layout/activity_member_center_0".equals(tag)) {
            return new ActivityMemberCenterBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERGETMEMBER: {
          if ("layout/activity_member_get_member_0".equals(tag)) {
            return new ActivityMemberGetMemberBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_member_get_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIECOMMENTS: {
          if ("layout/activity_movie_comments_0".equals(tag)) {
            return new ActivityMovieCommentsBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_movie_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIESINCINEMA: {
          if ("layout/activity_movies_in_cinema_0".equals(tag)) {
            return new ActivityMoviesInCinemaBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_movies_in_cinema is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFYCENTER: {
          if ("layout/activity_notify_center_0".equals(tag)) {
            return new ActivityNotifyCenterBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERRECORD: {
          if ("layout/activity_order_record_0".equals(tag)) {
            return new ActivityOrderRecordBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_order_record is invalid. Received: " + tag);
        }
        // Cases 24, 25 and 26 appear in order, but their order inside the switch has no effect on
        // dispatch. Only the uniqueness of the labels matters.
        case  LAYOUT_ACTIVITYPAYMENTCOMPLETE: {
          if ("layout/activity_payment_complete_0".equals(tag)) {
            return new ActivityPaymentCompleteBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTERROR: {
          if ("layout/activity_payment_error_0".equals(tag)) {
            return new ActivityPaymentErrorBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_error is invalid. Received: " + tag);
        }
        // The literal is the receiver of equals, so a null tag would not cause an exception here;
        // that path is already closed off by the null check above.
        case  LAYOUT_ACTIVITYPAYMENTWEB: {
          if ("layout/activity_payment_web_0".equals(tag)) {
            return new ActivityPaymentWebBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_web is invalid. Received: " + tag);
        }
        // activity_premiere has its own case, separate from the three activity_premiere_* cases
        // that follow, each with its own exact tag.
        case  LAYOUT_ACTIVITYPREMIERE: {
          if ("layout/activity_premiere_0".equals(tag)) {
            return new ActivityPremiereBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_premiere is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIEREAPPLYNOTICE: {
          if ("layout/activity_premiere_apply_notice_0".equals(tag)) {
            return new ActivityPremiereApplyNoticeBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_premiere_apply_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIEREAPPLYSUCCESS: {
          if ("layout/activity_premiere_apply_success_0".equals(tag)) {
            return new ActivityPremiereApplySuccessBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_premiere_apply_success is invalid. Received: " + tag);
        }
        // Case 30. An IllegalArgumentException from this block means the id was recognised but the
        // root view's tag named something else.
        case  LAYOUT_ACTIVITYPREMIEREORDERDETAIL: {
          if ("layout/activity_premiere_order_detail_0".equals(tag)) {
            return new ActivityPremiereOrderDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_premiere_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILESETTING: {
          if ("layout/activity_profile_setting_0".equals(tag)) {
            return new ActivityProfileSettingBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONNAIRE: {
          if ("layout/activity_questionnaire_0".equals(tag)) {
            return new ActivityQuestionnaireBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_questionnaire is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONNAIRECOMPLETE: {
          if ("layout/activity_questionnaire_complete_0".equals(tag)) {
            return new ActivityQuestionnaireCompleteBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_questionnaire_complete is invalid. Received: " + tag);
        }
        // Builds ActivityRegisterBinding2 when the tag matches; any other non-null tag throws with
        // the received value in the message.
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLYLIST: {
          if ("layout/activity_reply_list_0".equals(tag)) {
            return new ActivityReplyListBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_reply_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        // Case 37 follows the same check-then-construct order: the binding is created only after
        // the tag has passed.
        case  LAYOUT_ACTIVITYSELECTSEAT: {
          if ("layout/activity_select_seat_0".equals(tag)) {
            return new ActivitySelectSeatBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_select_seat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONSINCITY: {
          if ("layout/activity_sessions_in_city_0".equals(tag)) {
            return new ActivitySessionsInCityBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_sessions_in_city is invalid. Received: " + tag);
        }
        // activity_setting is matched exactly, so the tag of activity_profile_setting, case 31,
        // cannot satisfy this check.
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        // Case 40 builds ActivitySplashBinding2 from the given root view.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHIRDPARTYBIND: {
          if ("layout/activity_third_party_bind_0".equals(tag)) {
            return new ActivityThirdPartyBindBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_third_party_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVALIDATION: {
          if ("layout/activity_validation_0".equals(tag)) {
            return new ActivityValidationBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_validation is invalid. Received: " + tag);
        }
        // activity_webview and activity_invoice_webview (case 15) have separate cases and separate
        // tags, although both names end in webview.
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // 44 begins the block layouts and is still dispatched by this first switch.
        case  LAYOUT_BLOCKNOINTERNETCONNECTION: {
          if ("layout/block_no_internet_connection_0".equals(tag)) {
            return new BlockNoInternetConnectionBinding(view);
          }
          throw new IllegalArgumentException("The tag for block_no_internet_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKQUESTIONNAIREQUESTION: {
          if ("layout/block_questionnaire_question_0".equals(tag)) {
            return new BlockQuestionnaireQuestionBinding(view);
          }
          throw new IllegalArgumentException("The tag for block_questionnaire_question is invalid. Received: " + tag);
        }
        // block_request_error, number 46, has a tag that differs from
        // block_no_internet_connection's, so each block's view is checked on its own.
        case  LAYOUT_BLOCKREQUESTERROR: {
          if ("layout/block_request_error_0".equals(tag)) {
            return new BlockRequestErrorBinding(view);
          }
          throw new IllegalArgumentException("The tag for block_request_error is invalid. Received: " + tag);
        }
        // Bottom sheet layouts 47 to 50 close the first switch, with the same tag rule as the
        // activities.
        case  LAYOUT_BOTTOMSHEETALLPREMIEREMOVIE: {
          if ("layout/bottom_sheet_all_premiere_movie_0".equals(tag)) {
            return new BottomSheetAllPremiereMovieBinding(view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_all_premiere_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGEDITDELIVERYDATA: {
          if ("layout/bottom_sheet_dialog_edit_delivery_data_0".equals(tag)) {
            return new BottomSheetDialogEditDeliveryDataBinding(view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_edit_delivery_data is invalid. Received: " + tag);
        }
        // Case 49. Like every case in this switch, it returns before control can reach the second
        // range test.
        case  LAYOUT_BOTTOMSHEETPREMIEREDETAIL: {
          if ("layout/bottom_sheet_premiere_detail_0".equals(tag)) {
            return new BottomSheetPremiereDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_premiere_detail is invalid. Received: " + tag);
        }
        // 50 is the last label of the first switch. Number 51 has no case here and falls past this
        // block to the test below.
        case  LAYOUT_BOTTOMSHEETQRCODE: {
          if ("layout/bottom_sheet_qrcode_0".equals(tag)) {
            return new BottomSheetQrcodeBinding(view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_qrcode is invalid. Received: " + tag);
        }
      }
    // Selects the second range. Integer division truncates, so numbers 51 to 100 give 1; for 62
    // this is 61 / 50 = 1 and the block is entered. Numbers 1 to 50 would give 0, but they have
    // already returned or thrown above.
    if((localizedLayoutId - 1) / 50 == 1) {
     // The selector (n - 1) % 50 runs from 0 to 47 for the 48 numbers 51 to 98. For example, n =
     // 98 gives 97 % 50 = 47.
     switch((localizedLayoutId - 1) % 50) {
      // Each label is written as (number - 1) % 50, a compile-time constant, so it can be read
      // back to its local number; this one is 50 % 50 = 0 for number 51. The labels stay distinct
      // as long as every number lies in 51 to 100.
      case (51 - 1) % 50: {
       if("layout/dialog_browse_method_selector_0".equals(tag)) {
        return new DialogBrowseMethodSelectorBinding(view);
       }
       throw new IllegalArgumentException("The tag for dialog_browse_method_selector is invalid. Received: " + tag);
      }
      // Label 1 for number 52: (52 - 1) / 50 = 1 and 51 % 50 = 1.
      case (52 - 1) % 50: {
       if("layout/fragment_article_hot_search_keyword_0".equals(tag)) {
        return new FragmentArticleHotSearchKeywordBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_article_hot_search_keyword is invalid. Received: " + tag);
      }
      // Label 2, number 53. The expected tag again repeats the resource name between "layout/" and
      // "_0".
      case (53 - 1) % 50: {
       if("layout/fragment_article_search_record_0".equals(tag)) {
        return new FragmentArticleSearchRecordBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_article_search_record is invalid. Received: " + tag);
      }
      case (54 - 1) % 50: {
       if("layout/fragment_cinema_in_city_list_0".equals(tag)) {
        return new FragmentCinemaInCityListBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_cinema_in_city_list is invalid. Received: " + tag);
      }
      // Label 4, from (55 - 1) % 50. Shifting this layout's number would require the label here
      // and the constant and put above to change together.
      case (55 - 1) % 50: {
       if("layout/fragment_coupon_list_0".equals(tag)) {
        return new FragmentCouponListBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
      }
      // 56 to 61 are the profile editing fragments, labels 5 to 10. Each has its own binding class
      // and its own tag.
      case (56 - 1) % 50: {
       if("layout/fragment_edit_habit_data_0".equals(tag)) {
        return new FragmentEditHabitDataBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_edit_habit_data is invalid. Received: " + tag);
      }
      case (57 - 1) % 50: {
       if("layout/fragment_edit_hobby_data_0".equals(tag)) {
        return new FragmentEditHobbyDataBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_edit_hobby_data is invalid. Received: " + tag);
      }
      case (58 - 1) % 50: {
       if("layout/fragment_edit_introduction_data_0".equals(tag)) {
        return new FragmentEditIntroductionDataBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_edit_introduction_data is invalid. Received: " + tag);
      }
      case (59 - 1) % 50: {
       if("layout/fragment_edit_personal_data_0".equals(tag)) {
        return new FragmentEditPersonalDataBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_edit_personal_data is invalid. Received: " + tag);
      }
      case (60 - 1) % 50: {
       if("layout/fragment_edit_prefer_type_data_0".equals(tag)) {
        return new FragmentEditPreferTypeDataBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_edit_prefer_type_data is invalid. Received: " + tag);
      }
      case (61 - 1) % 50: {
       if("layout/fragment_edit_profession_data_0".equals(tag)) {
        return new FragmentEditProfessionDataBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_edit_profession_data is invalid. Received: " + tag);
      }
      // fragment_home is number 62, so its label is 61 % 50 = 11.
      case (62 - 1) % 50: {
       if("layout/fragment_home_0".equals(tag)) {
        return new FragmentHomeBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case (63 - 1) % 50: {
       if("layout/fragment_normal_order_list_0".equals(tag)) {
        return new FragmentNormalOrderListBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_normal_order_list is invalid. Received: " + tag);
      }
      case (64 - 1) % 50: {
       if("layout/fragment_notification_list_0".equals(tag)) {
        return new FragmentNotificationListBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
      }
      // Label 14 for number 65, fragment_order_record. activity_order_record, number 23, is
      // handled by the first switch with a different tag.
      case (65 - 1) % 50: {
       if("layout/fragment_order_record_0".equals(tag)) {
        return new FragmentOrderRecordBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_order_record is invalid. Received: " + tag);
      }
      case (66 - 1) % 50: {
       if("layout/fragment_premiere_order_list_0".equals(tag)) {
        return new FragmentPremiereOrderListBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_premiere_order_list is invalid. Received: " + tag);
      }
      case (67 - 1) % 50: {
       if("layout/fragment_questionnaire_question_0".equals(tag)) {
        return new FragmentQuestionnaireQuestionBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_questionnaire_question is invalid. Received: " + tag);
      }
      // Label 17, from 67 % 50, for fragment_seat_of_cinema_session_list, the last fragment in the
      // numbering.
      case (68 - 1) % 50: {
       if("layout/fragment_seat_of_cinema_session_list_0".equals(tag)) {
        return new FragmentSeatOfCinemaSessionListBinding(view);
       }
       throw new IllegalArgumentException("The tag for fragment_seat_of_cinema_session_list is invalid. Received: " + tag);
      }
      // Label 18 for number 69: 68 % 50 = 18. The tag is "layout/load_state_footer_view_item_0".
      case (69 - 1) % 50: {
       if("layout/load_state_footer_view_item_0".equals(tag)) {
        return new LoadStateFooterViewItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for load_state_footer_view_item is invalid. Received: " + tag);
      }
      // The recyclerview item layouts begin at number 70, which is label 19 here, because 69 % 50
      // = 19.
      case (70 - 1) % 50: {
       if("layout/recyclerview_article_item_0".equals(tag)) {
        return new RecyclerviewArticleItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_article_item is invalid. Received: " + tag);
      }
      case (71 - 1) % 50: {
       if("layout/recyclerview_article_search_hot_keyword_item_0".equals(tag)) {
        return new RecyclerviewArticleSearchHotKeywordItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_article_search_hot_keyword_item is invalid. Received: " + tag);
      }
      case (72 - 1) % 50: {
       if("layout/recyclerview_collect_article_item_0".equals(tag)) {
        return new RecyclerviewCollectArticleItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_collect_article_item is invalid. Received: " + tag);
      }
      case (73 - 1) % 50: {
       if("layout/recyclerview_comment_history_item_0".equals(tag)) {
        return new RecyclerviewCommentHistoryItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_comment_history_item is invalid. Received: " + tag);
      }
      // recyclerview_comment_item, label 23, is a separate case from
      // recyclerview_comment_history_item, label 22. A tag for one fails the other's check.
      case (74 - 1) % 50: {
       if("layout/recyclerview_comment_item_0".equals(tag)) {
        return new RecyclerviewCommentItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_comment_item is invalid. Received: " + tag);
      }
      case (75 - 1) % 50: {
       if("layout/recyclerview_coupon_item_0".equals(tag)) {
        return new RecyclerviewCouponItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_coupon_item is invalid. Received: " + tag);
      }
      case (76 - 1) % 50: {
       if("layout/recyclerview_find_cinema_item_0".equals(tag)) {
        return new RecyclerviewFindCinemaItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_find_cinema_item is invalid. Received: " + tag);
      }
      case (77 - 1) % 50: {
       if("layout/recyclerview_find_cinema_section_item_0".equals(tag)) {
        return new RecyclerviewFindCinemaSectionItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_find_cinema_section_item is invalid. Received: " + tag);
      }
      case (78 - 1) % 50: {
       if("layout/recyclerview_horizontal_article_item_0".equals(tag)) {
        return new RecyclerviewHorizontalArticleItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_horizontal_article_item is invalid. Received: " + tag);
      }
      // Label 28 for number 79. Like every case in this switch, it returns a new binding or
      // throws, with no fall-through.
      case (79 - 1) % 50: {
       if("layout/recyclerview_look_more_footer_0".equals(tag)) {
        return new RecyclerviewLookMoreFooterBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_look_more_footer is invalid. Received: " + tag);
      }
      case (80 - 1) % 50: {
       if("layout/recyclerview_member_center_ad_item_0".equals(tag)) {
        return new RecyclerviewMemberCenterAdItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_member_center_ad_item is invalid. Received: " + tag);
      }
      case (81 - 1) % 50: {
       if("layout/recyclerview_member_center_order_item_0".equals(tag)) {
        return new RecyclerviewMemberCenterOrderItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_member_center_order_item is invalid. Received: " + tag);
      }
      // Label 31 for number 82, recyclerview_movie_item, matching the worked example at its
      // constant.
      case (82 - 1) % 50: {
       if("layout/recyclerview_movie_item_0".equals(tag)) {
        return new RecyclerviewMovieItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_movie_item is invalid. Received: " + tag);
      }
      case (83 - 1) % 50: {
       if("layout/recyclerview_normal_order_item_0".equals(tag)) {
        return new RecyclerviewNormalOrderItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_normal_order_item is invalid. Received: " + tag);
      }
      case (84 - 1) % 50: {
       if("layout/recyclerview_notification_item_0".equals(tag)) {
        return new RecyclerviewNotificationItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_notification_item is invalid. Received: " + tag);
      }
      // 85 to 88 are the premiere list items, labels 34 to 37. recyclerview_premiere_movie has no
      // _item suffix in either its tag or its name.
      case (85 - 1) % 50: {
       if("layout/recyclerview_premiere_movie_0".equals(tag)) {
        return new RecyclerviewPremiereMovieBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_premiere_movie is invalid. Received: " + tag);
      }
      case (86 - 1) % 50: {
       if("layout/recyclerview_premiere_movie_session_item_0".equals(tag)) {
        return new RecyclerviewPremiereMovieSessionItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_premiere_movie_session_item is invalid. Received: " + tag);
      }
      case (87 - 1) % 50: {
       if("layout/recyclerview_premiere_order_item_0".equals(tag)) {
        return new RecyclerviewPremiereOrderItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_premiere_order_item is invalid. Received: " + tag);
      }
      case (88 - 1) % 50: {
       if("layout/recyclerview_premiere_session_item_0".equals(tag)) {
        return new RecyclerviewPremiereSessionItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_premiere_session_item is invalid. Received: " + tag);
      }
      case (89 - 1) % 50: {
       if("layout/recyclerview_profile_data_item_0".equals(tag)) {
        return new RecyclerviewProfileDataItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_profile_data_item is invalid. Received: " + tag);
      }
      // Label 39 for number 90. An IllegalArgumentException here means the id matched but the root
      // view's tag did not.
      case (90 - 1) % 50: {
       if("layout/recyclerview_questionnaire_item_0".equals(tag)) {
        return new RecyclerviewQuestionnaireItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_questionnaire_item is invalid. Received: " + tag);
      }
      case (91 - 1) % 50: {
       if("layout/recyclerview_reply_item_0".equals(tag)) {
        return new RecyclerviewReplyItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_reply_item is invalid. Received: " + tag);
      }
      case (92 - 1) % 50: {
       if("layout/recyclerview_review_score_item_0".equals(tag)) {
        return new RecyclerviewReviewScoreItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_review_score_item is invalid. Received: " + tag);
      }
      case (93 - 1) % 50: {
       if("layout/recyclerview_session_item_0".equals(tag)) {
        return new RecyclerviewSessionItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_session_item is invalid. Received: " + tag);
      }
      // Labels 43 and 44, numbers 94 and 95, handle recyclerview_tab_item and
      // recyclerview_tag_item. Their names differ by one letter, and the exact tag comparison
      // keeps them apart.
      case (94 - 1) % 50: {
       if("layout/recyclerview_tab_item_0".equals(tag)) {
        return new RecyclerviewTabItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_tab_item is invalid. Received: " + tag);
      }
      case (95 - 1) % 50: {
       if("layout/recyclerview_tag_item_0".equals(tag)) {
        return new RecyclerviewTagItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recyclerview_tag_item is invalid. Received: " + tag);
      }
      // Number 96 uses the recycleview spelling in both its tag and its binding class name,
      // RecycleviewSearchHistoryFooterBinding.
      case (96 - 1) % 50: {
       if("layout/recycleview_search_history_footer_0".equals(tag)) {
        return new RecycleviewSearchHistoryFooterBinding(view);
       }
       throw new IllegalArgumentException("The tag for recycleview_search_history_footer is invalid. Received: " + tag);
      }
      case (97 - 1) % 50: {
       if("layout/recycleview_search_history_item_0".equals(tag)) {
        return new RecycleviewSearchHistoryItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for recycleview_search_history_item is invalid. Received: " + tag);
      }
      // Highest label, 97 % 50 = 47, for number 98. Its tag follows the resource name
      // viewpage_item_premiere_movie.
      case (98 - 1) % 50: {
       if("layout/viewpage_item_premiere_movie_0".equals(tag)) {
        return new ViewpagePremiereMovieItemBinding(view);
       }
       throw new IllegalArgumentException("The tag for viewpage_item_premiere_movie is invalid. Received: " + tag);
      }
     }
    }
    }
    // Reached only when the layout id is not in the table, so the lookup gave 0, or when its local
    // number matched no case in either switch.
    return null;
  }

  /**
   * Array form of the lookup, for a layout whose root is given as several views. It shares the
   * table and the tag rule with the single-view form but builds no binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before the table is consulted, so views[0] below is never read
    // out of bounds.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form, with 0 again meaning the id is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A recognised id whose first view has no tag throws here, just as in the single-view
        // form.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every other path ends here with null. This form has no case for any layout in the table, so
    // even a tagged first view of a recognised layout gives null.
    return null;
  }
}
