/*
 * Holds a fixed table of 184 int constants and nothing else, all public static final fields with
 * no methods or instance state. The values fill every integer from 2130903040 to 2130903223
 * exactly once, and value order matches declaration order, so each field is exactly one above the
 * field before it. Each initializer is an int literal, so each field is a compile-time constant
 * that javac copies into every class that reads it; a changed value reaches an already compiled
 * reader only once that reader is rebuilt. Because there is no out-of-order entry, a field's value
 * can be worked out from its position: the field at zero-based position n holds 2130903040 + n.
 */
package cn.telleto.android.digitize;

/**
 * Declared final, so it cannot be subclassed; no constructor is written, so Java supplies a public
 * no-argument one, but an instance holds no data since every field is static.
 */
public final class LayoutResourceIds {
    /**
     * Lowest value in the table, position 0, from which every later value is counted; the
     * lowercase single-letter run ends at layout_z = 2130903040 + 25 = 2130903065.
     */
    public static final int layout_a =              2130903040;
        public static final int layout_b =              2130903041;
        public static final int layout_c =              2130903042;
        public static final int layout_d =              2130903043;
        public static final int layout_e =              2130903044;
        public static final int layout_f =              2130903045;
        public static final int layout_g =              2130903046;
        public static final int layout_h =              2130903047;
        public static final int layout_i =              2130903048;
        public static final int layout_j =              2130903049;
        public static final int layout_k =              2130903050;
        public static final int layout_l =              2130903051;
        public static final int layout_m =              2130903052;
        public static final int layout_n =              2130903053;
        public static final int layout_o =              2130903054;
        public static final int layout_p =              2130903055;
        public static final int layout_q =              2130903056;
        public static final int layout_r =              2130903057;
        public static final int layout_s =              2130903058;
        public static final int layout_t =              2130903059;
        public static final int layout_u =              2130903060;
        public static final int layout_v =              2130903061;
        public static final int layout_w =              2130903062;
        public static final int layout_x =              2130903063;
        public static final int layout_y =              2130903064;
        public static final int layout_z =              2130903065;

        /**
         * The uppercase run starts at position 26, one above layout_z: 2130903040 + 26 =
         * 2130903066, and layout_Z at position 51 holds 2130903091.
         */
        public static final int layout_A =              2130903066;
        public static final int layout_B =              2130903067;
        public static final int layout_C =              2130903068;
        public static final int layout_D =              2130903069;
        public static final int layout_E =              2130903070;
        public static final int layout_F =              2130903071;
        public static final int layout_G =              2130903072;
        public static final int layout_H =              2130903073;
        public static final int layout_I =              2130903074;
        public static final int layout_J =              2130903075;
        public static final int layout_K =              2130903076;
        public static final int layout_L =              2130903077;
        public static final int layout_M =              2130903078;
        public static final int layout_N =              2130903079;
        public static final int layout_O =              2130903080;
        public static final int layout_P =              2130903081;
        public static final int layout_Q =              2130903082;
        public static final int layout_R =              2130903083;
        public static final int layout_S =              2130903084;
        public static final int layout_T =              2130903085;
        public static final int layout_U =              2130903086;
        public static final int layout_V =              2130903087;
        public static final int layout_W =              2130903088;
        public static final int layout_X =              2130903089;
        public static final int layout_Y =              2130903090;
        public static final int layout_Z =              2130903091;

        /**
         * The two-letter suffixes start at position 52, so this field holds 2130903040 + 52 =
         * 2130903092, one above layout_Z.
         */
        public static final int layout_aa =             2130903092;
        public static final int layout_ab =             2130903093;
        public static final int layout_ac =             2130903094;
        public static final int layout_ad =             2130903095;
        public static final int layout_ae =             2130903096;
        public static final int layout_af =             2130903097;
        public static final int layout_ag =             2130903098;
        public static final int layout_ah =             2130903099;
        public static final int layout_ai =             2130903100;
        public static final int layout_aj =             2130903101;
        public static final int layout_ak =             2130903102;
        public static final int layout_al =             2130903103;
        public static final int layout_am =             2130903104;
        /**
         * Position 65, holding 2130903105; unlike the matching field in the drawable table, it
         * stays in order, and layout_ao after it is simply one higher.
         */
        public static final int layout_an =             2130903105;
        public static final int layout_ao =             2130903106;
        public static final int layout_ap =             2130903107;
        public static final int layout_aq =             2130903108;
        public static final int layout_ar =             2130903109;
        public static final int layout_as =             2130903110;
        public static final int layout_at =             2130903111;
        public static final int layout_au =             2130903112;
        public static final int layout_av =             2130903113;
        public static final int layout_aw =             2130903114;
        public static final int layout_ax =             2130903115;
        public static final int layout_ay =             2130903116;
        public static final int layout_az =             2130903117;
        /**
         * Mixed-case suffixes follow layout_az's 2130903117 directly, and 26 steps of one bring
         * layout_aZ to 2130903143 at position 103.
         */
        public static final int layout_aA =             2130903118;
        public static final int layout_aB =             2130903119;
        public static final int layout_aC =             2130903120;
        public static final int layout_aD =             2130903121;
        public static final int layout_aE =             2130903122;
        public static final int layout_aF =             2130903123;
        public static final int layout_aG =             2130903124;
        public static final int layout_aH =             2130903125;
        public static final int layout_aI =             2130903126;
        public static final int layout_aJ =             2130903127;
        public static final int layout_aK =             2130903128;
        public static final int layout_aL =             2130903129;
        public static final int layout_aM =             2130903130;
        public static final int layout_aN =             2130903131;
        public static final int layout_aO =             2130903132;
        public static final int layout_aP =             2130903133;
        public static final int layout_aQ =             2130903134;
        public static final int layout_aR =             2130903135;
        public static final int layout_aS =             2130903136;
        public static final int layout_aT =             2130903137;
        public static final int layout_aU =             2130903138;
        public static final int layout_aV =             2130903139;
        public static final int layout_aW =             2130903140;
        public static final int layout_aX =             2130903141;
        public static final int layout_aY =             2130903142;
        public static final int layout_aZ =             2130903143;

