/*
 * Holds a flat table of public int constants with no methods or state. Each field's name is
 * "resId" followed by exactly the number it holds, so a lookup by name always returns the value
 * written in that name. The declarations are not in numeric order, and the order has no effect on
 * any value.
 */
package cn.normevel.android.flexiblebar;

/**
 * The class is final, so it cannot be subclassed. It has only static fields, so callers read them
 * through the class name and never need an instance.
 */
public final class FlexibleBarResourceIds {
    /**
     * Every field here is static final with a literal initializer, which makes it a compile-time
     * constant. Java copies such values into the code that reads them, so a class compiled against
     * an old value keeps that value until it is recompiled. Changing a number here therefore needs
     * every user rebuilt, and the name should change with it so that name and value still agree.
     */
    public static final int resId2131165190 = 2131165190;

    public static final int resId2131165244 = 2131165244;

    public static final int resId2131165328 = 2131165328;

    public static final int resId2131165245 = 2131165245;

    public static final int resId2131165246 = 2131165246;

    public static final int resId2131165247 = 2131165247;

    public static final int resId2131165191 = 2131165191;

    public static final int resId2131165248 = 2131165248;

    public static final int resId2131165192 = 2131165192;

    public static final int resId2131165249 = 2131165249;

    public static final int resId2131165193 = 2131165193;

    public static final int resId2131165250 = 2131165250;

    public static final int resId2131165251 = 2131165251;

    public static final int resId2131165252 = 2131165252;

    public static final int resId2131165253 = 2131165253;

    public static final int resId2131165254 = 2131165254;

    public static final int resId2131165255 = 2131165255;

    public static final int resId2131165256 = 2131165256;

    public static final int resId2131165329 = 2131165329;

    public static final int resId2131165257 = 2131165257;

    public static final int resId2131165258 = 2131165258;

    public static final int resId2131165259 = 2131165259;

    public static final int resId2131165260 = 2131165260;

    public static final int resId2131165330 = 2131165330;

    public static final int resId2131165261 = 2131165261;

    public static final int resId2131165262 = 2131165262;

    /**
     * Declaration order jumps about, for example from 2131165262 to 2131165300 and then back to
     * 2131165268. Searching by position or assuming sorted order will fail, so search by the name
     * or by the value.
     */
    public static final int resId2131165300 = 2131165300;

    public static final int resId2131165268 = 2131165268;

    public static final int resId2131165344 = 2131165344;

    public static final int resId2131165345 = 2131165345;

    public static final int resId2131165346 = 2131165346;

    public static final int resId2131165347 = 2131165347;

    public static final int resId2131165348 = 2131165348;

    public static final int resId2131165349 = 2131165349;

    public static final int resId2131165350 = 2131165350;

    public static final int resId2131165351 = 2131165351;

    public static final int resId2131165352 = 2131165352;

    public static final int resId2131165269 = 2131165269;

    public static final int resId2131165270 = 2131165270;

    public static final int resId2131165271 = 2131165271;

    public static final int resId2131165272 = 2131165272;

    public static final int resId2131165273 = 2131165273;

    public static final int resId2131165353 = 2131165353;

    public static final int resId2131165354 = 2131165354;

    public static final int resId2131165207 = 2131165207;

    public static final int resId2131165274 = 2131165274;

    public static final int resId2131165278 = 2131165278;

    public static final int resId2131165356 = 2131165356;

    public static final int resId2131165275 = 2131165275;

    public static final int resId2131165276 = 2131165276;

    public static final int resId2131165355 = 2131165355;

    public static final int resId2131165277 = 2131165277;

    public static final int resId2131165279 = 2131165279;

    public static final int resId2131165339 = 2131165339;

    public static final int resId2131165340 = 2131165340;

    public static final int resId2131165341 = 2131165341;

    public static final int resId2131165342 = 2131165342;

    public static final int resId2131165343 = 2131165343;

    public static final int resId2131165263 = 2131165263;

    public static final int resId2131165331 = 2131165331;

    public static final int resId2131165194 = 2131165194;

    public static final int resId2131165185 = 2131165185;

