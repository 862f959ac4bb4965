/*
 * Holds a fixed table of int constants and nothing else: no methods and no instance state, only
 * public static final fields that other code reads by name. Each initializer is an int literal, so
 * each field is a compile-time constant that javac copies into every class that reads it; a value
 * changed here reaches an already compiled reader only once that reader is rebuilt. The values are
 * all distinct and together fill every integer from 2130837504 to 2130837841, giving 338 entries.
 * Most fields climb by one in the order they are declared, but fourteen of them step out of that
 * order and take the fourteen highest values instead.
 */
package cn.telleto.android.digitize;

/**
 * Declared final, so it cannot be subclassed; no constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry no data because every field is static.
 */
public final class DrawableResourceIds {

    /**
     * Lowest value in the table and the start of the lowercase single-letter run, which climbs by
     * exactly one per line: drawable_z holds 2130837504 + 25 = 2130837529.
     */
    public static final  int drawable_a =             2130837504;
        public static final  int drawable_b =             2130837505;
        public static final  int drawable_c =             2130837506;
        public static final  int drawable_d =             2130837507;
        public static final  int drawable_e =             2130837508;
        public static final  int drawable_f =             2130837509;
        public static final  int drawable_g =             2130837510;
        public static final  int drawable_h =             2130837511;
        public static final  int drawable_i =             2130837512;
        public static final  int drawable_j =             2130837513;
        public static final  int drawable_k =             2130837514;
        public static final  int drawable_l =             2130837515;
        public static final  int drawable_m =             2130837516;
        public static final  int drawable_n =             2130837517;
        public static final  int drawable_o =             2130837518;
        public static final  int drawable_p =             2130837519;
        public static final  int drawable_q =             2130837520;
        public static final  int drawable_r =             2130837521;
        public static final  int drawable_s =             2130837522;
        public static final  int drawable_t =             2130837523;
        public static final  int drawable_u =             2130837524;
        public static final  int drawable_v =             2130837525;
        public static final  int drawable_w =             2130837526;
        public static final  int drawable_x =             2130837527;
        public static final  int drawable_y =             2130837528;
        public static final  int drawable_z =             2130837529;

        /**
         * The uppercase run carries on from drawable_z with no gap, since 2130837529 + 1 =
         * 2130837530, and ends at drawable_Z = 2130837530 + 25 = 2130837555, matching 26 fields
         * that sit one apart.
         */
        public static final  int drawable_A =             2130837530;
        public static final  int drawable_B =             2130837531;
        public static final  int drawable_C =             2130837532;
        public static final  int drawable_D =             2130837533;
        public static final  int drawable_E =             2130837534;
        public static final  int drawable_F =             2130837535;
        public static final  int drawable_G =             2130837536;
        public static final  int drawable_H =             2130837537;
        public static final  int drawable_I =             2130837538;
        public static final  int drawable_J =             2130837539;
        public static final  int drawable_K =             2130837540;
        public static final  int drawable_L =             2130837541;
        public static final  int drawable_M =             2130837542;
        public static final  int drawable_N =             2130837543;
        public static final  int drawable_O =             2130837544;
        public static final  int drawable_P =             2130837545;
        public static final  int drawable_Q =             2130837546;
        public static final  int drawable_R =             2130837547;
        public static final  int drawable_S =             2130837548;
        public static final  int drawable_T =             2130837549;
        public static final  int drawable_U =             2130837550;
        public static final  int drawable_V =             2130837551;
        public static final  int drawable_W =             2130837552;
        public static final  int drawable_X =             2130837553;
        public static final  int drawable_Y =             2130837554;
        public static final  int drawable_Z =             2130837555;

