package com.solnevan.technoorbit;

public final class R {
    public static final class array {
        public static final int language=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btn_check_facebook=0x7f020001;
        public static final int defaultbg=0x7f020002;
        public static final int exit=0x7f020003;
        public static final int facebook_icon=0x7f020004;
        public static final int galaxybg=0x7f020005;
        public static final int ic_facebook_off=0x7f020006;
        public static final int ic_facebook_on=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int qauthor=0x7f02000a;
        public static final int qdonate=0x7f02000b;
        public static final int qfacebook=0x7f02000c;
        public static final int qnewtranslate=0x7f02000d;
        public static final int qoa=0x7f02000e;
        public static final int qod1=0x7f02000f;
        public static final int qod2=0x7f020010;
        public static final int qof=0x7f020011;
        public static final int qot=0x7f020012;
        public static final int qtopic=0x7f020013;
        public static final int qtranslate=0x7f020014;
        public static final int qtweeter=0x7f020015;
        public static final int solnevan=0x7f020016;
        public static final int solnevan20=0x7f020017;
        public static final int spinner=0x7f020018;
        public static final int splash=0x7f020019;
        public static final int twitter_check=0x7f02001a;
        public static final int twitter_check_off=0x7f02001b;
        public static final int twitter_check_on=0x7f02001c;
        public static final int twitter_icon=0x7f02001d;
    }
    public static final class id {
        public static final int adView=0x7f07001a;
        public static final int btnMenuClear=0x7f070024;
        public static final int btnTranslate=0x7f07001c;
        public static final int btnauthor=0x7f07001d;
        public static final int btntopic=0x7f07001b;
        public static final int button1=0x7f070022;
        public static final int cb_facebook=0x7f07001f;
        public static final int imageView1=0x7f07001e;
        public static final int imageView2=0x7f070012;
        public static final int imageView3=0x7f070019;
        public static final int layour12=0x7f070014;
        public static final int lo123=0x7f070015;
        public static final int revieew=0x7f070023;
        public static final int tableLayout1=0x7f070000;
        public static final int tableLayout2=0x7f070010;
        public static final int tableLayout3=0x7f070008;
        public static final int tableRow1=0x7f070001;
        public static final int tableRow10=0x7f070018;
        public static final int tableRow11=0x7f070009;
        public static final int tableRow12=0x7f07000b;
        public static final int tableRow13=0x7f07000c;
        public static final int tableRow14=0x7f07000d;
        public static final int tableRow15=0x7f07000f;
        public static final int tableRow2=0x7f070002;
        public static final int tableRow3=0x7f070003;
        public static final int tableRow4=0x7f070004;
        public static final int tableRow5=0x7f070006;
        public static final int tableRow6=0x7f070021;
        public static final int tableRow7=0x7f070013;
        public static final int tableRow8=0x7f070011;
        public static final int tableRow9=0x7f070016;
        public static final int textView1=0x7f07000e;
        public static final int textView2=0x7f070007;
        public static final int tv=0x7f070005;
        public static final int twitterCheck=0x7f070020;
        public static final int txtQOD=0x7f070017;
        public static final int txttechno=0x7f07000a;
    }
    public static final class layout {
        public static final int credits=0x7f030000;
        public static final int crudondb=0x7f030001;
        public static final int listplaceholder=0x7f030002;
        public static final int main=0x7f030003;
        public static final int mainold=0x7f030004;
        public static final int post=0x7f030005;
        public static final int splash=0x7f030006;
        public static final int tweet=0x7f030007;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int NoData=0x7f050003;
        public static final int app_id=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int donateurl=0x7f050004;
        public static final int hello=0x7f050000;
        public static final int powered_by_techno_orbit=0x7f050005;
    }
}
