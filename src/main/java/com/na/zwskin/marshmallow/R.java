package com.na.zwskin.marshmallow;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int zooper_pack_icon=0x7f020001;
    }
    public static final class id {
        public static final int copy_btn=0x7f090000;
        public static final int hide_btn=0x7f090001;
    }
    public static final class integer {
        public static final int zooper_pack_allowsave=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int main=0x7f040001;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int zooper_btn=0x7f060004;
        public static final int zooper_hide_btn=0x7f060005;
        public static final int zooper_pack_author=0x7f060003;
        public static final int zooper_pack_desc=0x7f060002;
        public static final int zooper_pack_name=0x7f060001;
    }
    public static final class style {
        public static final int mStyle=0x7f080000;
    }
}