        /**
         * Two-letter suffixes start one past drawable_Z at 2130837556, and drawable_aa through
         * drawable_am run unbroken up to 2130837568.
         */
        public static final  int drawable_aa =            2130837556;
        public static final  int drawable_ab =            2130837557;
        public static final  int drawable_ac =            2130837558;
        public static final  int drawable_ad =            2130837559;
        public static final  int drawable_ae =            2130837560;
        public static final  int drawable_af =            2130837561;
        public static final  int drawable_ag =            2130837562;
        public static final  int drawable_ah =            2130837563;
        public static final  int drawable_ai =            2130837564;
        public static final  int drawable_aj =            2130837565;
        public static final  int drawable_ak =            2130837566;
        public static final  int drawable_al =            2130837567;
        public static final  int drawable_am =            2130837568;
        /**
         * Breaks the step of one: this field holds 2130837828, which is one above drawable_fz's
         * 2130837827 at the foot of the table and the first of the fourteen values placed above
         * the ordered run. Code that maps a value back to a field cannot rely on declaration
         * order, because this field's value is larger than that of any field declared after it.
         */
        public static final  int drawable_an =            2130837828;
        /**
         * Takes 2130837569, the value that would follow drawable_am, so no number is skipped where
         * drawable_an steps out. From here each field is one lower than its place in the
         * declaration order would give: drawable_az holds 2130837580, not 2130837581.
         */
        public static final  int drawable_ao =            2130837569;
        public static final  int drawable_ap =            2130837570;
        public static final  int drawable_aq =            2130837571;
        public static final  int drawable_ar =            2130837572;
        public static final  int drawable_as =            2130837573;
        public static final  int drawable_at =            2130837574;
        public static final  int drawable_au =            2130837575;
        public static final  int drawable_av =            2130837576;
        public static final  int drawable_aw =            2130837577;
        public static final  int drawable_ax =            2130837578;
        public static final  int drawable_ay =            2130837579;
        public static final  int drawable_az =            2130837580;
        /**
         * Mixed-case suffixes follow drawable_az directly: 2130837580 + 1 = 2130837581, and 26
         * steps of one bring the run to drawable_aZ at 2130837606.
         */
        public static final  int drawable_aA =            2130837581;
        public static final  int drawable_aB =            2130837582;
        public static final  int drawable_aC =            2130837583;
        public static final  int drawable_aD =            2130837584;
        public static final  int drawable_aE =            2130837585;
        public static final  int drawable_aF =            2130837586;
        public static final  int drawable_aG =            2130837587;
        public static final  int drawable_aH =            2130837588;
        public static final  int drawable_aI =            2130837589;
        public static final  int drawable_aJ =            2130837590;
        public static final  int drawable_aK =            2130837591;
        public static final  int drawable_aL =            2130837592;
        public static final  int drawable_aM =            2130837593;
        public static final  int drawable_aN =            2130837594;
        public static final  int drawable_aO =            2130837595;
        public static final  int drawable_aP =            2130837596;
        public static final  int drawable_aQ =            2130837597;
        public static final  int drawable_aR =            2130837598;
        public static final  int drawable_aS =            2130837599;
        public static final  int drawable_aT =            2130837600;
        public static final  int drawable_aU =            2130837601;
        public static final  int drawable_aV =            2130837602;
        public static final  int drawable_aW =            2130837603;
        public static final  int drawable_aX =            2130837604;
        public static final  int drawable_aY =            2130837605;
        public static final  int drawable_aZ =            2130837606;

        /**
         * Starts the next lowercase run one above drawable_aZ, at 2130837607; drawable_bz ends it
         * at 2130837607 + 25 = 2130837632 with no breaks in between.
         */
        public static final  int drawable_ba =            2130837607;
        public static final  int drawable_bb =            2130837608;
        public static final  int drawable_bc =            2130837609;
        public static final  int drawable_bd =            2130837610;
        public static final  int drawable_be =            2130837611;
        public static final  int drawable_bf =            2130837612;
        public static final  int drawable_bg =            2130837613;
        public static final  int drawable_bh =            2130837614;
        public static final  int drawable_bi =            2130837615;
        public static final  int drawable_bj =            2130837616;
        public static final  int drawable_bk =            2130837617;
        public static final  int drawable_bl =            2130837618;
        public static final  int drawable_bm =            2130837619;
        public static final  int drawable_bn =            2130837620;
        public static final  int drawable_bo =            2130837621;
        public static final  int drawable_bp =            2130837622;
        public static final  int drawable_bq =            2130837623;
        public static final  int drawable_br =            2130837624;
        public static final  int drawable_bs =            2130837625;
        public static final  int drawable_bt =            2130837626;
        public static final  int drawable_bu =            2130837627;
        public static final  int drawable_bv =            2130837628;
        public static final  int drawable_bw =            2130837629;
        public static final  int drawable_bx =            2130837630;
        public static final  int drawable_by =            2130837631;
        public static final  int drawable_bz =            2130837632;

