package com.umeng;

public final class R {
    private R() {}

    public static final class style {
        public static final int Theme_UMDefault = 2131755384;
        public static final int umeng_socialize_popup_dialog = 2131755553;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 2131689511;
        public static final int umeng_socialize_sharetodouban = 2131689732;
        public static final int umeng_socialize_sharetolinkin = 2131689733;
        public static final int umeng_socialize_sharetorenren = 2131689734;
        public static final int umeng_socialize_sharetosina = 2131689735;
        public static final int umeng_socialize_sharetotencent = 2131689736;
        public static final int umeng_socialize_sharetotwitter = 2131689737;

        private string() {}
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427456;
        public static final int umeng_socialize_oauth_dialog = 2131427534;
        public static final int umeng_socialize_share = 2131427535;

        private layout() {}
    }

    public static final class id {
        public static final int progress_bar_parent = 2131231019;
        public static final int root = 2131231042;
        public static final int socialize_image_view = 2131231086;
        public static final int socialize_text_view = 2131231087;
        public static final int umeng_back = 2131231440;
        public static final int umeng_del = 2131231441;
        public static final int umeng_image_edge = 2131231442;
        public static final int umeng_share_btn = 2131231443;
        public static final int umeng_share_icon = 2131231444;
        public static final int umeng_socialize_follow = 2131231445;
        public static final int umeng_socialize_follow_check = 2131231446;
        public static final int umeng_socialize_share_bottom_area = 2131231447;
        public static final int umeng_socialize_share_edittext = 2131231448;
        public static final int umeng_socialize_share_titlebar = 2131231449;
        public static final int umeng_socialize_share_word_num = 2131231450;
        public static final int umeng_socialize_titlebar = 2131231451;
        public static final int umeng_title = 2131231452;
        public static final int umeng_web_title = 2131231453;
        public static final int webView = 2131231467;

        private id() {}
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131165647;
        public static final int umeng_socialize_btn_bg = 2131165648;
        public static final int umeng_socialize_copy = 2131165649;
        public static final int umeng_socialize_copyurl = 2131165650;
        public static final int umeng_socialize_delete = 2131165651;
        public static final int umeng_socialize_edit_bg = 2131165652;
        public static final int umeng_socialize_menu_default = 2131165654;
        public static final int umeng_socialize_more = 2131165655;
        public static final int umeng_socialize_share_music = 2131165656;
        public static final int umeng_socialize_share_video = 2131165657;
        public static final int umeng_socialize_share_web = 2131165658;

        private drawable() {}
    }
}
