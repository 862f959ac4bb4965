/*
 * Collects the codes that name statistics events. Most are a letter group followed by a number or
 * letter, such as "h12" or "ja", and a few are spelled-out app events such as "app_start" and
 * "app_quit". No two constants share a value, so each value names exactly one constant. Each is a
 * static final String set from a literal, which makes it a compile-time constant: callers get the
 * value copied in when they compile, and the constants can serve as case labels in a switch on a
 * String.
 */
package cn.telleto.android.digitize.storage;

public class StatEventNames {
    /**
     * d3 is declared here, apart from d, d1 and d2 at the end; the place of a declaration has no
     * effect on its value.
     */
    public static final String CODE_D3= "d3";

    /**
     * Each group has a bare letter code plus numbered codes. equals compares whole strings, so
     * "e1" never matches "e10" even though one begins with the other.
     */
    public static final String CODE_E = "e";
	public static final String CODE_E1 = "e1";
	public static final String CODE_E2 = "e2";
	public static final String CODE_E3 = "e3";
	public static final String CODE_E4 = "e4";
	public static final String CODE_E5 = "e5";
	public static final String CODE_E6 = "e6";
	public static final String CODE_E7 = "e7";
	public static final String CODE_E8 = "e8";
	public static final String CODE_E9 = "e9";
	public static final String CODE_E10 = "e10";
	public static final String CODE_E11 = "e11";

    public static final String CODE_F = "f";
	public static final String CODE_F1 = "f1";
	public static final String CODE_F2 = "f2";
	public static final String CODE_F3 = "f3";
	public static final String CODE_F4 = "f4";
	public static final String CODE_F5 = "f5";
	public static final String CODE_F6 = "f6";
	public static final String CODE_F7 = "f7";

    public static final String CODE_G = "g";
    public static final String CODE_G1 = "g1";
    public static final String CODE_G2 = "g2";
    public static final String CODE_G3 = "g3";
	public static final String CODE_G4 = "g4";
    public static final String CODE_G5 = "g5";
    public static final String CODE_G6 = "g6";
    public static final String CODE_G7 = "g7";
    public static final String CODE_G8 = "g8";
    public static final String CODE_G9 = "g9";

	/**
	 * h26 is declared before h23 to h25, but the values still cover h1 to h26 with no gaps.
	 */
	public static final String CODE_H = "h";
	public static final String CODE_H1 = "h1";
	public static final String CODE_H2 = "h2";
	public static final String CODE_H3 = "h3";
	public static final String CODE_H4 = "h4";
	public static final String CODE_H5 = "h5";
	public static final String CODE_H6 = "h6";
	public static final String CODE_H7 = "h7";
    public static final String CODE_H8 = "h8";
    public static final String CODE_H9 = "h9";
    public static final String CODE_H10 ="h10";
    public static final String CODE_H11 = "h11";
    public static final String CODE_H12 = "h12";
    public static final String CODE_H13 = "h13";
    public static final String CODE_H14 = "h14";
	public static final String CODE_H15 = "h15";
	public static final String CODE_H16 = "h16";
	public static final String CODE_H17 = "h17";
	public static final String CODE_H18 = "h18";
	public static final String CODE_H19 = "h19";
	public static final String CODE_H20 = "h20";
	public static final String CODE_H21 = "h21";
	public static final String CODE_H22 = "h22";
	public static final String CODE_H26 = "h26";

	 public static final String CODE_H23 = "h23";

    public static final String CODE_H24 = "h24";

	 public static final String CODE_H25 = "h25";

	public static final String CODE_I = "i";
	/* app启动事件 */
	public static final String EVENT_APP_START = "app_start";

	/**
	 * The j group has both lettered codes ja to je and numbered codes j1 to j34; "ja" and "j1" are
	 * separate values.
	 */
	public static final String CODE_J = "j";
	public static final String CODE_JA = "ja";
	public static final String CODE_JB = "jb";
	public static final String CODE_JC = "jc";
	public static final String CODE_JD = "jd";
	public static final String CODE_JE = "je";

	public static final String CODE_J1 = "j1";
	public static final String CODE_J2 = "j2";
	public static final String CODE_J3 = "j3";
	public static final String CODE_J4 = "j4";
	public static final String CODE_J5 = "j5";
	public static final String CODE_J6 = "j6";
	public static final String CODE_J7 = "j7";
	public static final String CODE_J8 = "j8";
	public static final String CODE_J9 = "j9";
	public static final String CODE_J10 = "j10";
	public static final String CODE_J11 = "j11";
	public static final String CODE_J12 = "j12";
	public static final String CODE_J13 = "j13";
	public static final String CODE_J14 = "j14";

