package com.belbevik.app.fourth;

public final class R {
	public static final class anim {
		public static final int alpha1 = 0x7f040000;
		public static final int alpha2 = 0x7f040001;
		public static final int alpha3 = 0x7f040002;
		public static final int alpha4 = 0x7f040003;
		public static final int alpha5 = 0x7f040004;
		public static final int alpha6 = 0x7f040005;
	}

	public static final class attr {
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050000;
		public static final int activity_vertical_margin = 0x7f050001;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
		public static final int long1 = 0x7f020001;
		public static final int long3 = 0x7f020002;
		public static final int long4 = 0x7f020003;
	}

	public static final class id {
		public static final int action_settings = 0x7f090007;
		public static final int btn1 = 0x7f090005;
		public static final int lin1 = 0x7f090000;
		public static final int lin2 = 0x7f090001;
		public static final int lin3 = 0x7f090004;
		public static final int menu_gy = 0x7f090006;
		public static final int text1 = 0x7f090002;
		public static final int text2 = 0x7f090003;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int activity_main1 = 0x7f030001;
	}

	public static final class menu {
		public static final int main = 0x7f080000;
		public static final int main1 = 0x7f080001;
		public static final int main2 = 0x7f080002;
	}

	public static final class string {
		public static final int action_settings = 0x7f060001;
		public static final int app_name = 0x7f060000;
		public static final int hello_world = 0x7f060004;
		public static final int title_activity_main1 = 0x7f060003;
		public static final int title_activity_main2 = 0x7f060002;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070001;
	}
}
