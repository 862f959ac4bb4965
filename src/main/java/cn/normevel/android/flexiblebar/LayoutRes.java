/*
 * Holds 62 layout resource identifiers as public static final int constants named after their own
 * values, which the compiler inlines into readers, so a changed value needs those readers
 * recompiled. The values are distinct but scattered in several runs with gaps between them, and
 * the declaration order jumps back and forth, so only the name reliably locates a field.
 */
package cn.normevel.android.flexiblebar;

public final class LayoutRes {
    /**
     * This first value continues the run 2131427349 to 2131427355 that closes the class.
     */
    public static final int resId2131427356 = 2131427356;
    public static final int resId2131427392 = 2131427392;
    public static final int resId2131427393 = 2131427393;
    public static final int resId2131427394 = 2131427394;
    public static final int resId2131427395 = 2131427395;
    public static final int resId2131427442 = 2131427442;
    public static final int resId2131427443 = 2131427443;
    public static final int resId2131427444 = 2131427444;
    public static final int resId2131427445 = 2131427445;
    public static final int resId2131427458 = 2131427458;
    public static final int resId2131427459 = 2131427459;
    public static final int resId2131427462 = 2131427462;
    public static final int resId2131427463 = 2131427463;
    public static final int resId2131427464 = 2131427464;
    public static final int resId2131427465 = 2131427465;
    public static final int resId2131427466 = 2131427466;
    /**
     * Eight consecutive values, 2131427481 to 2131427488; 2131427489 has no field, so the next run
     * starts at 2131427490.
     */
    public static final int resId2131427481 = 2131427481;
    public static final int resId2131427482 = 2131427482;
    public static final int resId2131427483 = 2131427483;
    public static final int resId2131427484 = 2131427484;
    public static final int resId2131427485 = 2131427485;
    public static final int resId2131427486 = 2131427486;
    public static final int resId2131427487 = 2131427487;
    public static final int resId2131427488 = 2131427488;
    public static final int resId2131427490 = 2131427490;
    public static final int resId2131427491 = 2131427491;
    /**
     * This value opens an eleven-value block, 2131427547 to 2131427557, whose fields are scattered
     * through the rest of the list.
     */
    public static final int resId2131427547 = 2131427547;
    public static final int resId2131427492 = 2131427492;
    public static final int resId2131427493 = 2131427493;
    public static final int resId2131427494 = 2131427494;
    public static final int resId2131427495 = 2131427495;
    /**
     * 2131427504 and 2131427505 are followed by 2131427556 and 2131427557, then the run picks up
     * again at 2131427506.
     */
    public static final int resId2131427504 = 2131427504;
    public static final int resId2131427505 = 2131427505;
    public static final int resId2131427556 = 2131427556;
    public static final int resId2131427557 = 2131427557;
    public static final int resId2131427506 = 2131427506;
    public static final int resId2131427507 = 2131427507;
    public static final int resId2131427548 = 2131427548;
    /**
     * The lowest value in the class; 2131427335 to 2131427344 continue in later fields,
     * interleaved with the 2131427549 block.
     */
    public static final int resId2131427335 = 2131427335;
    public static final int resId2131427549 = 2131427549;
    public static final int resId2131427550 = 2131427550;
    public static final int resId2131427551 = 2131427551;
    public static final int resId2131427552 = 2131427552;
    public static final int resId2131427553 = 2131427553;
    public static final int resId2131427336 = 2131427336;
    public static final int resId2131427337 = 2131427337;
    public static final int resId2131427338 = 2131427338;
    public static final int resId2131427554 = 2131427554;
    public static final int resId2131427555 = 2131427555;
    public static final int resId2131427339 = 2131427339;
    public static final int resId2131427340 = 2131427340;
    public static final int resId2131427341 = 2131427341;
    public static final int resId2131427342 = 2131427342;
    public static final int resId2131427343 = 2131427343;
    public static final int resId2131427344 = 2131427344;
    /**
     * 2131427345 to 2131427348 have no field, so the run resumes at 2131427349 and reaches
     * 2131427355.
     */
    public static final int resId2131427349 = 2131427349;
    public static final int resId2131427350 = 2131427350;
    public static final int resId2131427351 = 2131427351;
    public static final int resId2131427352 = 2131427352;
    public static final int resId2131427353 = 2131427353;
    public static final int resId2131427354 = 2131427354;
    public static final int resId2131427355 = 2131427355;
}
