/*
 * Maps string resource names to int ids, one public static final field per name, so other code can
 * refer to a string by field rather than by number. Most fields get their value in the
 * declaration, which makes them constant variables that javac copies into every class compiled
 * against them. Fourteen fields are declared without a value and are assigned once in the static
 * initializer at the top, so their ids are read from this class at run time after it has been
 * initialized. Ids rise as the names go in character-code order, with gaps between some
 * neighbours.
 */
package com.gd.bigfilemanager;

/**
 * Contains only final int fields and a static initializer, with no methods, so no value can change
 * once class initialization has finished.
 */
public final class R$string {
   static {
      // The block assigns blank finals whose declarations come later in the class; Java lets a
      // static field be assigned by simple name before its declaration, though not read there. The
      // compiler requires each blank final to be assigned exactly once in a static initializer, so
      // dropping one of these lines or assigning a field twice is a compile error, never a silent
      // zero. The declarations below carry no initializer, so nothing overwrites these values
      // afterwards.
      bf_ignore_removed = 2131689626;
      // bf_item_extra_path and bf_item_extra_size take the adjacent ids 2131689628 and 2131689629,
      // directly after the 2131689627 declared for bf_item_extra_from.
      bf_item_extra_path = 2131689628;
      bf_item_extra_size = 2131689629;
      bf_item_type = 2131689631;
      // The seven bf_type_ ids are consecutive, from 2131689633 for bf_type_apk up to 2131689639
      // for bf_type_video, in the same order as their names. Because they are blank finals rather
      // than constant expressions, none of them can appear as a switch case label or as an
      // annotation element value; code that maps some value onto one of them has to compare with
      // if/else or use a lookup table instead.
      bf_type_apk = 2131689633;
      bf_type_archive = 2131689634;
      bf_type_audio = 2131689635;
      bf_type_document = 2131689636;
      bf_type_image = 2131689637;
      bf_type_unknown = 2131689638;
      bf_type_video = 2131689639;
      // 2131689705 places delete_warning between define_roundedimageview at 2131689703 and
      // dialog_button_cancel at 2131689709, so the ids stay ascending in name order even though
      // this field is assigned here rather than at its declaration.
      delete_warning = 2131689705;
      // menu_whitelist at 2131690049 and no_app_to_open at 2131690057 sit on either side of
      // mtrl_chip_close_icon_content_description, whose declared id is 2131690052.
      menu_whitelist = 2131690049;
      // Each assignment is an independent int literal, so the order of the lines within this block
      // does not affect any resulting value.
      no_app_to_open = 2131690057;
   }