        /**
         * Continues from drawable_bz with no blank step (2130837632 + 1) and rises by one through
         * drawable_bP at 2130837648.
         */
        public static final  int drawable_bA =            2130837633;
        public static final  int drawable_bB =            2130837634;
        public static final  int drawable_bC =            2130837635;
        public static final  int drawable_bD =            2130837636;
        public static final  int drawable_bE =            2130837637;
        public static final  int drawable_bF =            2130837638;
        public static final  int drawable_bG =            2130837639;
        public static final  int drawable_bH =            2130837640;
        public static final  int drawable_bI =            2130837641;
        public static final  int drawable_bJ =            2130837642;
        public static final  int drawable_bK =            2130837643;
        public static final  int drawable_bL =            2130837644;
        public static final  int drawable_bM =            2130837645;
        public static final  int drawable_bN =            2130837646;
        public static final  int drawable_bO =            2130837647;
        public static final  int drawable_bP =            2130837648;
        /**
         * Out of order like drawable_an: it holds 2130837829, the second value above the ordered
         * run, which is one more than drawable_an's 2130837828.
         */
        public static final  int drawable_bQ =            2130837829;
        /**
         * Resumes the ordered run at 2130837649, one past drawable_bP, so the run still has no
         * hole where drawable_bQ steps out; drawable_bZ ends this block at 2130837657.
         */
        public static final  int drawable_bR =            2130837649;
        public static final  int drawable_bS =            2130837650;
        public static final  int drawable_bT =            2130837651;
        public static final  int drawable_bU =            2130837652;
        public static final  int drawable_bV =            2130837653;
        public static final  int drawable_bW =            2130837654;
        public static final  int drawable_bX =            2130837655;
        public static final  int drawable_bY =            2130837656;
        public static final  int drawable_bZ =            2130837657;

        /**
         * One above drawable_bZ: 2130837657 + 1 = 2130837658.
         */
        public static final  int drawable_ca =            2130837658;
        /**
         * The third out-of-order value, 2130837830, one above drawable_bQ's 2130837829;
         * drawable_cc on the next line takes 2130837659, the value the run would have given this
         * field.
         */
        public static final  int drawable_cb =            2130837830;
        public static final  int drawable_cc =            2130837659;
        public static final  int drawable_cd =            2130837660;
        public static final  int drawable_ce =            2130837661;
        public static final  int drawable_cf =            2130837662;
        public static final  int drawable_cg =            2130837663;
        public static final  int drawable_ch =            2130837664;
        public static final  int drawable_ci =            2130837665;
        public static final  int drawable_cj =            2130837666;
        public static final  int drawable_ck =            2130837667;
        public static final  int drawable_cl =            2130837668;
        public static final  int drawable_cm =            2130837669;
        public static final  int drawable_cn =            2130837670;
        public static final  int drawable_co =            2130837671;
        public static final  int drawable_cp =            2130837672;
        public static final  int drawable_cq =            2130837673;
        public static final  int drawable_cr =            2130837674;
        public static final  int drawable_cs =            2130837675;
        public static final  int drawable_ct =            2130837676;
        public static final  int drawable_cu =            2130837677;
        public static final  int drawable_cv =            2130837678;
        public static final  int drawable_cw =            2130837679;
        public static final  int drawable_cx =            2130837680;
        public static final  int drawable_cy =            2130837681;
        public static final  int drawable_cz =            2130837682;

        /**
         * Follows drawable_cz's 2130837682 directly, and 26 steps of one end the block at
         * drawable_cZ = 2130837708.
         */
        public static final  int drawable_cA =            2130837683;
        public static final  int drawable_cB =            2130837684;
        public static final  int drawable_cC =            2130837685;
        public static final  int drawable_cD =            2130837686;
        public static final  int drawable_cE =            2130837687;
        public static final  int drawable_cF =            2130837688;
        public static final  int drawable_cG =            2130837689;
        public static final  int drawable_cH =            2130837690;
        public static final  int drawable_cI =            2130837691;
        public static final  int drawable_cJ =            2130837692;
        public static final  int drawable_cK =            2130837693;
        public static final  int drawable_cL =            2130837694;
        public static final  int drawable_cM =            2130837695;
        public static final  int drawable_cN =            2130837696;
        public static final  int drawable_cO =            2130837697;
        public static final  int drawable_cP =            2130837698;
        public static final  int drawable_cQ =            2130837699;
        public static final  int drawable_cR =            2130837700;
        public static final  int drawable_cS =            2130837701;
        public static final  int drawable_cT =            2130837702;
        public static final  int drawable_cU =            2130837703;
        public static final  int drawable_cV =            2130837704;
        public static final  int drawable_cW =            2130837705;
        public static final  int drawable_cX =            2130837706;
        public static final  int drawable_cY =            2130837707;
        public static final  int drawable_cZ =            2130837708;

