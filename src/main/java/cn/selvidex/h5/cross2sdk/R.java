package cn.selvidex.h5.cross2sdk;

public final class R {
    private R() {}

    public static final class attr {
        public static final int backgroundBarColor=0x7f040051;
        public static final int backgroundColor=0x7f040052;
        public static final int backgroundHeight=0x7f040053;
        public static final int leftIvSrc=0x7f04028c;
        public static final int rightIvSrc=0x7f0404d2;
        public static final int titleTvColor=0x7f0405e4;
        public static final int titleTvName=0x7f0405e5;

        private attr() {}
    }
    public static final class color {
        public static final int black=0x7f060061;
        public static final int white=0x7f060252;

        private color() {}
    }
    public static final class dimen {
        public static final int WheelItemSpace=0x7f070002;
        public static final int WheelPadding=0x7f070006;
        public static final int WheelTextSize=0x7f070008;
        public static final int activity_horizontal_margin=0x7f070058;
        public static final int activity_vertical_margin=0x7f070059;
        public static final int app_size=0x7f07005f;
        public static final int app_size_20=0x7f070060;
        public static final int big_textsize=0x7f07006a;
        public static final int bottom_bar_height=0x7f07006b;
        public static final int bottom_tab_font_size=0x7f07006c;
        public static final int bottom_tab_padding_drawable=0x7f07006d;
        public static final int bottom_tab_padding_up=0x7f07006e;
        public static final int calendat_height=0x7f07006f;
        public static final int collect_listitem_textsize2=0x7f070073;
        public static final int collect_listitem_textsize3=0x7f070074;
        public static final int collect_listitem_textsize4=0x7f070075;
        public static final int collection_list_name_tv=0x7f070076;
        public static final int editText_clearIcon_size=0x7f0700b4;
        public static final int fab_margin=0x7f0700b7;
        public static final int fund_listitem_textsize1=0x7f0700bb;
        public static final int fund_listitem_textsize4=0x7f0700bc;
        public static final int fund_listitem_textsize6=0x7f0700bd;
        public static final int fund_listitem_textsize7=0x7f0700be;
        public static final int fundnotice_margin=0x7f0700bf;
        public static final int gv_item_height=0x7f0700c0;
        public static final int header_bar_height=0x7f0700c1;
        public static final int header_icon_height=0x7f0700c2;
        public static final int header_icon_width=0x7f0700c3;
        public static final int header_title_textsize=0x7f0700c4;
        public static final int height_top_bar=0x7f0700c5;
        public static final int huge=0x7f0700ce;
        public static final int large=0x7f0700d2;
        public static final int layout_margin_left=0x7f0700d3;
        public static final int medium_13=0x7f0700dc;
        public static final int medium_14=0x7f0700dd;
        public static final int medium_15=0x7f0700de;
        public static final int medium_16=0x7f0700df;
        public static final int medium_17=0x7f0700e0;
        public static final int medium_spacing=0x7f0700e1;
        public static final int navigationbar_height=0x7f070175;
        public static final int normal=0x7f070176;
        public static final int normal_spacing=0x7f070177;
        public static final int pickerview_textsize=0x7f070187;
        public static final int pickerview_topbar_btn_textsize=0x7f070188;
        public static final int pickerview_topbar_height=0x7f070189;
        public static final int pickerview_topbar_paddingleft=0x7f07018a;
        public static final int pickerview_topbar_paddingright=0x7f07018b;
        public static final int pickerview_topbar_title_textsize=0x7f07018c;
        public static final int reg_item_height=0x7f0701a2;
        public static final int reg_item_left_image_height=0x7f0701a3;
        public static final int reg_item_left_image_width=0x7f0701a4;
        public static final int reg_item_right_image_height=0x7f0701a5;
        public static final int reg_item_right_image_width=0x7f0701a6;
        public static final int small=0x7f0701ac;
        public static final int small_10=0x7f0701ad;
        public static final int small_spacing=0x7f0701ae;
        public static final int title_backicomarginleft=0x7f0701bc;
        public static final int title_backiconheight=0x7f0701bd;
        public static final int title_backiconmarginbottom=0x7f0701be;
        public static final int title_backiconmarginright=0x7f0701bf;
        public static final int title_backiconmargintop=0x7f0701c0;
        public static final int title_backiconwidth=0x7f0701c1;
        public static final int title_backtextsize=0x7f0701c2;
        public static final int title_titleheight=0x7f0701c3;
        public static final int title_titletextsize=0x7f0701c4;
        public static final int tv_text_size_large=0x7f0701cd;
        public static final int tv_text_size_larger=0x7f0701ce;
        public static final int tv_text_size_min=0x7f0701cf;
        public static final int tv_text_size_small=0x7f0701d0;
        public static final int tv_top_bottom_margin=0x7f0701d1;

        private dimen() {}
    }
    public static final class drawable {
        public static final int jiazai1=0x7f0801a4;
        public static final int jiazai10=0x7f0801a5;
        public static final int jiazai11=0x7f0801a6;
        public static final int jiazai12=0x7f0801a7;
        public static final int jiazai2=0x7f0801a8;
        public static final int jiazai3=0x7f0801a9;
        public static final int jiazai4=0x7f0801aa;
        public static final int jiazai5=0x7f0801ab;
        public static final int jiazai6=0x7f0801ac;
        public static final int jiazai7=0x7f0801ad;
        public static final int jiazai8=0x7f0801ae;
        public static final int jiazai9=0x7f0801af;
        public static final int loading=0x7f0801c8;

        private drawable() {}
    }
    public static final class id {
        public static final int header=0x7f0901dc;
        public static final int header_left=0x7f0901de;
        public static final int header_left_iv=0x7f0901df;
        public static final int header_right=0x7f0901e0;
        public static final int header_right_iv=0x7f0901e1;
        public static final int jiazai=0x7f0902bf;
        public static final int rl_header=0x7f0903c6;
        public static final int title=0x7f090450;
        public static final int web_h5=0x7f09054f;

        private id() {}
    }
    public static final class layout {
        public static final int activity_h5_load=0x7f0c0026;
        public static final int dialog_load=0x7f0c006c;
        public static final int header=0x7f0c008b;

        private layout() {}
    }
    public static final class mipmap {
        public static final int error=0x7f0d0009;
        public static final int header_close=0x7f0d000c;

        private mipmap() {}
    }
    public static final class string {
        public static final int app_name=0x7f100026;

        private string() {}
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f11010d;

        private style() {}
    }
    public static final class styleable {
        public static final int[] Header = {
            0x7f040051, 0x7f040052, 0x7f040053, 0x7f04028c,
            0x7f0404d2, 0x7f0405e4, 0x7f0405e5
        };
        public static final int Header_backgroundBarColor = 0;
        public static final int Header_backgroundColor = 1;
        public static final int Header_backgroundHeight = 2;
        public static final int Header_leftIvSrc = 3;
        public static final int Header_rightIvSrc = 4;
        public static final int Header_titleTvColor = 5;
        public static final int Header_titleTvName = 6;

        private styleable() {}
    }
}