    public static final int resId2131165332 = 2131165332;

    public static final int resId2131165333 = 2131165333;

    public static final int resId2131165334 = 2131165334;

    public static final int resId2131165264 = 2131165264;

    public static final int resId2131165335 = 2131165335;

    public static final int resId2131165195 = 2131165195;

    public static final int resId2131165186 = 2131165186;

    public static final int resId2131165336 = 2131165336;

    public static final int resId2131165337 = 2131165337;

    public static final int resId2131165338 = 2131165338;

    public static final int resId2131165196 = 2131165196;

    public static final int resId2131165197 = 2131165197;

    public static final int resId2131165205 = 2131165205;

    public static final int resId2131165206 = 2131165206;

    public static final int resId2131165265 = 2131165265;

    public static final int resId2131165266 = 2131165266;

    public static final int resId2131165267 = 2131165267;

    public static final int resId2131165301 = 2131165301;

    public static final int resId2131165200 = 2131165200;

    public static final int resId2131165294 = 2131165294;

    public static final int resId2131165295 = 2131165295;

    public static final int resId2131165296 = 2131165296;

    public static final int resId2131165365 = 2131165365;

    public static final int resId2131165297 = 2131165297;

    public static final int resId2131165201 = 2131165201;

    public static final int resId2131165202 = 2131165202;

    public static final int resId2131165298 = 2131165298;

    public static final int resId2131165299 = 2131165299;

    public static final int resId2131165203 = 2131165203;

    public static final int resId2131165204 = 2131165204;

    public static final int resId2131165210 = 2131165210;

    public static final int resId2131165211 = 2131165211;

    public static final int resId2131165217 = 2131165217;

    public static final int resId2131165218 = 2131165218;

    public static final int resId2131165219 = 2131165219;

    public static final int resId2131165220 = 2131165220;

    public static final int resId2131165221 = 2131165221;

    public static final int resId2131165222 = 2131165222;

    public static final int resId2131165223 = 2131165223;

    public static final int resId2131165229 = 2131165229;

    public static final int resId2131165224 = 2131165224;

    public static final int resId2131165225 = 2131165225;

    public static final int resId2131165226 = 2131165226;

    public static final int resId2131165227 = 2131165227;

    public static final int resId2131165280 = 2131165280;

    public static final int resId2131165357 = 2131165357;

    /**
     * This is the smallest value in the table. All the others are larger, up to 2131165506, so
     * every value fits in a positive int with room to spare.
     */
    public static final int resId2131165184 = 2131165184;

    public static final int resId2131165358 = 2131165358;

    public static final int resId2131165281 = 2131165281;

    public static final int resId2131165208 = 2131165208;

    public static final int resId2131165359 = 2131165359;

    public static final int resId2131165360 = 2131165360;

    public static final int resId2131165361 = 2131165361;

    public static final int resId2131165282 = 2131165282;

    public static final int resId2131165283 = 2131165283;

    public static final int resId2131165284 = 2131165284;

    public static final int resId2131165285 = 2131165285;

    public static final int resId2131165286 = 2131165286;

    public static final int resId2131165287 = 2131165287;

    public static final int resId2131165288 = 2131165288;

    public static final int resId2131165289 = 2131165289;

    public static final int resId2131165290 = 2131165290;

    public static final int resId2131165291 = 2131165291;

    public static final int resId2131165292 = 2131165292;

    public static final int resId2131165362 = 2131165362;

    public static final int resId2131165198 = 2131165198;

    public static final int resId2131165199 = 2131165199;

    public static final int resId2131165293 = 2131165293;

    public static final int resId2131165363 = 2131165363;

    public static final int resId2131165364 = 2131165364;

    /**
     * The range has gaps. 2131165187, for example, has no field, so code that steps through the
     * range by adding one will hit numbers that no constant holds.
     */
    public static final int resId2131165319 = 2131165319;

    public static final int resId2131165399 = 2131165399;

    public static final int resId2131165400 = 2131165400;

    public static final int resId2131165401 = 2131165401;

    public static final int resId2131165402 = 2131165402;

