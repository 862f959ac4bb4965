/*
 * Holds 232 named int constants whose values run without a gap from 2131427328 to 2131427559, and
 * each name spells its value in hexadecimal: ID_7F0B0000 is 0x7F0B0000, which is 127·16777216 +
 * 11·65536 = 2131427328. The class has no behaviour and no instance state, and callers read the
 * fields through the class name. Each field is a static final int with a constant initializer,
 * which makes it a compile-time constant. The Java compiler copies such constants into every class
 * that uses them, so a changed value reaches those callers only once they are recompiled.
 */
package cn.telleto.android.digitize;

/**
 * Because the class is final, it cannot be subclassed to add or shadow constants. The fields are
 * compile-time constants, so they can serve as switch case labels. No two fields here share a
 * value, so any of them can sit together in one switch without a duplicate-label compile error.
 */
public final class ResourceIdsPrimary {
    /**
     * The low 16 bits step from 0 here up to 231 (0xE7) for ID_7F0B00E7, and the upper half is
     * 0x7F0B throughout, so ID_7F0B0001 is 2131427328 + 1 = 2131427329. Every value is positive
     * and below Integer.MAX_VALUE (2147483647) because the top byte, 0x7F, is under 0x80; a hex
     * literal starting at 0x80 or above would come out negative as an int.
     */
    public static final int ID_7F0B0000 = 2131427328;
    public static final int ID_7F0B0001 = 2131427329;
    public static final int ID_7F0B0002 = 2131427330;
    public static final int ID_7F0B0003 = 2131427331;
    public static final int ID_7F0B0004 = 2131427332;
    public static final int ID_7F0B0005 = 2131427333;
    public static final int ID_7F0B0006 = 2131427334;
    /**
     * Declaration order does not follow value order. Here 0x00DB = 219 gives 2131427328 + 219 =
     * 2131427547, placed between 0x0006 and 0x0007. Each constant has its own initializer, so
     * moving a line changes no value, and lookups by name are unaffected by where a field sits.
     */
    public static final int ID_7F0B00DB = 2131427547;
    public static final int ID_7F0B00DC = 2131427548;
    /**
     * The ascending run resumes at offset 7, so this field is 2131427328 + 7 = 2131427335. From
     * here on, the high offsets 0xDD through 0xE7 are interleaved with that run in small groups.
     */
    public static final int ID_7F0B0007 = 2131427335;
    /**
     * Offsets 0xDD through 0xE1 (221 to 225) give five consecutive values, 2131427549 through
     * 2131427553, directly after 0xDC = 2131427548.
     */
    public static final int ID_7F0B00DD = 2131427549;
    public static final int ID_7F0B00DE = 2131427550;
    public static final int ID_7F0B00DF = 2131427551;
    public static final int ID_7F0B00E0 = 2131427552;
    public static final int ID_7F0B00E1 = 2131427553;
    /**
     * Offsets 8, 9 and 10 continue the run as 2131427336, 2131427337 and 2131427338, and their
     * names end in 0008, 0009 and 000A.
     */
    public static final int ID_7F0B0008 = 2131427336;
    public static final int ID_7F0B0009 = 2131427337;
    public static final int ID_7F0B000A = 2131427338;
    /**
     * Offset 0xE2 = 226 gives 2131427328 + 226 = 2131427554, and 0xE3 on the next line gives
     * 2131427555. After these two, the fields return to the main run.
     */
    public static final int ID_7F0B00E2 = 2131427554;
    public static final int ID_7F0B00E3 = 2131427555;
    /**
     * From here through ID_7F0B00B1, each field is exactly one greater than the line above. The
     * run starts at 0x0B = 11, which is 2131427339, and ends at 0xB1 = 177, which is 2131427505.
     */
    public static final int ID_7F0B000B = 2131427339;
    public static final int ID_7F0B000C = 2131427340;
    public static final int ID_7F0B000D = 2131427341;
    public static final int ID_7F0B000E = 2131427342;
    public static final int ID_7F0B000F = 2131427343;
    public static final int ID_7F0B0010 = 2131427344;
    public static final int ID_7F0B0011 = 2131427345;
    public static final int ID_7F0B0012 = 2131427346;
    public static final int ID_7F0B0013 = 2131427347;
    public static final int ID_7F0B0014 = 2131427348;
    public static final int ID_7F0B0015 = 2131427349;
    public static final int ID_7F0B0016 = 2131427350;
    public static final int ID_7F0B0017 = 2131427351;
    public static final int ID_7F0B0018 = 2131427352;
    public static final int ID_7F0B0019 = 2131427353;
    public static final int ID_7F0B001A = 2131427354;
    public static final int ID_7F0B001B = 2131427355;
    public static final int ID_7F0B001C = 2131427356;
    public static final int ID_7F0B001D = 2131427357;
    public static final int ID_7F0B001E = 2131427358;
    public static final int ID_7F0B001F = 2131427359;
    public static final int ID_7F0B0020 = 2131427360;
    public static final int ID_7F0B0021 = 2131427361;
    public static final int ID_7F0B0022 = 2131427362;
    public static final int ID_7F0B0023 = 2131427363;
    public static final int ID_7F0B0024 = 2131427364;
    public static final int ID_7F0B0025 = 2131427365;
    public static final int ID_7F0B0026 = 2131427366;
    public static final int ID_7F0B0027 = 2131427367;
    public static final int ID_7F0B0028 = 2131427368;
    public static final int ID_7F0B0029 = 2131427369;
    public static final int ID_7F0B002A = 2131427370;
    public static final int ID_7F0B002B = 2131427371;
    public static final int ID_7F0B002C = 2131427372;
    public static final int ID_7F0B002D = 2131427373;
    public static final int ID_7F0B002E = 2131427374;
    public static final int ID_7F0B002F = 2131427375;
    public static final int ID_7F0B0030 = 2131427376;
    public static final int ID_7F0B0031 = 2131427377;
    public static final int ID_7F0B0032 = 2131427378;
    public static final int ID_7F0B0033 = 2131427379;
    public static final int ID_7F0B0034 = 2131427380;
    public static final int ID_7F0B0035 = 2131427381;
    public static final int ID_7F0B0036 = 2131427382;
    public static final int ID_7F0B0037 = 2131427383;
    public static final int ID_7F0B0038 = 2131427384;
    public static final int ID_7F0B0039 = 2131427385;
    public static final int ID_7F0B003A = 2131427386;
    public static final int ID_7F0B003B = 2131427387;
    public static final int ID_7F0B003C = 2131427388;
    public static final int ID_7F0B003D = 2131427389;
    public static final int ID_7F0B003E = 2131427390;
    public static final int ID_7F0B003F = 2131427391;
    public static final int ID_7F0B0040 = 2131427392;
    public static final int ID_7F0B0041 = 2131427393;
    public static final int ID_7F0B0042 = 2131427394;
    public static final int ID_7F0B0043 = 2131427395;
    public static final int ID_7F0B0044 = 2131427396;
    public static final int ID_7F0B0045 = 2131427397;
    public static final int ID_7F0B0046 = 2131427398;
    public static final int ID_7F0B0047 = 2131427399;
    public static final int ID_7F0B0048 = 2131427400;
    public static final int ID_7F0B0049 = 2131427401;
    public static final int ID_7F0B004A = 2131427402;
    public static final int ID_7F0B004B = 2131427403;
    public static final int ID_7F0B004C = 2131427404;
    public static final int ID_7F0B004D = 2131427405;
    public static final int ID_7F0B004E = 2131427406;
    public static final int ID_7F0B004F = 2131427407;
    public static final int ID_7F0B0050 = 2131427408;
    public static final int ID_7F0B0051 = 2131427409;
    public static final int ID_7F0B0052 = 2131427410;
    public static final int ID_7F0B0053 = 2131427411;
    public static final int ID_7F0B0054 = 2131427412;
    public static final int ID_7F0B0055 = 2131427413;
    public static final int ID_7F0B0056 = 2131427414;
    public static final int ID_7F0B0057 = 2131427415;
    public static final int ID_7F0B0058 = 2131427416;
    public static final int ID_7F0B0059 = 2131427417;
    public static final int ID_7F0B005A = 2131427418;
    public static final int ID_7F0B005B = 2131427419;
    public static final int ID_7F0B005C = 2131427420;
    public static final int ID_7F0B005D = 2131427421;
    public static final int ID_7F0B005E = 2131427422;
    public static final int ID_7F0B005F = 2131427423;
    public static final int ID_7F0B0060 = 2131427424;
    public static final int ID_7F0B0061 = 2131427425;
    public static final int ID_7F0B0062 = 2131427426;
    public static final int ID_7F0B0063 = 2131427427;
    public static final int ID_7F0B0064 = 2131427428;
    public static final int ID_7F0B0065 = 2131427429;
    public static final int ID_7F0B0066 = 2131427430;
    public static final int ID_7F0B0067 = 2131427431;
    public static final int ID_7F0B0068 = 2131427432;
    public static final int ID_7F0B0069 = 2131427433;
    public static final int ID_7F0B006A = 2131427434;
    public static final int ID_7F0B006B = 2131427435;
    public static final int ID_7F0B006C = 2131427436;
    public static final int ID_7F0B006D = 2131427437;
    public static final int ID_7F0B006E = 2131427438;
    public static final int ID_7F0B006F = 2131427439;
    public static final int ID_7F0B0070 = 2131427440;
    public static final int ID_7F0B0071 = 2131427441;
    public static final int ID_7F0B0072 = 2131427442;
    public static final int ID_7F0B0073 = 2131427443;
    public static final int ID_7F0B0074 = 2131427444;
    public static final int ID_7F0B0075 = 2131427445;
    public static final int ID_7F0B0076 = 2131427446;
    public static final int ID_7F0B0077 = 2131427447;
    public static final int ID_7F0B0078 = 2131427448;
    public static final int ID_7F0B0079 = 2131427449;
    public static final int ID_7F0B007A = 2131427450;
    public static final int ID_7F0B007B = 2131427451;
    public static final int ID_7F0B007C = 2131427452;
    public static final int ID_7F0B007D = 2131427453;
    public static final int ID_7F0B007E = 2131427454;
    public static final int ID_7F0B007F = 2131427455;
    public static final int ID_7F0B0080 = 2131427456;
    public static final int ID_7F0B0081 = 2131427457;
    public static final int ID_7F0B0082 = 2131427458;
    public static final int ID_7F0B0083 = 2131427459;
    public static final int ID_7F0B0084 = 2131427460;
    public static final int ID_7F0B0085 = 2131427461;
    public static final int ID_7F0B0086 = 2131427462;
    public static final int ID_7F0B0087 = 2131427463;
    public static final int ID_7F0B0088 = 2131427464;
    public static final int ID_7F0B0089 = 2131427465;
    public static final int ID_7F0B008A = 2131427466;
    public static final int ID_7F0B008B = 2131427467;
    public static final int ID_7F0B008C = 2131427468;
    public static final int ID_7F0B008D = 2131427469;
    public static final int ID_7F0B008E = 2131427470;
    public static final int ID_7F0B008F = 2131427471;
    public static final int ID_7F0B0090 = 2131427472;
    public static final int ID_7F0B0091 = 2131427473;
    public static final int ID_7F0B0092 = 2131427474;
    public static final int ID_7F0B0093 = 2131427475;
    public static final int ID_7F0B0094 = 2131427476;
    public static final int ID_7F0B0095 = 2131427477;
    public static final int ID_7F0B0096 = 2131427478;
    public static final int ID_7F0B0097 = 2131427479;
    public static final int ID_7F0B0098 = 2131427480;
    public static final int ID_7F0B0099 = 2131427481;
    public static final int ID_7F0B009A = 2131427482;
    public static final int ID_7F0B009B = 2131427483;
    public static final int ID_7F0B009C = 2131427484;
    public static final int ID_7F0B009D = 2131427485;
    public static final int ID_7F0B009E = 2131427486;
    public static final int ID_7F0B009F = 2131427487;
    public static final int ID_7F0B00A0 = 2131427488;
    public static final int ID_7F0B00A1 = 2131427489;
    public static final int ID_7F0B00A2 = 2131427490;
    public static final int ID_7F0B00A3 = 2131427491;
    public static final int ID_7F0B00A4 = 2131427492;
    public static final int ID_7F0B00A5 = 2131427493;
    public static final int ID_7F0B00A6 = 2131427494;
    public static final int ID_7F0B00A7 = 2131427495;
    public static final int ID_7F0B00A8 = 2131427496;
    public static final int ID_7F0B00A9 = 2131427497;
    public static final int ID_7F0B00AA = 2131427498;
    public static final int ID_7F0B00AB = 2131427499;
    public static final int ID_7F0B00AC = 2131427500;
    public static final int ID_7F0B00AD = 2131427501;
    public static final int ID_7F0B00AE = 2131427502;
    public static final int ID_7F0B00AF = 2131427503;
    public static final int ID_7F0B00B0 = 2131427504;
    public static final int ID_7F0B00B1 = 2131427505;
    /**
     * Offset 0xE4 = 228 gives 2131427556, and 0xE5 gives 2131427557; both are inserted between
     * 0xB1 and 0xB2. The name still matches the value in hexadecimal here, as it does on every
     * line, wherever the field is placed.
     */
    public static final int ID_7F0B00E4 = 2131427556;
    public static final int ID_7F0B00E5 = 2131427557;
    /**
     * The main run continues without gaps from 0xB2 = 178, which is 2131427506, up to 0xD8 = 216,
     * which is 2131427544.
     */
    public static final int ID_7F0B00B2 = 2131427506;
    public static final int ID_7F0B00B3 = 2131427507;
    public static final int ID_7F0B00B4 = 2131427508;
    public static final int ID_7F0B00B5 = 2131427509;
    public static final int ID_7F0B00B6 = 2131427510;
    public static final int ID_7F0B00B7 = 2131427511;
    public static final int ID_7F0B00B8 = 2131427512;
    public static final int ID_7F0B00B9 = 2131427513;
    public static final int ID_7F0B00BA = 2131427514;
    public static final int ID_7F0B00BB = 2131427515;
    public static final int ID_7F0B00BC = 2131427516;
    public static final int ID_7F0B00BD = 2131427517;
    public static final int ID_7F0B00BE = 2131427518;
    public static final int ID_7F0B00BF = 2131427519;
    public static final int ID_7F0B00C0 = 2131427520;
    public static final int ID_7F0B00C1 = 2131427521;
    public static final int ID_7F0B00C2 = 2131427522;
    public static final int ID_7F0B00C3 = 2131427523;
    public static final int ID_7F0B00C4 = 2131427524;
    public static final int ID_7F0B00C5 = 2131427525;
    public static final int ID_7F0B00C6 = 2131427526;
    public static final int ID_7F0B00C7 = 2131427527;
    public static final int ID_7F0B00C8 = 2131427528;
    public static final int ID_7F0B00C9 = 2131427529;
    public static final int ID_7F0B00CA = 2131427530;
    public static final int ID_7F0B00CB = 2131427531;
    public static final int ID_7F0B00CC = 2131427532;
    public static final int ID_7F0B00CD = 2131427533;
    public static final int ID_7F0B00CE = 2131427534;
    public static final int ID_7F0B00CF = 2131427535;
    public static final int ID_7F0B00D0 = 2131427536;
    public static final int ID_7F0B00D1 = 2131427537;
    public static final int ID_7F0B00D2 = 2131427538;
    public static final int ID_7F0B00D3 = 2131427539;
    public static final int ID_7F0B00D4 = 2131427540;
    public static final int ID_7F0B00D5 = 2131427541;
    public static final int ID_7F0B00D6 = 2131427542;
    public static final int ID_7F0B00D7 = 2131427543;
    public static final int ID_7F0B00D8 = 2131427544;
    /**
     * Offsets 0xE6 = 230 and 0xE7 = 231 give 2131427558 and 2131427559, the two largest values in
     * the class. They appear before the last two entries of the main run.
     */
    public static final int ID_7F0B00E6 = 2131427558;
    public static final int ID_7F0B00E7 = 2131427559;
    /**
     * The last two fields, 0xD9 and 0xDA, are 2131427545 and 2131427546 and close the main run.
     * Together with the out-of-place entries, every offset from 0 to 231 appears exactly once, so
     * the 232 fields hold 232 distinct values.
     */
    public static final int ID_7F0B00D9 = 2131427545;
    public static final int ID_7F0B00DA = 2131427546;

    /**
     * The public no-argument constructor lets code create instances, but an instance carries no
     * fields of its own. Every constant is reached the same way, through the class name, whether
     * or not an object exists.
     */
    public ResourceIdsPrimary() {
    }
}