        /**
         * Position 104, one above layout_aZ: 2130903143 + 1 = 2130903144. This block runs unbroken
         * for 52 fields to layout_bZ.
         */
        public static final int layout_ba =             2130903144;
        public static final int layout_bb =             2130903145;
        public static final int layout_bc =             2130903146;
        public static final int layout_bd =             2130903147;
        public static final int layout_be =             2130903148;
        public static final int layout_bf =             2130903149;
        public static final int layout_bg =             2130903150;
        public static final int layout_bh =             2130903151;
        public static final int layout_bi =             2130903152;
        public static final int layout_bj =             2130903153;
        public static final int layout_bk =             2130903154;
        public static final int layout_bl =             2130903155;
        public static final int layout_bm =             2130903156;
        public static final int layout_bn =             2130903157;
        public static final int layout_bo =             2130903158;
        public static final int layout_bp =             2130903159;
        public static final int layout_bq =             2130903160;
        public static final int layout_br =             2130903161;
        public static final int layout_bs =             2130903162;
        public static final int layout_bt =             2130903163;
        public static final int layout_bu =             2130903164;
        public static final int layout_bv =             2130903165;
        public static final int layout_bw =             2130903166;
        public static final int layout_bx =             2130903167;
        public static final int layout_by =             2130903168;
        public static final int layout_bz =             2130903169;
        /**
         * Follows layout_bz's 2130903169 with no gap even though no blank line separates the two
         * runs; this field holds 2130903170.
         */
        public static final int layout_bA =             2130903170;
        public static final int layout_bB =             2130903171;
        public static final int layout_bC =             2130903172;
        public static final int layout_bD =             2130903173;
        public static final int layout_bE =             2130903174;
        public static final int layout_bF =             2130903175;
        public static final int layout_bG =             2130903176;
        public static final int layout_bH =             2130903177;
        public static final int layout_bI =             2130903178;
        public static final int layout_bJ =             2130903179;
        public static final int layout_bK =             2130903180;
        public static final int layout_bL =             2130903181;
        public static final int layout_bM =             2130903182;
        public static final int layout_bN =             2130903183;
        public static final int layout_bO =             2130903184;
        public static final int layout_bP =             2130903185;
        /**
         * Position 146, holding 2130903186; like every other field here it keeps its place in the
         * sequence, so the ordered run has no out-of-order values to skip round.
         */
        public static final int layout_bQ =             2130903186;
        public static final int layout_bR =             2130903187;
        public static final int layout_bS =             2130903188;
        public static final int layout_bT =             2130903189;
        public static final int layout_bU =             2130903190;
        public static final int layout_bV =             2130903191;
        public static final int layout_bW =             2130903192;
        public static final int layout_bX =             2130903193;
        public static final int layout_bY =             2130903194;
        /**
         * Ends the b-run at position 155: 2130903040 + 155 = 2130903195.
         */
        public static final int layout_bZ =             2130903195;

        /**
         * Position 156, one past layout_bZ: 2130903195 + 1 = 2130903196. The lowercase c-run ends
         * at layout_cz = 2130903221.
         */
        public static final int layout_ca =             2130903196;
        public static final int layout_cb =             2130903197;
        public static final int layout_cc =             2130903198;
        public static final int layout_cd =             2130903199;
        public static final int layout_ce =             2130903200;
        public static final int layout_cf =             2130903201;
        public static final int layout_cg =             2130903202;
        public static final int layout_ch =             2130903203;
        public static final int layout_ci =             2130903204;
        public static final int layout_cj =             2130903205;
        public static final int layout_ck =             2130903206;
        public static final int layout_cl =             2130903207;
        public static final int layout_cm =             2130903208;
        public static final int layout_cn =             2130903209;
        public static final int layout_co =             2130903210;
        public static final int layout_cp =             2130903211;
        public static final int layout_cq =             2130903212;
        public static final int layout_cr =             2130903213;
        public static final int layout_cs =             2130903214;
        public static final int layout_ct =             2130903215;
        public static final int layout_cu =             2130903216;
        public static final int layout_cv =             2130903217;
        public static final int layout_cw =             2130903218;
        public static final int layout_cx =             2130903219;
        public static final int layout_cy =             2130903220;
        public static final int layout_cz =             2130903221;
        /**
         * layout_cA and layout_cB take the next two values, 2130903222 and 2130903223, after
         * layout_cz.
         */
        public static final int layout_cA =             2130903222;
        /**
         * Highest value in the table, at position 183 (2130903040 + 183 = 2130903223), which is
         * why the table holds 184 entries. The lowest integer above every value here is
         * 2130903224; any value from 2130903040 to 2130903223 would repeat one already held.
         */
        public static final int layout_cB =             2130903223;

}
