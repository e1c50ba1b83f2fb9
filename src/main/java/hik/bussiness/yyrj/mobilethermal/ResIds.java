/*
 * Gathers view id constants under fixed names so the binding classes can refer to them, for
 * example when FragmentFuseConfigureBinding and LayoutToastF1Binding fill their VIEWS_WITH_IDS
 * tables. Most entries alias an R.id field, while the FUSE_* and ID_7F* entries hold integer
 * literals. A view lands in its binding slot by matching its inflated id against these values, so
 * each constant and the id in the layout must agree. The entries from fragment_container onward
 * keep R's own lower camel case names.
 */
package hik.bussiness.yyrj.mobilethermal;

public final class ResIds {
  public static final int IMAGE_VIEW_MUTE = R.id.image_view_mute;

  public static final int ID_7F080312 = 2131231506;

  public static final int IMAGE_VIEW_VOD = R.id.image_view_vod;

  /**
   * Integer literal mapped to slot 12 in FragmentFuseConfigureBinding, which casts that view to
   * LinearLayout and stores it as layoutBottom.
   */
  public static final int FUSE_BOTTOM_LAYOUT = 2131231514;

  public static final int MENU_CANCEL_TV = R.id.menu_cancel_tv;

  public static final int ID_7F080360 = 2131231584;

  public static final int MENU_DEVICE_SN = R.id.menu_device_sn;

  /**
   * Integer literal for slot 3; the binding stores that view as the TextView textViewStatus, so
   * the view with this id must be a TextView or the cast throws ClassCastException.
   */
  public static final int FUSE_STATUS_TEXT = 2131231666;

  public static final int MENU_DEVICE_TV = R.id.menu_device_tv;

  public static final int ID_7F0803C0 = 2131231680;

  public static final int MENU_DOUBLE_MATRIX_TV = R.id.menu_double_matrix_tv;

  public static final int ID_7F0803DB = 2131231707;

  public static final int MENU_FULLSCREEN_IV = R.id.menu_fullscreen_iv;

  public static final int ID_7F0803DC = 2131231708;

  public static final int MENU_MOBILE_SON_GOKU_TV = R.id.menu_mobile_son_goku_tv;

  public static final int ID_7F0803DE = 2131231710;

  public static final int MENU_MUTE_IV = R.id.menu_mute_iv;

  public static final int ID_7F0803DF = 2131231711;

  public static final int MENU_R_FULLSCREEN_IV = R.id.menu_r_fullscreen_iv;

  public static final int ID_7F0803E0 = 2131231712;

  public static final int MENU_SINGLE_MATRIX_TV = R.id.menu_single_matrix_tv;

  public static final int ID_7F0803F4 = 2131231732;

  /**
   * The only id in LayoutToastF1Binding's table; its view fills slot 1 and becomes the TextView
   * field textView.
   */
  public static final int TEXT_VIEW = R.id.textView;

  public static final int ID_7F0803F6 = 2131231734;

  public static final int THERMAL_LIGHT_SETTING = R.id.thermal_light_setting;

  public static final int ID_7F0803F9 = 2131231737;

  public static final int THERMOMETRY_SETTING = R.id.thermometry_setting;

  public static final int ID_7F0803FA = 2131231738;

  public static final int TOUCH_MASK_R_RL = R.id.touch_mask_r_rl;

  public static final int ID_7F0803FB = 2131231739;

  public static final int VIDEO_CANCEL_IV = R.id.video_cancel_iv;

  public static final int ID_7F080400 = 2131231744;

  public static final int VIDEO_FULLSCREEN_IV = R.id.video_fullscreen_iv;

  public static final int ID_7F080401 = 2131231745;

  public static final int VIDEO_MUTE_IV = R.id.video_mute_iv;

  public static final int ID_7F080402 = 2131231746;

  /**
   * Slot 17 in the fuse configure binding, where the view is cast to ImageView and stored as
   * imageViewZoomIn.
   */
  public static final int VIDEO_SIMILITUDE_SNAPSHOT_LOCAL_TV = R.id.video_similitude_snapshot_local_tv;

  public static final int ID_7F080403 = 2131231747;

  public static final int VIDEO_SIMILITUDE_THERMAL_MONITOR_TV = R.id.video_similitude_thermal_monitor_tv;

  public static final int ID_7F080406 = 2131231750;

  public static final int VIDEO_SIMILITUDE_THERMAL_STREAM_TV = R.id.video_similitude_thermal_stream_tv;

  public static final int ID_7F08040D = 2131231757;

  public static final int VIDEO_SIMILITUDE_VISUAL_MONITOR_TV = R.id.video_similitude_visual_monitor_tv;

  public static final int ID_7F080411 = 2131231761;

  public static final int VIDEO_THERMAL_SNAPSHOT_LOCAL_TV = R.id.video_thermal_snapshot_local_tv;

  /**
   * Integer literal for slot 16, stored as the FrameLayout frameLayoutLeft.
   */
  public static final int FUSE_LEFT_FRAME = 2131231786;

  public static final int VIDEO_THERMAL_STREAM_PARAM_TV = R.id.video_thermal_stream_param_tv;