    public static final int resId2131165403 = 2131165403;

    public static final int resId2131165404 = 2131165404;

    public static final int resId2131165405 = 2131165405;

    public static final int resId2131165406 = 2131165406;

    public static final int resId2131165407 = 2131165407;

    public static final int resId2131165408 = 2131165408;

    public static final int resId2131165409 = 2131165409;

    public static final int resId2131165410 = 2131165410;

    public static final int resId2131165411 = 2131165411;

    public static final int resId2131165412 = 2131165412;

    public static final int resId2131165413 = 2131165413;

    public static final int resId2131165414 = 2131165414;

    public static final int resId2131165415 = 2131165415;

    public static final int resId2131165416 = 2131165416;

    public static final int resId2131165212 = 2131165212;

    public static final int resId2131165213 = 2131165213;

    public static final int resId2131165214 = 2131165214;

    public static final int resId2131165215 = 2131165215;

    public static final int resId2131165216 = 2131165216;

    public static final int resId2131165418 = 2131165418;

    public static final int resId2131165419 = 2131165419;

    public static final int resId2131165420 = 2131165420;

    public static final int resId2131165228 = 2131165228;

    public static final int resId2131165230 = 2131165230;

    public static final int resId2131165375 = 2131165375;

    public static final int resId2131165376 = 2131165376;

    public static final int resId2131165377 = 2131165377;

    public static final int resId2131165378 = 2131165378;

    public static final int resId2131165379 = 2131165379;

    public static final int resId2131165380 = 2131165380;

    public static final int resId2131165381 = 2131165381;

    public static final int resId2131165382 = 2131165382;

    public static final int resId2131165383 = 2131165383;

    public static final int resId2131165384 = 2131165384;

    public static final int resId2131165385 = 2131165385;

    public static final int resId2131165386 = 2131165386;

    public static final int resId2131165387 = 2131165387;

    public static final int resId2131165388 = 2131165388;

    public static final int resId2131165389 = 2131165389;

    public static final int resId2131165390 = 2131165390;

    public static final int resId2131165391 = 2131165391;

    public static final int resId2131165392 = 2131165392;

    public static final int resId2131165393 = 2131165393;

    public static final int resId2131165394 = 2131165394;

    public static final int resId2131165395 = 2131165395;

    public static final int resId2131165396 = 2131165396;

    public static final int resId2131165397 = 2131165397;

    public static final int resId2131165398 = 2131165398;

    public static final int resId2131165320 = 2131165320;

    public static final int resId2131165449 = 2131165449;

    public static final int resId2131165450 = 2131165450;

    public static final int resId2131165451 = 2131165451;

    public static final int resId2131165452 = 2131165452;

    public static final int resId2131165453 = 2131165453;

    public static final int resId2131165458 = 2131165458;

    public static final int resId2131165459 = 2131165459;

    public static final int resId2131165454 = 2131165454;

    public static final int resId2131165455 = 2131165455;

    public static final int resId2131165456 = 2131165456;

    public static final int resId2131165457 = 2131165457;

    public static final int resId2131165460 = 2131165460;

    public static final int resId2131165461 = 2131165461;

    public static final int resId2131165462 = 2131165462;

    public static final int resId2131165463 = 2131165463;

    public static final int resId2131165464 = 2131165464;

    public static final int resId2131165465 = 2131165465;

    public static final int resId2131165466 = 2131165466;

    public static final int resId2131165467 = 2131165467;

    public static final int resId2131165468 = 2131165468;

    public static final int resId2131165469 = 2131165469;

    public static final int resId2131165470 = 2131165470;

    public static final int resId2131165471 = 2131165471;

    public static final int resId2131165472 = 2131165472;

    public static final int resId2131165473 = 2131165473;

    public static final int resId2131165474 = 2131165474;

    public static final int resId2131165436 = 2131165436;

    public static final int resId2131165437 = 2131165437;

    public static final int resId2131165438 = 2131165438;

    public static final int resId2131165439 = 2131165439;

    public static final int resId2131165440 = 2131165440;

    public static final int resId2131165421 = 2131165421;

