package com.zalleRex.PTQ;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int backgroundColor=0x7f010000;
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int primaryTextColor=0x7f010001;
        /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int secondaryTextColor=0x7f010002;
        /** OPTIONAL: higher-relevance keywords to increase the fill rate.
<p>Must be a string value, such as "<code>"exampleString"</code>".
         */
        public static final int keywords=0x7f010003;
        /** OPTIONAL: increasing this value may increase eCPM (CPM = Cost per 1000 impressions.
eCPM = Effective CPM, for when you don't have "real" CPC ads and are
mediating other ad networks.
<p>Must be an integer value, such as "<code>30</code>".
         */
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int white=0x7f060000;
        public static final int black=0x7f060002;
        public static final int Grey=0x7f060004;
        public static final int galleryFocused=0x7f060005;
        public static final int mediumGrey=0x7f060006;
        public static final int darkGrey=0x7f060007;
        public static final int Red=0x7f060008;
        public static final int blue=0x7f060009;
        public static final int light_blue=0x7f06000a;
        public static final int yellow=0x7f06000b;
        public static final int Olive=0x7f060003;
        public static final int titletextcolor=0x7f060001;
    }
    public static final class drawable {
        public static final int alarm_off=0x7f020000;
        public static final int alarm_off0=0x7f020001;
        public static final int alarm_off1=0x7f020002;
        public static final int alarm_off2=0x7f020003;
        public static final int alarm_off3=0x7f020004;
        public static final int alarm_off4=0x7f020005;
        public static final int alarm_off5=0x7f020006;
        public static final int alarm_on=0x7f020007;
        public static final int alarm_on1=0x7f020008;
        public static final int alarm_on2=0x7f020009;
        public static final int asha=0x7f02000a;
        public static final int asr=0x7f02000b;
        public static final int bck=0x7f02000c;
        public static final int bckg1=0x7f02000d;
        public static final int button=0x7f02000e;
        public static final int campscr=0x7f02000f;
        public static final int cbox=0x7f020010;
        public static final int checkbox=0x7f020011;
        public static final int checkbox_unchecked=0x7f020012;
        public static final int compas=0x7f020013;
        public static final int compas1=0x7f020014;
        public static final int compassrose=0x7f020015;
        public static final int divider=0x7f020016;
        public static final int drop_down=0x7f020017;
        public static final int drop_down1=0x7f020018;
        public static final int fajr=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int icon_about=0x7f02001b;
        public static final int icon_exit=0x7f02001c;
        public static final int imag_bg=0x7f02001d;
        public static final int images=0x7f02001e;
        public static final int maghrib=0x7f02001f;
        public static final int main=0x7f020020;
        public static final int mainscreen=0x7f020021;
        public static final int mosque=0x7f020022;
        public static final int needle=0x7f020023;
        public static final int needle1=0x7f020024;
        public static final int pin=0x7f020025;
        public static final int prayer_time_icon=0x7f020026;
        public static final int qibla=0x7f020027;
        public static final int screen=0x7f020028;
        public static final int screen1=0x7f020029;
        public static final int sep_line=0x7f02002a;
        public static final int setting=0x7f02002b;
        public static final int settings=0x7f02002c;
        public static final int shurooq=0x7f02002d;
        public static final int sp_off=0x7f02002e;
        public static final int sp_on=0x7f02002f;
        public static final int splash=0x7f020030;
        public static final int splash1=0x7f020031;
        public static final int waqt_ul_salat_icon=0x7f020032;
        public static final int wheel_bg=0x7f020033;
        public static final int wheel_val=0x7f020034;
        public static final int wid_setting=0x7f020035;
        public static final int zohr=0x7f020036;
    }
    public static final class id {
        public static final int AdjustAlarmDelay=0x7f080010;
        public static final int AlarmSeekBar=0x7f080011;
        public static final int ButtonCancel=0x7f08000b;
        public static final int ButtonOk=0x7f08000a;
        public static final int CheckBoxAlarm=0x7f080012;
        public static final int ImageView01=0x7f08002b;
        public static final int ImageView02=0x7f08002d;
        public static final int ImageView03=0x7f08002c;
        public static final int LinearLayouTPrayTime=0x7f08000c;
        public static final int LinearLayout01=0x7f080009;
        public static final int LinearLayout02=0x7f080051;
        public static final int LinearLayout04=0x7f08004c;
        public static final int LinearLayoutAlarmDelay=0x7f08000f;
        public static final int LinearLayoutEndDate=0x7f080006;
        public static final int LinearLayoutStartDate=0x7f080003;
        public static final int LinearLayoutTimeDiff=0x7f080000;
        public static final int LinearLayout_widget=0x7f080034;
        public static final int ListPrayerTimes=0x7f080029;
        public static final int PrayerSeekBar=0x7f08000e;
        public static final int RootLayout=0x7f080028;
        public static final int TableLayout01=0x7f080021;
        public static final int TableLayout02=0x7f08004f;
        public static final int TableRow01=0x7f08001e;
        public static final int TableRow02=0x7f080022;
        public static final int TableRow03=0x7f080027;
        public static final int TimeDiffSeekBar=0x7f080002;
        public static final int adView=0x7f08002a;
        public static final int adjustPrayTime=0x7f08000d;
        public static final int alarmIcon=0x7f080024;
        public static final int buttonEndDate=0x7f080008;
        public static final int buttonRestore=0x7f08004b;
        public static final int buttonStartDate=0x7f080005;
        public static final int button_cancelmap=0x7f080031;
        public static final int button_mode=0x7f080056;
        public static final int button_okmap=0x7f080030;
        public static final int button_sCancel=0x7f08001d;
        public static final int button_sOK=0x7f08001c;
        public static final int chckdtext=0x7f080052;
        public static final int checkBox_autoSilent=0x7f080013;
        public static final int city=0x7f080055;
        public static final int country=0x7f080054;
        public static final int description=0x7f08004e;
        public static final int editText_after=0x7f080016;
        public static final int editText_duration=0x7f08001a;
        public static final int exit=0x7f080033;
        public static final int icon=0x7f080050;
        public static final int imageView_wid_settings=0x7f080037;
        public static final int lay_after=0x7f080014;
        public static final int lay_duration=0x7f080018;
        public static final int layout_setting=0x7f080035;
        public static final int linearLayout1=0x7f080023;
        public static final int linearLayout2=0x7f08002f;
        public static final int listMenu=0x7f08004a;
        public static final int mapView=0x7f08002e;
        public static final int prayerIcon=0x7f080026;
        public static final int qiblaDes=0x7f080020;
        public static final int settings=0x7f080032;
        public static final int sp_off1=0x7f08003a;
        public static final int sp_off2=0x7f08003d;
        public static final int sp_off3=0x7f080040;
        public static final int sp_off4=0x7f080043;
        public static final int sp_off5=0x7f080046;
        public static final int sp_off6=0x7f080049;
        public static final int text=0x7f08004d;
        public static final int textEndDate=0x7f080007;
        public static final int textName=0x7f08001f;
        public static final int textPrayTime=0x7f080025;
        public static final int textStartDate=0x7f080004;
        public static final int textTimeDiff=0x7f080001;
        public static final int textView1=0x7f080015;
        public static final int textView1_city=0x7f080036;
        public static final int textView1_faj=0x7f080038;
        public static final int textView2=0x7f080017;
        public static final int textView3=0x7f080019;
        public static final int textView4=0x7f08001b;
        public static final int textView_asar=0x7f080042;
        public static final int textView_asr=0x7f080041;
        public static final int textView_fajar=0x7f080039;
        public static final int textView_ihsa=0x7f080048;
        public static final int textView_ish=0x7f080047;
        public static final int textView_magh=0x7f080044;
        public static final int textView_maghrib=0x7f080045;
        public static final int textView_shar=0x7f08003b;
        public static final int textView_sharooq=0x7f08003c;
        public static final int textView_zuh=0x7f08003e;
        public static final int textView_zuhar=0x7f08003f;
        public static final int uiBackground=0x7f080053;
    }
    public static final class layout {
        public static final int custom_day_light_savings=0x7f030000;
        public static final int custom_dialog=0x7f030001;
        public static final int custom_dialog2=0x7f030002;
        public static final int list_content=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_orig=0x7f030005;
        public static final int map=0x7f030006;
        public static final int menuquranindex=0x7f030007;
        public static final int praytime_widget=0x7f030008;
        public static final int settings=0x7f030009;
        public static final int settings_content=0x7f03000a;
        public static final int simple_list_item_single_choice1=0x7f03000b;
        public static final int splash=0x7f03000c;
        public static final int wheel=0x7f03000d;
    }
    public static final class raw {
        public static final int adhan=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com.admob.android.ads:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com.admob.android.ads:secondaryTextColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.zalleRex.PTQ.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
          @attr description
          @see #com_admob_android_ads_AdView
         */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.zalleRex.PTQ.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
          @attr description
          @see #com_admob_android_ads_AdView
         */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.zalleRex.PTQ.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
          @attr description
          @see #com_admob_android_ads_AdView
         */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.zalleRex.PTQ.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be a string value, such as "<code>"exampleString"</code>".
          
OPTIONAL: higher-relevance keywords to increase the fill rate.
         */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.zalleRex.PTQ.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be an integer value, such as "<code>30</code>".
          
OPTIONAL: increasing this value may increase eCPM (CPM = Cost per 1000 impressions.
eCPM = Effective CPM, for when you don't have "real" CPC ads and are
mediating other ad networks.
         */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    }
    public static final class xml {
        public static final int customdialogstyle=0x7f040000;
        public static final int widget_info=0x7f040001;
    }
}