        /**
         * drawable_da and drawable_db take 2130837709 and 2130837710, straight on from
         * drawable_cZ.
         */
        public static final  int drawable_da =            2130837709;
        public static final  int drawable_db =            2130837710;
        /**
         * drawable_dc through drawable_df hold four out-of-order values in a row, 2130837831 to
         * 2130837834, each one above the last, continuing from drawable_cb's 2130837830.
         */
        public static final  int drawable_dc =            2130837831;
        public static final  int drawable_dd =            2130837832;
        public static final  int drawable_de =            2130837833;
        public static final  int drawable_df =            2130837834;
        /**
         * Holds 2130837711, one above drawable_db, so the ordered run skips no number even though
         * the four fields just above left it.
         */
        public static final  int drawable_dg =            2130837711;
        /**
         * drawable_dh and drawable_di take the next two high values, 2130837835 and 2130837836,
         * picking up where drawable_df stopped.
         */
        public static final  int drawable_dh =            2130837835;
        public static final  int drawable_di =            2130837836;
        /**
         * Back in the ordered run at 2130837712, one above drawable_dg; drawable_dk to drawable_dn
         * then climb to 2130837716.
         */
        public static final  int drawable_dj =            2130837712;
        public static final  int drawable_dk =            2130837713;
        public static final  int drawable_dl =            2130837714;
        public static final  int drawable_dm =            2130837715;
        public static final  int drawable_dn =            2130837716;
        /**
         * Holds 2130837717, between drawable_dn's 2130837716 and drawable_dp's 2130837718, so it
         * sits in the ordered run with no gap on either side, whatever its suffix.
         */
        public static final  int drawable_dOo =           2130837717;
        public static final  int drawable_dp =            2130837718;
        public static final  int drawable_dq =            2130837719;
        public static final  int drawable_dr =            2130837720;
        public static final  int drawable_ds =            2130837721;
        public static final  int drawable_dt =            2130837722;
        public static final  int drawable_du =            2130837723;
        public static final  int drawable_dv =            2130837724;
        public static final  int drawable_dw =            2130837725;
        public static final  int drawable_dx =            2130837726;
        public static final  int drawable_dy =            2130837727;
        public static final  int drawable_dz =            2130837728;

        /**
         * Picks up one past drawable_dz's 2130837728 and climbs by one through drawable_dP at
         * 2130837744.
         */
        public static final  int drawable_dA =            2130837729;
        public static final  int drawable_dB =            2130837730;
        public static final  int drawable_dC =            2130837731;
        public static final  int drawable_dD =            2130837732;
        public static final  int drawable_dE =            2130837733;
        public static final  int drawable_dF =            2130837734;
        public static final  int drawable_dG =            2130837735;
        public static final  int drawable_dH =            2130837736;
        public static final  int drawable_dI =            2130837737;
        public static final  int drawable_dJ =            2130837738;
        public static final  int drawable_dK =            2130837739;
        public static final  int drawable_dL =            2130837740;
        public static final  int drawable_dM =            2130837741;
        public static final  int drawable_dN =            2130837742;
        public static final  int drawable_dO =            2130837743;
        public static final  int drawable_dP =            2130837744;
        /**
         * drawable_dQ and drawable_dS take 2130837837 and 2130837838, the next two high values
         * after drawable_di, while drawable_dR between them keeps the ordered run going at
         * 2130837745.
         */
        public static final  int drawable_dQ =            2130837837;
        public static final  int drawable_dR =            2130837745;
        public static final  int drawable_dS =            2130837838;
        /**
         * Takes 2130837746, one above drawable_dR, because drawable_dS sits outside the run; the
         * block ends at drawable_dZ = 2130837752.
         */
        public static final  int drawable_dT =            2130837746;
        public static final  int drawable_dU =            2130837747;
        public static final  int drawable_dV =            2130837748;
        public static final  int drawable_dW =            2130837749;
        public static final  int drawable_dX =            2130837750;
        public static final  int drawable_dY =            2130837751;
        public static final  int drawable_dZ =            2130837752;