	public static final String CODE_J15 = "j15";
	public static final String CODE_J16 = "j16";
	public static final String CODE_J17 = "j17";
	public static final String CODE_J18 = "j18";
	public static final String CODE_J19 = "j19";
	public static final String CODE_J20 = "j20";
	public static final String CODE_J21 = "j21";
	public static final String CODE_J22 = "j22";
	public static final String CODE_J23 = "j23";
	public static final String CODE_J24 = "j24";
	public static final String CODE_J25 = "j25";
	public static final String CODE_J26 = "j26";
	public static final String CODE_J27 = "j27";
	public static final String CODE_J28 = "j28";
	public static final String CODE_J29 = "j29";
	public static final String CODE_J30 = "j30";

	public static final String CODE_J31 = "j31";
	public static final String CODE_J32 = "j32";
    public static final String CODE_J33 = "j33";
	public static final String CODE_J34 = "j34";

	/* app退出事件 */
	public static final String EVENT_APP_QUIT = "app_quit";

	/**
	 * The p codes run from p1 to p18 with no gaps.
	 */
	public static final String CODE_P = "p";
	public static final String CODE_P1 = "p1";
	public static final String CODE_P2 = "p2";
	public static final String CODE_P3 = "p3";
	public static final String CODE_P4 = "p4";
	public static final String CODE_P5 = "p5";
	public static final String CODE_P6 = "p6";
	public static final String CODE_P7 = "p7";
	public static final String CODE_P8 = "p8";
	public static final String CODE_P9 = "p9";
	public static final String CODE_P10 = "p10";
	public static final String CODE_P11 = "p11";
	public static final String CODE_P12 = "p12";
	public static final String CODE_P13 = "p13";

	public static final String CODE_P14 = "p14";
	public static final String CODE_P15 = "p15";
	public static final String CODE_P16 = "p16";
	public static final String CODE_P17 = "p17";

	public static final String CODE_P18 = "p18";

	/**
	 * app_break, like app_start and app_quit, is a spelled-out name and belongs to no letter
	 * group.
	 */
	public static final String EVENT_APP_BREAK = "app_break";

	/**
	 * The m codes run from m1 to m16 with no gaps.
	 */
	public static final String CODE_M = "m";
	public static final String CODE_M1 = "m1";
	public static final String CODE_M2 = "m2";
	public static final String CODE_M3 = "m3";
	public static final String CODE_M4 = "m4";
	public static final String CODE_M5 = "m5";
	public static final String CODE_M6 = "m6";
	public static final String CODE_M7 = "m7";
	public static final String CODE_M8 = "m8";
	public static final String CODE_M9 = "m9";
	public static final String CODE_M10 = "m10";
	public static final String CODE_M11 = "m11";
	public static final String CODE_M12 = "m12";
	public static final String CODE_M13 = "m13";
	public static final String CODE_M14 = "m14";
	public static final String CODE_M15 = "m15";
	public static final String CODE_M16 = "m16";


	public static final String EVENT_APP_UPDATE = "app_update";

	public static final String EVENT_CHECK_UPDATE="check_update";

	public static final String EVENT_GET_CID = "get_cid";
	
	/**
	 * The a group declares only a1, a2, a4, a6, a8 and a13 to a21, so a code built at run time
	 * such as "a" + 3 equals none of these constants.
	 */
	public static final String CODE_A = "a";
	public static final String CODE_A1 = "a1";
	public static final String CODE_A2 = "a2";
	public static final String CODE_A4 = "a4";
	public static final String CODE_A6 = "a6";
	public static final String CODE_A8 = "a8";
	public static final String CODE_A13 = "a13";
	public static final String CODE_A14 = "a14";
	public static final String CODE_A15 = "a15";
	public static final String CODE_A16 = "a16";
	public static final String CODE_A17 = "a17";
	public static final String CODE_A18 = "a18";
	public static final String CODE_A19 = "a19";
	public static final String CODE_A20 = "a20";
	public static final String CODE_A21 = "a21";
	
	/**
	 * b and c have no numbered codes of their own.
	 */
	public static final String CODE_B = "b";
	
	public static final String CODE_C = "c";
	
	public static final String CODE_D = "d";
	public static final String CODE_D1 = "d1";
	public static final String CODE_D2 = "d2";
	
}