  /**
   * Integer literal for slot 19, stored as the RelativeLayout layoutRight.
   */
  public static final int FUSE_RIGHT_LAYOUT = 2131231792;

  /**
   * Slot 8 in the fuse configure binding; that view is cast to ImageView and kept as
   * imageViewZoomOut.
   */
  public static final int VIDEO_TOP_BAR_FL = R.id.video_top_bar_fl;

  /**
   * Integer literal for slot 4, kept as the TextView textViewLabel.
   */
  public static final int FUSE_LABEL_TEXT = 2131231807;

  public static final int VIDEO_TOP_BOTTOM_1_FL = R.id.video_top_bottom_1_fl;

  public static final int ID_7F080461 = 2131231841;

  /**
   * Slot 18, passed as the first view argument of the base constructor and stored as the ImageView
   * imageViewPlay.
   */
  public static final int ALBIM_RETRY_EXECUTE_BTN = R.id.albim_retry_execute_btn;

  /**
   * Slot 6, cast to AugustusWindowDisplay and stored as windowDisplay.
   */
  public static final int VIDEO_TOP_BOTTOM_2_FL = R.id.video_top_bottom_2_fl;

  public static final int VIEW_TAG_SCHEDULE = R.id.viewTagSchedule;

  public static final int BOTTOM_LAYOUT = R.id.bottomLayout;

  /**
   * Slot 7, cast to MobileSonGoKuBoxContainer and stored as boxContainer.
   */
  public static final int VIDEO_TOP_BOTTOM_3_FL = R.id.video_top_bottom_3_fl;

  public static final int VIEW_TAG_SCHEDULE2 = R.id.viewTagSchedule2;

  public static final int BOTTOM_RETURN_BTN = R.id.bottom_return_btn;

  /**
   * Slot 9, stored as the TextView textViewTemperature.
   */
  public static final int VIDEO_TOP_BOTTOM_RL = R.id.video_top_bottom_rl;

  public static final int VIEW_SEPARATOR = R.id.view_separator;

  public static final int CAMERA_NAME_TV = R.id.camera_name_tv;

  public static final int WEB_VIEW = R.id.webView;

  /**
   * Slot 1, which the fuse configure binding passes as frameLayoutRight, so the view with this id
   * must be a FrameLayout.
   */
  public static final int VIEWFINDER_ILV = R.id.viewfinder_ilv;

  public static final int DEVICE_SN = R.id.device_sn;

  /**
   * Slot 5, cast to SurfaceView and stored as surfaceView.
   */
  public static final int WINDOW_DISPLAY_WD = R.id.window_display_wd;

  /**
   * Slot 2, stored as the TextView textViewUnit.
   */
  public static final int VIEWFINDER_PREVIEW_IV = R.id.viewfinder_preview_iv;

  public static final int FULLSCREEN_IV = R.id.fullscreen_iv;

  public static final int X_FUSE_BOTTOM_FRAME_LAYOUT = R.id.x_fuse_bottom_frame_layout;

  /**
   * Slot 14, stored as the TextView textViewValue.
   */
  public static final int VIEWFINDER_WINDOW_DISPLAY = R.id.viewfinder_window_display;

  public static final int FULLSCREEN_R_IV = R.id.fullscreen_r_iv;

  public static final int X_FUSE_BOTTOM_IV = R.id.x_fuse_bottom_iv;

  /**
   * Slot 15, stored as the TextView textViewTitle.
   */
  public static final int VIEWFINDER_WINDOW_DISPLAY2 = R.id.viewfinder_window_display2;

  public static final int H5_WEBVIEW_F2 = R.id.h5_webview_f2;

  public static final int X_FUSE_BOTTOM_LEFT_IV = R.id.x_fuse_bottom_left_iv;

  /**
   * Slot 22, the highest slot in use and stored as textViewSubtitle; this is why the binding array
   * needs 23 entries, with the root at 0.
   */
  public static final int VIEWFINDER_WINDOW_DISPLAY3 = R.id.viewfinder_window_display3;

  public static final int H5_WEBVIEW_RED_BG_LL = R.id.h5_webview_red_bg_ll;

  public static final int X_FUSE_BOTTOM_RIGHT_IV = R.id.x_fuse_bottom_right_iv;

  public static final int VISUAL_CANCEL_IV = R.id.visual_cancel_iv;

  public static final int IMAGE_VIEW_CAPTURE = R.id.image_view_capture;

  public static final int X_FUSE_BOTTOM_TOP_LL = R.id.x_fuse_bottom_top_ll;

  /**
   * Slot 11, cast to BaseDragZoomImageView and stored as dragZoomImage, the last constructor
   * argument.
   */
  public static final int VISUAL_SURFACE_RL = R.id.visual_surface_rl;

  public static final int IMAGE_VIEW_IR = R.id.image_view_ir;

  public static final int X_FUSE_CENTER_IV = R.id.x_fuse_center_iv;

  public static final int IMAGE_VIEW_MAP = R.id.image_view_map;

  public static final int X_FUSE_CENTER_SURFACE_VIEW = R.id.x_fuse_center_surface_view;