    public static final int resId2131165422 = 2131165422;

    public static final int resId2131165423 = 2131165423;

    public static final int resId2131165426 = 2131165426;

    public static final int resId2131165424 = 2131165424;

    public static final int resId2131165425 = 2131165425;

    public static final int resId2131165427 = 2131165427;

    public static final int resId2131165428 = 2131165428;

    public static final int resId2131165429 = 2131165429;

    public static final int resId2131165432 = 2131165432;

    public static final int resId2131165430 = 2131165430;

    public static final int resId2131165431 = 2131165431;

    public static final int resId2131165433 = 2131165433;

    public static final int resId2131165434 = 2131165434;

    public static final int resId2131165442 = 2131165442;

    public static final int resId2131165443 = 2131165443;

    public static final int resId2131165444 = 2131165444;

    public static final int resId2131165445 = 2131165445;

    public static final int resId2131165446 = 2131165446;

    public static final int resId2131165447 = 2131165447;

    public static final int resId2131165448 = 2131165448;

    public static final int resId2131165322 = 2131165322;

    public static final int resId2131165501 = 2131165501;

    public static final int resId2131165502 = 2131165502;

    public static final int resId2131165503 = 2131165503;

    public static final int resId2131165504 = 2131165504;

    public static final int resId2131165505 = 2131165505;

    /**
     * This is the largest value in the table. A new entry that follows the same naming rule can
     * take any unused number, but a number already present would give two fields the same name,
     * which does not compile.
     */
    public static final int resId2131165506 = 2131165506;

    public static final int resId2131165475 = 2131165475;

    public static final int resId2131165476 = 2131165476;

    public static final int resId2131165477 = 2131165477;

    public static final int resId2131165478 = 2131165478;

    public static final int resId2131165479 = 2131165479;

    public static final int resId2131165480 = 2131165480;

    public static final int resId2131165481 = 2131165481;

    public static final int resId2131165482 = 2131165482;

    public static final int resId2131165483 = 2131165483;

    public static final int resId2131165484 = 2131165484;

    public static final int resId2131165485 = 2131165485;

    public static final int resId2131165486 = 2131165486;

    public static final int resId2131165487 = 2131165487;

    public static final int resId2131165488 = 2131165488;

    public static final int resId2131165489 = 2131165489;

    public static final int resId2131165490 = 2131165490;

    public static final int resId2131165491 = 2131165491;

    public static final int resId2131165492 = 2131165492;

    public static final int resId2131165493 = 2131165493;

    public static final int resId2131165494 = 2131165494;

    public static final int resId2131165495 = 2131165495;

    public static final int resId2131165496 = 2131165496;

    public static final int resId2131165497 = 2131165497;

    public static final int resId2131165498 = 2131165498;

    public static final int resId2131165499 = 2131165499;

    public static final int resId2131165500 = 2131165500;

    public static final int resId2131165323 = 2131165323;

    public static final int resId2131165324 = 2131165324;

    public static final int resId2131165325 = 2131165325;

    public static final int resId2131165327 = 2131165327;

    public static final int resId2131165326 = 2131165326;

    public static final int resId2131165231 = 2131165231;

    public static final int resId2131165232 = 2131165232;

    public static final int resId2131165233 = 2131165233;

    public static final int resId2131165209 = 2131165209;

    public static final int resId2131165234 = 2131165234;

    public static final int resId2131165235 = 2131165235;

    public static final int resId2131165236 = 2131165236;

    public static final int resId2131165237 = 2131165237;

    public static final int resId2131165238 = 2131165238;

    public static final int resId2131165239 = 2131165239;

    public static final int resId2131165188 = 2131165188;

    public static final int resId2131165240 = 2131165240;

    public static final int resId2131165189 = 2131165189;

    public static final int resId2131165241 = 2131165241;

    public static final int resId2131165242 = 2131165242;

    /**
     * This is the last field. Fields can be added or removed anywhere in the class without
     * shifting other values, because each value is written out literally and none is derived from
     * another.
     */
    public static final int resId2131165243 = 2131165243;
}