   /**
    * A field with an initializer like this one is a constant variable: a class that reads a_cache
    * stores 2131689477 in its own compiled code and never touches R$string for it. Changing the
    * number here therefore has no effect on such a class until that class is recompiled as well,
    * unlike the blank finals set in the static block, whose new values readers pick up from
    * R$string directly.
    */
   public static final int a_cache = 2131689477;
   public static final int a_delay = 2131689478;
   /**
    * The abc_ ids run without a gap from 2131689479 here to 2131689517 on
    * abc_toolbar_collapse_description, thirty-nine ids for thirty-nine fields.
    */
   public static final int abc_action_bar_home_description = 2131689479;
   public static final int abc_action_bar_up_description = 2131689480;
   public static final int abc_action_menu_overflow_description = 2131689481;
   public static final int abc_action_mode_done = 2131689482;
   public static final int abc_activity_chooser_view_see_all = 2131689483;
   public static final int abc_activitychooserview_choose_application = 2131689484;
   public static final int abc_capital_off = 2131689485;
   public static final int abc_capital_on = 2131689486;
   public static final int abc_font_family_body_1_material = 2131689487;
   public static final int abc_font_family_body_2_material = 2131689488;
   public static final int abc_font_family_button_material = 2131689489;
   public static final int abc_font_family_caption_material = 2131689490;
   public static final int abc_font_family_display_1_material = 2131689491;
   public static final int abc_font_family_display_2_material = 2131689492;
   public static final int abc_font_family_display_3_material = 2131689493;
   public static final int abc_font_family_display_4_material = 2131689494;
   public static final int abc_font_family_headline_material = 2131689495;
   public static final int abc_font_family_menu_material = 2131689496;
   public static final int abc_font_family_subhead_material = 2131689497;
   public static final int abc_font_family_title_material = 2131689498;
   public static final int abc_menu_alt_shortcut_label = 2131689499;
   public static final int abc_menu_ctrl_shortcut_label = 2131689500;
   public static final int abc_menu_delete_shortcut_label = 2131689501;
   public static final int abc_menu_enter_shortcut_label = 2131689502;
   public static final int abc_menu_function_shortcut_label = 2131689503;
   public static final int abc_menu_meta_shortcut_label = 2131689504;
   public static final int abc_menu_shift_shortcut_label = 2131689505;
   public static final int abc_menu_space_shortcut_label = 2131689506;
   public static final int abc_menu_sym_shortcut_label = 2131689507;
   public static final int abc_prepend_shortcut_label = 2131689508;
   public static final int abc_search_hint = 2131689509;
   public static final int abc_searchview_description_clear = 2131689510;
   public static final int abc_searchview_description_query = 2131689511;
   public static final int abc_searchview_description_search = 2131689512;
   public static final int abc_searchview_description_submit = 2131689513;
   public static final int abc_searchview_description_voice = 2131689514;
   public static final int abc_shareactionprovider_share_with = 2131689515;
   public static final int abc_shareactionprovider_share_with_application = 2131689516;
   public static final int abc_toolbar_collapse_description = 2131689517;
   /**
    * The id jumps from 2131689517 to 2131689521 here, so ids are ordered but not dense; adding an
    * offset to one field's value does not reliably yield its neighbour's value.
    */
   public static final int activity_white_list_add_btn_add_tip = 2131689521;
   public static final int ad = 2131689529;
   public static final int aenc_init = 2131689532;
   public static final int after_first_frame_decode = 2131689533;
   /**
    * Another gap: after_first_frame_decode holds 2131689533 and this field 2131689567, thirty-four
    * apart.
    */
   public static final int aout_info = 2131689567;
   public static final int app_name = 2131689577;
   public static final int appbar_scrolling_view_behavior = 2131689583;
   public static final int audio_codec = 2131689587;
   public static final int basic_info = 2131689604;
   /**
    * The sixteen bf_ fields from here through bf_type_video cover 2131689624 to 2131689639 with no
    * gap, interleaving initialized constants with blank finals; for the blank ones the value has
    * to be looked up in the static block.
    */
   public static final int bf_ignore_list_empty_content = 2131689624;
   public static final int bf_ignore_remove = 2131689625;
   /**
    * Blank final set to 2131689626 in the static block. A read of it is not inlined: the reading
    * class fetches the field at run time, and the first such read makes the JVM initialize
    * R$string, running the static block, before the value is returned.
    */
   public static final int bf_ignore_removed;
   /**
    * Initialized to 2131689627 while its neighbours on both sides are blank finals, so a change to
    * this number reaches readers only when they are recompiled, whereas a change to theirs reaches
    * readers through R$string alone.
    */
   public static final int bf_item_extra_from = 2131689627;
   public static final int bf_item_extra_path;
   public static final int bf_item_extra_size;
   public static final int bf_item_open_file = 2131689630;
   /**
    * Assigned 2131689631 in the static block, one above the 2131689630 declared for
    * bf_item_open_file.
    */
   public static final int bf_item_type;
   public static final int bf_residual_files = 2131689632;
   /**
    * Start of the seven consecutive blank bf_type_ fields; their values appear only in the static
    * block.
    */
   public static final int bf_type_apk;
   public static final int bf_type_archive;
   public static final int bf_type_audio;
   public static final int bf_type_document;
   public static final int bf_type_image;
   public static final int bf_type_unknown;
   public static final int bf_type_video;
   /**
    * Ids resume at 2131689645, after the 2131689639 assigned to bf_type_video.
    */
   public static final int bottom_sheet_behavior = 2131689645;
   public static final int brvah_app_name = 2131689646;
   public static final int brvah_load_end = 2131689647;
   public static final int brvah_load_failed = 2131689648;
   public static final int brvah_loading = 2131689649;
   public static final int cache_buffer_ds_info = 2131689654;
   public static final int cache_enabled = 2131689655;
   public static final int cache_http_connect_ms = 2131689656;
   public static final int cache_total_room = 2131689657;
   public static final int cache_type_info = 2131689658;
   public static final int cached_total = 2131689659;
   public static final int card_big_file_content = 2131689661;
   public static final int character_counter_content_description = 2131689664;
   public static final int character_counter_pattern = 2131689665;
   public static final int comment = 2131689678;
   public static final int connect_time = 2131689680;
   public static final int current_read_uri = 2131689693;
   public static final int current_state = 2131689694;
   public static final int daemon_account_auth = 2131689695;
   public static final int daemon_account_type = 2131689696;
   public static final int default_na_value = 2131689701;
   public static final int define_roundedimageview = 2131689703;
   /**
    * Blank final assigned 2131689705 in the static block; searching these declarations for its
    * number finds nothing, because only the assignment carries it.
    */
   public static final int delete_warning;
   public static final int dialog_button_cancel = 2131689709;
   public static final int dns_analyze_time = 2131689721;
   public static final int dropped_duration = 2131689726;
   public static final int fab_transformation_scrim_behavior = 2131689731;
   public static final int fab_transformation_sheet_behavior = 2131689732;
   public static final int factual_scroll_view = 2131689736;
   public static final int files_have_been_found = 2131689798;
   public static final int find_stream_info = 2131689800;
   public static final int first_frame_render = 2131689802;
   public static final int first_screen_time = 2131689803;
   public static final int fps = 2131689813;
   public static final int hide_bottom_view_on_scroll_behavior = 2131689827;
   public static final int host = 2131689886;
   public static final int host_info = 2131689887;
   public static final int http_1st_pkt_time = 2131689888;
   /**
    * isLiveAdaptive sorts before is_playing because uppercase L has a lower character code than
    * underscore, and their ids 2131689892 and 2131689894 follow that same order, which shows the
    * names are ordered by character code rather than with case ignored.
    */
   public static final int isLiveAdaptive = 2131689892;
   public static final int is_playing = 2131689894;
   /**
    * The ksad_ ids run unbroken from 2131689905 here to 2131689957 on ksad_watch_next_video,
    * fifty-three ids for fifty-three fields.
    */
   public static final int ksad_ad_default_adDescription_normal = 2131689905;
   public static final int ksad_ad_default_author = 2131689906;
   public static final int ksad_ad_default_username = 2131689907;
   public static final int ksad_ad_default_username_normal = 2131689908;
   public static final int ksad_ad_function_disable = 2131689909;
   public static final int ksad_click_to_next_video = 2131689910;
   public static final int ksad_data_error_toast = 2131689911;
   public static final int ksad_default_no_more_tip_or_toast_txt = 2131689912;
   public static final int ksad_entry_tab_like_format = 2131689913;
   public static final int ksad_half_page_loading_error_tip = 2131689914;
   public static final int ksad_half_page_loading_no_comment_tip = 2131689915;
   public static final int ksad_half_page_loading_no_related_tip = 2131689916;
   public static final int ksad_home_banner_installed_format = 2131689917;
   public static final int ksad_home_banner_uninstalled_format = 2131689918;
   public static final int ksad_install_tips = 2131689919;
   public static final int ksad_launch_tips = 2131689920;
   public static final int ksad_look_related_button = 2131689921;
   public static final int ksad_look_related_title = 2131689922;
   public static final int ksad_network_dataFlow_tip = 2131689923;
   public static final int ksad_network_error_toast = 2131689924;
   public static final int ksad_news_expand_tip = 2131689925;
   public static final int ksad_news_feed_title = 2131689926;
   public static final int ksad_page_load_more_tip = 2131689927;
   public static final int ksad_page_load_no_more_tip = 2131689928;
   public static final int ksad_page_loading_data_error_sub_title = 2131689929;
   public static final int ksad_page_loading_data_error_title = 2131689930;
   public static final int ksad_page_loading_data_limit_error_title = 2131689931;
   public static final int ksad_page_loading_error_retry = 2131689932;
   public static final int ksad_page_loading_network_error_sub_title = 2131689933;
   public static final int ksad_page_loading_network_error_title = 2131689934;
   public static final int ksad_photo_hot_enter_label_text = 2131689935;
   public static final int ksad_photo_hot_enter_watch_count_format = 2131689936;
   public static final int ksad_photo_hot_scroll_more_hot_label = 2131689937;
   public static final int ksad_progress_panel_text_format = 2131689938;
   public static final int ksad_reward_default_tip = 2131689939;
   public static final int ksad_reward_success_tip = 2131689940;
   public static final int ksad_slide_left_tips = 2131689941;
   public static final int ksad_slide_up_tips = 2131689942;
   public static final int ksad_text_placeholder = 2131689943;
   public static final int ksad_trend_is_no_valid = 2131689944;
   public static final int ksad_trend_list_item_photo_count_format = 2131689945;
   public static final int ksad_trend_list_panel_title = 2131689946;
   public static final int ksad_trend_title_info_format = 2131689947;
   public static final int ksad_tube_author_name_label_text = 2131689948;
   public static final int ksad_tube_enter_paly_count = 2131689949;
   public static final int ksad_tube_episode_index = 2131689950;
   public static final int ksad_tube_hot_list_label_string = 2131689951;
   public static final int ksad_tube_more_episode = 2131689952;
   public static final int ksad_tube_update_default = 2131689953;
   public static final int ksad_tube_update_finished_format_text = 2131689954;
   public static final int ksad_tube_update_unfinished_format_text = 2131689955;
   public static final int ksad_video_no_found = 2131689956;
   public static final int ksad_watch_next_video = 2131689957;
   public static final int label_big_file = 2131689959;
   public static final int last_error = 2131689973;
   public static final int library_roundedimageview_author = 2131689987;
   public static final int library_roundedimageview_authorWebsite = 2131689988;
   public static final int library_roundedimageview_isOpenSource = 2131689989;
   public static final int library_roundedimageview_libraryDescription = 2131689990;
   public static final int library_roundedimageview_libraryName = 2131689991;
   public static final int library_roundedimageview_libraryVersion = 2131689992;
   public static final int library_roundedimageview_libraryWebsite = 2131689993;
   public static final int library_roundedimageview_licenseId = 2131689994;
   public static final int library_roundedimageview_repositoryLink = 2131689995;
   /**
    * liveAEncInit follows the library_ names because v sorts after b, and the live ids run
    * unbroken from 2131689998 here to 2131690024 on liveVideoTotalBytes.
    */
   public static final int liveAEncInit = 2131689998;
   public static final int liveAudioBufLen = 2131689999;
   public static final int liveAudioBufTime = 2131690000;
   public static final int liveAudioTotalBytes = 2131690001;
   public static final int liveBandwidth = 2131690002;
   public static final int liveComment = 2131690003;
   public static final int liveDroppedTotal = 2131690004;
   public static final int liveE2EDelay = 2131690005;
   public static final int liveFirstScreenTimeCodecOpen = 2131690006;
   public static final int liveFirstScreenTimeDecode = 2131690007;
   public static final int liveFirstScreenTimeDnsAnalyze = 2131690008;
   public static final int liveFirstScreenTimeDroppedDuration = 2131690009;
   public static final int liveFirstScreenTimeHttpConnect = 2131690010;
   public static final int liveFirstScreenTimeInputOpen = 2131690011;
   public static final int liveFirstScreenTimePktRecv = 2131690012;
   public static final int liveFirstScreenTimePreDecode = 2131690013;
   public static final int liveFirstScreenTimeRender = 2131690014;
   public static final int liveFirstScreenTimeStreamFind = 2131690015;
   public static final int liveFirstScreenTimeTotal = 2131690016;
   public static final int liveFirstScreenTimeWaitForPlay = 2131690017;
   public static final int liveHostInfo = 2131690018;
   public static final int livePlayingBitrate = 2131690019;
   public static final int liveVEncDynamic = 2131690020;
   public static final int liveVEncInit = 2131690021;
   public static final int liveVideoBufLen = 2131690022;
   public static final int liveVideoBufTime = 2131690023;
   public static final int liveVideoTotalBytes = 2131690024;
   /**
    * Blank final assigned 2131690049 in the static block; a class reading it picks up a changed
    * value from a new R$string without being recompiled itself.
    */
   public static final int menu_whitelist;
   public static final int mtrl_chip_close_icon_content_description = 2131690052;
   /**
    * Last of the fourteen blank finals, assigned 2131690057 in the static block; the initialized
    * fields around it keep ascending from 2131690052 to 2131690082.
    */
   public static final int no_app_to_open;
   public static final int open_decoder = 2131690082;
   public static final int open_input = 2131690083;
   public static final int password_toggle_content_description = 2131690087;
   public static final int path_password_eye = 2131690088;
   public static final int path_password_eye_mask_strike_through = 2131690089;
   public static final int path_password_eye_mask_visible = 2131690090;
   public static final int path_password_strike_through = 2131690091;
   /**
    * The permission_sdk_ ids run unbroken from 2131690099 to 2131690119, twenty-one ids for
    * twenty-one fields.
    */
   public static final int permission_sdk_all_style_1 = 2131690099;
   public static final int permission_sdk_all_style_2 = 2131690100;
   public static final int permission_sdk_call_phone = 2131690101;
   public static final int permission_sdk_camera = 2131690102;
   public static final int permission_sdk_external_storage = 2131690103;
   public static final int permission_sdk_format_style_1 = 2131690104;
   public static final int permission_sdk_format_style_2 = 2131690105;
   public static final int permission_sdk_format_style_3 = 2131690106;
   public static final int permission_sdk_format_style_4 = 2131690107;
   public static final int permission_sdk_group_contacts = 2131690108;
   public static final int permission_sdk_group_location = 2131690109;
   public static final int permission_sdk_group_sms = 2131690110;
   public static final int permission_sdk_group_storage = 2131690111;
   public static final int permission_sdk_location = 2131690112;
   public static final int permission_sdk_open_pop_window = 2131690113;
   public static final int permission_sdk_process_outgoing_calls = 2131690114;
   public static final int permission_sdk_read_call_log = 2131690115;
   public static final int permission_sdk_read_contacts = 2131690116;
   public static final int permission_sdk_read_phone_state = 2131690117;
   public static final int permission_sdk_read_sms = 2131690118;
   public static final int permission_sdk_usage = 2131690119;
   public static final int phone_account_content_authority_new = 2131690126;
   public static final int phone_account_name_new = 2131690127;
   public static final int phone_account_type_new = 2131690128;
   public static final int photo_delete_string = 2131690135;
   public static final int photo_no_found_back = 2131690141;
   public static final int player_config_info = 2131690161;
   public static final int pre_first_frame_decode = 2131690166;
   public static final int pre_load_finish = 2131690167;
   public static final int reopen_count = 2131690183;
   public static final int result_ignore = 2131690186;
   public static final int s_cui_cash_interduce = 2131690189;
   public static final int search_menu_title = 2131690200;
   public static final int section_cache_not_used = 2131690201;
   public static final int section_cache_used = 2131690202;
   public static final int server_ip = 2131690203;
   public static final int skip = 2131690220;
   public static final int start_activity = 2131690224;
   public static final int status_bar_notification_info_overflow = 2131690228;
   public static final int there_is_no_big_file = 2131690263;
   public static final int total_found = 2131690282;
   /**
    * The tt_ ids run unbroken from 2131690284 here to 2131690382 on tt_will_play, ninety-nine ids
    * for ninety-nine fields.
    */
   public static final int tt_00_00 = 2131690284;
   public static final int tt_ad = 2131690285;
   public static final int tt_ad_logo_txt = 2131690286;
   public static final int tt_app_name = 2131690287;
   public static final int tt_app_privacy_dialog_title = 2131690288;
   public static final int tt_appdownloader_button_cancel_download = 2131690289;
   public static final int tt_appdownloader_button_queue_for_wifi = 2131690290;
   public static final int tt_appdownloader_button_start_now = 2131690291;
   public static final int tt_appdownloader_download_percent = 2131690292;
   public static final int tt_appdownloader_download_remaining = 2131690293;
   public static final int tt_appdownloader_download_unknown_title = 2131690294;
   public static final int tt_appdownloader_duration_hours = 2131690295;
   public static final int tt_appdownloader_duration_minutes = 2131690296;
   public static final int tt_appdownloader_duration_seconds = 2131690297;
   public static final int tt_appdownloader_jump_unknown_source = 2131690298;
   public static final int tt_appdownloader_label_cancel = 2131690299;
   public static final int tt_appdownloader_label_cancel_directly = 2131690300;
   public static final int tt_appdownloader_label_ok = 2131690301;
   public static final int tt_appdownloader_label_reserve_wifi = 2131690302;
   public static final int tt_appdownloader_notification_download = 2131690303;
   public static final int tt_appdownloader_notification_download_complete_open = 2131690304;
   public static final int tt_appdownloader_notification_download_complete_with_install = 2131690305;
   public static final int tt_appdownloader_notification_download_complete_without_install = 2131690306;
   public static final int tt_appdownloader_notification_download_continue = 2131690307;
   public static final int tt_appdownloader_notification_download_delete = 2131690308;
   public static final int tt_appdownloader_notification_download_failed = 2131690309;
   public static final int tt_appdownloader_notification_download_install = 2131690310;
   public static final int tt_appdownloader_notification_download_open = 2131690311;
   public static final int tt_appdownloader_notification_download_pause = 2131690312;
   public static final int tt_appdownloader_notification_download_restart = 2131690313;
   public static final int tt_appdownloader_notification_download_resume = 2131690314;
   public static final int tt_appdownloader_notification_download_space_failed = 2131690315;
   public static final int tt_appdownloader_notification_download_waiting_net = 2131690316;
   public static final int tt_appdownloader_notification_download_waiting_wifi = 2131690317;
   public static final int tt_appdownloader_notification_downloading = 2131690318;
   public static final int tt_appdownloader_notification_install_finished_open = 2131690319;
   public static final int tt_appdownloader_notification_insufficient_space_error = 2131690320;
   public static final int tt_appdownloader_notification_need_wifi_for_size = 2131690321;
   public static final int tt_appdownloader_notification_no_internet_error = 2131690322;
   public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131690323;
   public static final int tt_appdownloader_notification_paused_in_background = 2131690324;
   public static final int tt_appdownloader_notification_pausing = 2131690325;
   public static final int tt_appdownloader_notification_prepare = 2131690326;
   public static final int tt_appdownloader_notification_request_btn_no = 2131690327;
   public static final int tt_appdownloader_notification_request_btn_yes = 2131690328;
   public static final int tt_appdownloader_notification_request_message = 2131690329;
   public static final int tt_appdownloader_notification_request_title = 2131690330;
   public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131690331;
   public static final int tt_appdownloader_resume_in_wifi = 2131690332;
   public static final int tt_appdownloader_tip = 2131690333;
   public static final int tt_appdownloader_wifi_recommended_body = 2131690334;
   public static final int tt_appdownloader_wifi_recommended_title = 2131690335;
   public static final int tt_appdownloader_wifi_required_body = 2131690336;
   public static final int tt_appdownloader_wifi_required_title = 2131690337;
   public static final int tt_auto_play_cancel_text = 2131690338;
   public static final int tt_cancel = 2131690339;
   public static final int tt_comment_num = 2131690340;
   public static final int tt_comment_num_backup = 2131690341;
   public static final int tt_comment_score = 2131690342;
   public static final int tt_common_download_app_detail = 2131690343;
   public static final int tt_common_download_app_privacy = 2131690344;
   public static final int tt_common_download_cancel = 2131690345;
   public static final int tt_confirm_download = 2131690346;
   public static final int tt_confirm_download_have_app_name = 2131690347;
   public static final int tt_dislike_header_tv_back = 2131690348;
   public static final int tt_dislike_header_tv_title = 2131690349;
   public static final int tt_full_screen_skip_tx = 2131690350;
   public static final int tt_label_cancel = 2131690351;
   public static final int tt_label_ok = 2131690352;
   public static final int tt_no_network = 2131690353;
   public static final int tt_open_app_detail_developer = 2131690354;
   public static final int tt_open_app_detail_privacy = 2131690355;
   public static final int tt_open_app_detail_privacy_list = 2131690356;
   public static final int tt_open_app_name = 2131690357;
   public static final int tt_open_app_version = 2131690358;
   public static final int tt_open_landing_page_app_name = 2131690359;
   public static final int tt_permission_denied = 2131690360;
   public static final int tt_playable_btn_play = 2131690361;
   public static final int tt_request_permission_descript_external_storage = 2131690362;
   public static final int tt_request_permission_descript_location = 2131690363;
   public static final int tt_request_permission_descript_read_phone_state = 2131690364;
   public static final int tt_reward_feedback = 2131690365;
   public static final int tt_reward_screen_skip_tx = 2131690366;
   public static final int tt_splash_click_bar_text = 2131690367;
   public static final int tt_splash_skip_tv_text = 2131690368;
   public static final int tt_tip = 2131690369;
   public static final int tt_unlike = 2131690370;
   public static final int tt_video_bytesize = 2131690371;
   public static final int tt_video_bytesize_M = 2131690372;
   public static final int tt_video_bytesize_MB = 2131690373;
   public static final int tt_video_continue_play = 2131690374;
   public static final int tt_video_dial_phone = 2131690375;
   public static final int tt_video_dial_replay = 2131690376;
   public static final int tt_video_download_apk = 2131690377;
   public static final int tt_video_mobile_go_detail = 2131690378;
   public static final int tt_video_retry_des_txt = 2131690379;
   public static final int tt_video_without_wifi_tips = 2131690380;
   public static final int tt_web_title_default = 2131690381;
   public static final int tt_will_play = 2131690382;
   public static final int use_pre_load = 2131690390;
   public static final int v_cache = 2131690391;
   public static final int v_delay = 2131690392;
   public static final int vdec = 2131690393;
   public static final int venc_dynamic = 2131690394;
   public static final int venc_init = 2131690395;
   public static final int video_codec = 2131690396;
   public static final int voice_current_phone_part = 2131690407;
   public static final int voice_current_phone_part_count = 2131690408;
   public static final int voice_luck_draw_phone_sign_calendar_tips = 2131690409;
   public static final int voice_sign_day_desc = 2131690410;
   /**
    * The last and largest id in the class, 2131690418, eight above the 2131690410 of
    * voice_sign_day_desc.
    */
   public static final int yellow_booster_app_name = 2131690418;
}