  public static final int IMAGE_VIEW_PINCH_IN = R.id.image_view_pinch_in;

  public static final int X_FUSE_CENTER_TL = R.id.x_fuse_center_tl;

  public static final int IMAGE_VIEW_PINCH_OUT = R.id.image_view_pinch_out;

  public static final int X_FUSE_CENTER_TEMP_TV = R.id.x_fuse_center_temp_tv;

  public static final int IMAGE_VIEW_PLAY = R.id.image_view_play;

  public static final int X_FUSE_CENTER_THERMAL_IV = R.id.x_fuse_center_thermal_iv;

  public static final int IMAGE_VIEW_TAKE_SCREEN = R.id.image_view_take_screen;

  /**
   * Slot 21, stored as the ImageView imageViewFullscreen.
   */
  public static final int X_FUSE_CENTER_THERMAL_LINE_CHART = R.id.x_fuse_center_thermal_line_chart;

  public static final int IMAGE_VIEW_WIDE_RATE = R.id.image_view_wide_rate;

  /**
   * Slot 10, stored as the ImageView imageViewMute.
   */
  public static final int X_FUSE_CENTER_THERMAL_OPACITY_IV = R.id.x_fuse_center_thermal_opacity_iv;

  public static final int IMG_STATUE = R.id.imgStatue;

  /**
   * Slot 20, stored as the ImageView imageViewCapture.
   */
  public static final int X_FUSE_CENTER_THERMAL_STATUE_IV = R.id.x_fuse_center_thermal_statue_iv;

  public static final int LABEL_TV = R.id.label_tv;

  public static final int X_FUSE_CENTER_TITLE_TV = R.id.x_fuse_center_title_tv;

  public static final int LAYOUT_VIDEO = R.id.layoutVideo;

  public static final int X_FUSE_CENTER_VISUAL_IV = R.id.x_fuse_center_visual_iv;

  public static final int LAYOUT_FUSE_THERMAL_TEMP_INFO = R.id.layout_fuse_thermal_temp_info;

  public static final int X_FUSE_CENTER_VISUAL_OPACITY_IV = R.id.x_fuse_center_visual_opacity_iv;

  public static final int LAYOUT_TOP_LL = R.id.layout_top_ll;

  public static final int X_FUSE_CENTER_VISUAL_STATUE_IV = R.id.x_fuse_center_visual_statue_iv;

  public static final int LINE_CHART = R.id.line_chart;

  public static final int X_FUSE_TOP_ICON_IV = R.id.x_fuse_top_icon_iv;

  public static final int MENU_VIDEO_R_LL = R.id.menu_video_r_ll;

  public static final int X_FUSE_TOP_WINDOW_DISPLAY = R.id.x_fuse_top_window_display;

  public static final int MOBILE_DEVICE_CB = R.id.mobile_device_cb;

  public static final int X_FUSE_TOP_X_IV = R.id.x_fuse_top_x_iv;

  /**
   * Slot 13, cast to RelativeLayout and stored as layoutTop.
   */
  public static final int IMAGE_VIEW = R.id.image_view;

  public static final int X_FUSE_TOP_Y_IV = R.id.x_fuse_top_y_iv;

  public static final int fragment_container = R.id.fragment_container;

  public static final int tabLayout = R.id.tabLayout;

  public static final int tv_temperature = R.id.tv_temperature;

  public static final int ll_point_container = R.id.ll_point_container;

  public static final int iv_delete = R.id.iv_delete;

  public static final int iv_point = R.id.iv_point;

  public static final int v_line = R.id.v_line;

  public static final int titleText = R.id.titleText;

  public static final int inputContent = R.id.inputContent;

  public static final int minusButton = R.id.minusButton;

  public static final int plusButton = R.id.plusButton;

  public static final int leftButton = R.id.leftButton;

  public static final int rightButton = R.id.rightButton;

  public static final int hintText = R.id.hintText;

  public static final int secondView = R.id.secondView;

  public static final int firstView = R.id.firstView;

  public static final int linearLayout = R.id.linearLayout;

  public static final int selectableFrame = R.id.selectableFrame;

  public static final int fifthImage = R.id.fifthImage;

  public static final int sixthImage = R.id.sixthImage;

  public static final int thirdView = R.id.thirdView;

  public static final int surfaceView = R.id.surfaceView;

  public static final int displayWindow = R.id.displayWindow;

  public static final int sonGoKuBox = R.id.sonGoKuBox;

  public static final int fourthImage = R.id.fourthImage;

  public static final int fourthText = R.id.fourthText;

  public static final int secondMenu = R.id.secondMenu;

  public static final int firstLinear = R.id.firstLinear;

  public static final int thirdImage = R.id.thirdImage;

  public static final int firstImage = R.id.firstImage;

  public static final int secondImage = R.id.secondImage;

  public static final int seventhImage = R.id.seventhImage;

  public static final int firstFrame = R.id.firstFrame;

  public static final int roundedImage = R.id.roundedImage;

  public static final int eighthImage = R.id.eighthImage;

  public static final int ninthImage = R.id.ninthImage;
}