        /**
         * One past drawable_dZ at 2130837753.
         */
        public static final  int drawable_ea =            2130837753;
        /**
         * High value 2130837839, one above drawable_dS; the next field takes 2130837754, so the
         * ordered run moves on without a hole.
         */
        public static final  int drawable_eb =            2130837839;
        public static final  int drawable_ec =            2130837754;
        public static final  int drawable_ed =            2130837755;
        public static final  int drawable_ee =            2130837756;
        public static final  int drawable_ef =            2130837757;
        public static final  int drawable_eg =            2130837758;
        public static final  int drawable_eh =            2130837759;
        public static final  int drawable_ei =            2130837760;
        public static final  int drawable_ej =            2130837761;
        public static final  int drawable_ek =            2130837762;
        public static final  int drawable_el =            2130837763;
        public static final  int drawable_em =            2130837764;
        public static final  int drawable_en =            2130837765;
        public static final  int drawable_eo =            2130837766;
        public static final  int drawable_ep =            2130837767;
        public static final  int drawable_eq =            2130837768;
        public static final  int drawable_er =            2130837769;
        public static final  int drawable_es =            2130837770;
        public static final  int drawable_et =            2130837771;
        public static final  int drawable_eu =            2130837772;
        public static final  int drawable_ev =            2130837773;
        public static final  int drawable_ew =            2130837774;
        public static final  int drawable_ex =            2130837775;
        public static final  int drawable_ey =            2130837776;
        public static final  int drawable_ez =            2130837777;

        /**
         * Continues from drawable_ez's 2130837777 and rises by one to drawable_eP at 2130837793.
         */
        public static final  int drawable_eA =            2130837778;
        public static final  int drawable_eB =            2130837779;
        public static final  int drawable_eC =            2130837780;
        public static final  int drawable_eD =            2130837781;
        public static final  int drawable_eE =            2130837782;
        public static final  int drawable_eF =            2130837783;
        public static final  int drawable_eG =            2130837784;
        public static final  int drawable_eH =            2130837785;
        public static final  int drawable_eI =            2130837786;
        public static final  int drawable_eJ =            2130837787;
        public static final  int drawable_eK =            2130837788;
        public static final  int drawable_eL =            2130837789;
        public static final  int drawable_eM =            2130837790;
        public static final  int drawable_eN =            2130837791;
        public static final  int drawable_eO =            2130837792;
        public static final  int drawable_eP =            2130837793;
        /**
         * High value 2130837840, one above drawable_eb's 2130837839 and one below drawable_fq's.
         */
        public static final  int drawable_eQ =            2130837840;
        /**
         * Takes 2130837794, straight after drawable_eP, and the block ends at drawable_eZ =
         * 2130837802.
         */
        public static final  int drawable_eR =            2130837794;
        public static final  int drawable_eS =            2130837795;
        public static final  int drawable_eT =            2130837796;
        public static final  int drawable_eU =            2130837797;
        public static final  int drawable_eV =            2130837798;
        public static final  int drawable_eW =            2130837799;
        public static final  int drawable_eX =            2130837800;
        public static final  int drawable_eY =            2130837801;
        public static final  int drawable_eZ =            2130837802;

        /**
         * Starts the last block one above drawable_eZ, at 2130837803.
         */
        public static final  int drawable_fa =            2130837803;
        public static final  int drawable_fb =            2130837804;
        public static final  int drawable_fc =            2130837805;
        public static final  int drawable_fd =            2130837806;
        public static final  int drawable_fe =            2130837807;
        /**
         * Holds 2130837808, one above drawable_fe's 2130837807 and one below drawable_fg's
         * 2130837809, so it stays in the ordered run even though its suffix has three letters.
         */
        public static final  int drawable_fff =           2130837808;
        public static final  int drawable_fg =            2130837809;
        public static final  int drawable_fh =            2130837810;
        public static final  int drawable_fi =            2130837811;
        public static final  int drawable_fj =            2130837812;
        public static final  int drawable_fk =            2130837813;
        public static final  int drawable_fl =            2130837814;
        public static final  int drawable_fm =            2130837815;
        public static final  int drawable_fn =            2130837816;
        public static final  int drawable_fo =            2130837817;
        public static final  int drawable_fp =            2130837818;
        /**
         * Highest value in the table, 2130837841, closing the set of fourteen high values that
         * began at drawable_an's 2130837828, since 2130837828 + 13 = 2130837841.
         */
        public static final  int drawable_fq =            2130837841;
        /**
         * Takes 2130837819, one past drawable_fp, because drawable_fq sits outside the run.
         */
        public static final  int drawable_fr =            2130837819;
        public static final  int drawable_fs =            2130837820;
        public static final  int drawable_ft =            2130837821;
        public static final  int drawable_fu =            2130837822;
        public static final  int drawable_fv =            2130837823;
        public static final  int drawable_fw =            2130837824;
        public static final  int drawable_fx =            2130837825;
        public static final  int drawable_fy =            2130837826;
        /**
         * Top of the ordered run: 2130837819 + 8 = 2130837827, one below drawable_an, so the
         * ordered run and the fourteen high values meet with no gap. The lowest integer above
         * every value in this class is 2130837842; any lower value would repeat one already held.
         */
        public static final  int drawable_fz =            2130837827;

}
