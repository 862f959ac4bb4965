/*
 * Defines a flat set of public int constants, each equal to the number spelled in its own name, so
 * other code can refer to a value by name instead of repeating the literal. The class has no
 * methods and no state that changes: every field is static final and set from a literal, so each
 * is a compile-time constant that javac copies into any class that reads it. Because of that
 * inlining, a changed value here only reaches a caller once that caller is recompiled too. The 331
 * values are all distinct and together cover every integer from 2131165184 to 2131165514 exactly
 * once, but they are not declared in numeric order.
 */
package cn.telleto.android.digitize;

/**
 * Resource identifier constants.
 */
public final class ResourceIds2 {

   /**
    * The first three values run from 2131165325 to 2131165327, while the group that follows drops
    * back to 2131165231, so a constant's place in this list says nothing about its size; look a
    * value up by its name and never by its position or by a neighbour's value.
    */
   public static final int resourceId2131165325 = 2131165325;

   public static final int resourceId2131165326 = 2131165326;

   public static final int resourceId2131165327 = 2131165327;

   /**
    * Like every field here, this one is static final and set from a literal, which makes it a
    * constant expression: it can serve as a switch case label or an annotation argument, which a
    * non-final or computed field could not.
    */
   public static final int resourceId2131165231 = 2131165231;

   public static final int resourceId2131165232 = 2131165232;

   public static final int resourceId2131165233 = 2131165233;

   public static final int resourceId2131165209 = 2131165209;

   public static final int resourceId2131165234 = 2131165234;

   public static final int resourceId2131165235 = 2131165235;

   public static final int resourceId2131165236 = 2131165236;

   public static final int resourceId2131165237 = 2131165237;

   public static final int resourceId2131165238 = 2131165238;

   public static final int resourceId2131165239 = 2131165239;

   /**
    * 2131165188 sits far below its neighbours 2131165239 and 2131165240. The small values from
    * 2131165184 to 2131165211 are scattered one or two at a time through the whole list rather
    * than grouped, so search the entire class before assuming a value is unused.
    */
   public static final int resourceId2131165188 = 2131165188;

   public static final int resourceId2131165240 = 2131165240;

   public static final int resourceId2131165189 = 2131165189;

   public static final int resourceId2131165241 = 2131165241;

   public static final int resourceId2131165242 = 2131165242;

   public static final int resourceId2131165243 = 2131165243;

   public static final int resourceId2131165190 = 2131165190;

   public static final int resourceId2131165244 = 2131165244;

   public static final int resourceId2131165328 = 2131165328;

   public static final int resourceId2131165245 = 2131165245;

   public static final int resourceId2131165246 = 2131165246;

   public static final int resourceId2131165247 = 2131165247;

   public static final int resourceId2131165191 = 2131165191;

   /**
    * 2131165300 through 2131165305 each open a new stretch of declarations, here and at the
    * declarations of 2131165301, 2131165302, 2131165303, 2131165304 and 2131165305 further down,
    * so these six consecutive values lie far apart in the file.
    */
   public static final int resourceId2131165300 = 2131165300;

   public static final int resourceId2131165264 = 2131165264;

   public static final int resourceId2131165335 = 2131165335;

   public static final int resourceId2131165195 = 2131165195;

   public static final int resourceId2131165336 = 2131165336;

   public static final int resourceId2131165337 = 2131165337;

   public static final int resourceId2131165338 = 2131165338;

   public static final int resourceId2131165186 = 2131165186;

   public static final int resourceId2131165339 = 2131165339;

   public static final int resourceId2131165340 = 2131165340;

   public static final int resourceId2131165341 = 2131165341;

   public static final int resourceId2131165342 = 2131165342;

   public static final int resourceId2131165343 = 2131165343;

   public static final int resourceId2131165196 = 2131165196;

   public static final int resourceId2131165197 = 2131165197;

   public static final int resourceId2131165205 = 2131165205;

   public static final int resourceId2131165206 = 2131165206;

   public static final int resourceId2131165265 = 2131165265;

   public static final int resourceId2131165266 = 2131165266;

   public static final int resourceId2131165267 = 2131165267;

   /**
    * Since each name repeats its value, a search for the bare literal finds both the declaration
    * and any caller that wrote the number out instead of using the constant; a caller that used
    * the constant holds the inlined literal in its compiled form, not a reference to this field.
    */
   public static final int resourceId2131165268 = 2131165268;

   public static final int resourceId2131165344 = 2131165344;

   public static final int resourceId2131165345 = 2131165345;

   public static final int resourceId2131165346 = 2131165346;

   public static final int resourceId2131165347 = 2131165347;

   public static final int resourceId2131165348 = 2131165348;

   public static final int resourceId2131165349 = 2131165349;

   public static final int resourceId2131165248 = 2131165248;

   public static final int resourceId2131165192 = 2131165192;

   public static final int resourceId2131165249 = 2131165249;

   public static final int resourceId2131165193 = 2131165193;

   public static final int resourceId2131165250 = 2131165250;

   public static final int resourceId2131165251 = 2131165251;

   public static final int resourceId2131165252 = 2131165252;

   public static final int resourceId2131165253 = 2131165253;

   public static final int resourceId2131165254 = 2131165254;

   public static final int resourceId2131165255 = 2131165255;

   public static final int resourceId2131165256 = 2131165256;

   public static final int resourceId2131165329 = 2131165329;

   public static final int resourceId2131165257 = 2131165257;

   public static final int resourceId2131165258 = 2131165258;

   public static final int resourceId2131165259 = 2131165259;

   public static final int resourceId2131165260 = 2131165260;

   public static final int resourceId2131165330 = 2131165330;

   public static final int resourceId2131165261 = 2131165261;

   public static final int resourceId2131165262 = 2131165262;

   public static final int resourceId2131165263 = 2131165263;

   public static final int resourceId2131165331 = 2131165331;

   public static final int resourceId2131165194 = 2131165194;

   public static final int resourceId2131165332 = 2131165332;

   public static final int resourceId2131165333 = 2131165333;

   public static final int resourceId2131165334 = 2131165334;

   /**
    * 2131165185 is the second-smallest value in the class; the smallest, 2131165184, is declared
    * well after it, another case where order in the file and numeric order differ.
    */
   public static final int resourceId2131165185 = 2131165185;

   public static final int resourceId2131165301 = 2131165301;

   public static final int resourceId2131165360 = 2131165360;

   public static final int resourceId2131165361 = 2131165361;

   /**
    * From here eleven declarations in a row hold consecutive values, 2131165282 up to 2131165292,
    * the first long unbroken run in the file.
    */
   public static final int resourceId2131165282 = 2131165282;

   public static final int resourceId2131165283 = 2131165283;

   public static final int resourceId2131165284 = 2131165284;

   public static final int resourceId2131165285 = 2131165285;

   public static final int resourceId2131165286 = 2131165286;

   public static final int resourceId2131165287 = 2131165287;

   public static final int resourceId2131165288 = 2131165288;

   public static final int resourceId2131165289 = 2131165289;

   public static final int resourceId2131165290 = 2131165290;

   public static final int resourceId2131165291 = 2131165291;

   public static final int resourceId2131165292 = 2131165292;

   public static final int resourceId2131165362 = 2131165362;

   public static final int resourceId2131165198 = 2131165198;

   public static final int resourceId2131165199 = 2131165199;

   public static final int resourceId2131165293 = 2131165293;

   public static final int resourceId2131165363 = 2131165363;

   public static final int resourceId2131165364 = 2131165364;

   public static final int resourceId2131165200 = 2131165200;

   public static final int resourceId2131165294 = 2131165294;

   public static final int resourceId2131165295 = 2131165295;

   public static final int resourceId2131165296 = 2131165296;

   public static final int resourceId2131165365 = 2131165365;

   public static final int resourceId2131165297 = 2131165297;

   public static final int resourceId2131165366 = 2131165366;

   /**
    * Three values from 2131165350 to 2131165352 come just before 2131165269 to 2131165273, so the
    * 2131165269 stretch continues the 2131165268 that was declared much earlier in the list.
    */
   public static final int resourceId2131165350 = 2131165350;

   public static final int resourceId2131165351 = 2131165351;

   public static final int resourceId2131165352 = 2131165352;

   /**
    * 2131165269 through 2131165273 pick up directly where 2131165265 to 2131165268 left off, even
    * though the two groups sit more than a hundred lines apart.
    */
   public static final int resourceId2131165269 = 2131165269;

   public static final int resourceId2131165270 = 2131165270;

   public static final int resourceId2131165271 = 2131165271;

   public static final int resourceId2131165272 = 2131165272;

   public static final int resourceId2131165273 = 2131165273;

   public static final int resourceId2131165353 = 2131165353;

   public static final int resourceId2131165354 = 2131165354;

   public static final int resourceId2131165207 = 2131165207;

   public static final int resourceId2131165274 = 2131165274;

   public static final int resourceId2131165275 = 2131165275;

   public static final int resourceId2131165276 = 2131165276;

   public static final int resourceId2131165355 = 2131165355;

   public static final int resourceId2131165277 = 2131165277;

   public static final int resourceId2131165278 = 2131165278;

   public static final int resourceId2131165356 = 2131165356;

   public static final int resourceId2131165279 = 2131165279;

   public static final int resourceId2131165280 = 2131165280;

   public static final int resourceId2131165357 = 2131165357;

   /**
    * This is the lowest value in the class. Subtracting it from the highest, 2131165514, gives
    * 330; with 331 distinct fields that leaves room for no gaps, so every integer from 2131165184
    * to 2131165514 appears exactly once.
    */
   public static final int resourceId2131165184 = 2131165184;

   public static final int resourceId2131165358 = 2131165358;

   public static final int resourceId2131165281 = 2131165281;

   public static final int resourceId2131165208 = 2131165208;

   public static final int resourceId2131165359 = 2131165359;

   public static final int resourceId2131165302 = 2131165302;

   /**
    * 2131165227 to 2131165230 continue the run 2131165217 to 2131165226 that is declared later in
    * the file, so the numbers from 2131165217 to 2131165230 form one unbroken range split into two
    * groups.
    */
   public static final int resourceId2131165227 = 2131165227;

   public static final int resourceId2131165228 = 2131165228;

   public static final int resourceId2131165229 = 2131165229;

   public static final int resourceId2131165230 = 2131165230;

   /**
    * Twenty-two consecutive values start here, 2131165375 up to 2131165396, one per declaration in
    * order.
    */
   public static final int resourceId2131165375 = 2131165375;

   public static final int resourceId2131165376 = 2131165376;

   public static final int resourceId2131165377 = 2131165377;

   public static final int resourceId2131165378 = 2131165378;

   public static final int resourceId2131165379 = 2131165379;

   public static final int resourceId2131165380 = 2131165380;

   public static final int resourceId2131165381 = 2131165381;

   public static final int resourceId2131165382 = 2131165382;

   public static final int resourceId2131165383 = 2131165383;

   public static final int resourceId2131165384 = 2131165384;

   public static final int resourceId2131165385 = 2131165385;

   public static final int resourceId2131165386 = 2131165386;

   public static final int resourceId2131165387 = 2131165387;

   public static final int resourceId2131165388 = 2131165388;

   public static final int resourceId2131165389 = 2131165389;

   public static final int resourceId2131165390 = 2131165390;

   public static final int resourceId2131165391 = 2131165391;

   public static final int resourceId2131165392 = 2131165392;

   public static final int resourceId2131165393 = 2131165393;

   public static final int resourceId2131165394 = 2131165394;

   public static final int resourceId2131165395 = 2131165395;

   public static final int resourceId2131165396 = 2131165396;

   /**
    * 2131165367 to 2131165373 fill the gap below 2131165375, and 2131165374 is declared separately
    * after 2131165211, so the values around this point are again split between distant lines.
    */
   public static final int resourceId2131165367 = 2131165367;

   public static final int resourceId2131165368 = 2131165368;

   public static final int resourceId2131165369 = 2131165369;

   public static final int resourceId2131165370 = 2131165370;

   public static final int resourceId2131165371 = 2131165371;

   public static final int resourceId2131165372 = 2131165372;

   public static final int resourceId2131165373 = 2131165373;

   public static final int resourceId2131165201 = 2131165201;

   public static final int resourceId2131165202 = 2131165202;

   public static final int resourceId2131165298 = 2131165298;

   public static final int resourceId2131165299 = 2131165299;

   public static final int resourceId2131165203 = 2131165203;

   public static final int resourceId2131165204 = 2131165204;

   public static final int resourceId2131165210 = 2131165210;

   public static final int resourceId2131165211 = 2131165211;

   public static final int resourceId2131165374 = 2131165374;

   /**
    * Ten consecutive values, 2131165217 to 2131165226, run from here in declaration order.
    */
   public static final int resourceId2131165217 = 2131165217;

   public static final int resourceId2131165218 = 2131165218;

   public static final int resourceId2131165219 = 2131165219;

   public static final int resourceId2131165220 = 2131165220;

   public static final int resourceId2131165221 = 2131165221;

   public static final int resourceId2131165222 = 2131165222;

   public static final int resourceId2131165223 = 2131165223;

   public static final int resourceId2131165224 = 2131165224;

   public static final int resourceId2131165225 = 2131165225;

   public static final int resourceId2131165226 = 2131165226;

   public static final int resourceId2131165303 = 2131165303;

   /**
    * A run of twenty-six consecutive values begins here, 2131165418 to 2131165443; the twenty
    * below it, 2131165397 to 2131165416, follow immediately in the file, and 2131165417 stands
    * alone after 2131165216.
    */
   public static final int resourceId2131165418 = 2131165418;

   public static final int resourceId2131165419 = 2131165419;

   public static final int resourceId2131165420 = 2131165420;

   public static final int resourceId2131165421 = 2131165421;

   public static final int resourceId2131165422 = 2131165422;

   public static final int resourceId2131165423 = 2131165423;

   public static final int resourceId2131165424 = 2131165424;

   public static final int resourceId2131165425 = 2131165425;

   public static final int resourceId2131165426 = 2131165426;

   public static final int resourceId2131165427 = 2131165427;

   public static final int resourceId2131165428 = 2131165428;

   public static final int resourceId2131165429 = 2131165429;

   public static final int resourceId2131165430 = 2131165430;

   public static final int resourceId2131165431 = 2131165431;

   public static final int resourceId2131165432 = 2131165432;

   public static final int resourceId2131165433 = 2131165433;

   public static final int resourceId2131165434 = 2131165434;

   public static final int resourceId2131165435 = 2131165435;

   public static final int resourceId2131165436 = 2131165436;

   public static final int resourceId2131165437 = 2131165437;

   public static final int resourceId2131165438 = 2131165438;

   public static final int resourceId2131165439 = 2131165439;

   public static final int resourceId2131165440 = 2131165440;

   public static final int resourceId2131165441 = 2131165441;

   public static final int resourceId2131165442 = 2131165442;

   public static final int resourceId2131165443 = 2131165443;

   /**
    * 2131165397 to 2131165416 are declared in order right after the higher run that ends at
    * 2131165443, so reading down the file the values jump back by 46 at this point.
    */
   public static final int resourceId2131165397 = 2131165397;

   public static final int resourceId2131165398 = 2131165398;

   public static final int resourceId2131165399 = 2131165399;

   public static final int resourceId2131165400 = 2131165400;

   public static final int resourceId2131165401 = 2131165401;

   public static final int resourceId2131165402 = 2131165402;

   public static final int resourceId2131165403 = 2131165403;

   public static final int resourceId2131165404 = 2131165404;

   public static final int resourceId2131165405 = 2131165405;

   public static final int resourceId2131165406 = 2131165406;

   public static final int resourceId2131165407 = 2131165407;

   public static final int resourceId2131165408 = 2131165408;

   public static final int resourceId2131165409 = 2131165409;

   public static final int resourceId2131165410 = 2131165410;

   public static final int resourceId2131165411 = 2131165411;

   public static final int resourceId2131165412 = 2131165412;

   public static final int resourceId2131165413 = 2131165413;

   public static final int resourceId2131165414 = 2131165414;

   public static final int resourceId2131165415 = 2131165415;

   public static final int resourceId2131165416 = 2131165416;

   /**
    * 2131165212 to 2131165216 slot in between 2131165211, declared earlier, and 2131165217, which
    * opens the run further up, completing another range split across groups.
    */
   public static final int resourceId2131165212 = 2131165212;

   public static final int resourceId2131165213 = 2131165213;

   public static final int resourceId2131165214 = 2131165214;

   public static final int resourceId2131165215 = 2131165215;

   public static final int resourceId2131165216 = 2131165216;

   public static final int resourceId2131165417 = 2131165417;

   public static final int resourceId2131165304 = 2131165304;

   /**
    * Twenty-six consecutive values start here, 2131165470 to 2131165495, followed by a second run
    * of twenty-six, 2131165444 to 2131165469, so the lower half of this range comes after the
    * upper half.
    */
   public static final int resourceId2131165470 = 2131165470;

   public static final int resourceId2131165471 = 2131165471;

   public static final int resourceId2131165472 = 2131165472;

   public static final int resourceId2131165473 = 2131165473;

   public static final int resourceId2131165474 = 2131165474;

   public static final int resourceId2131165475 = 2131165475;

   public static final int resourceId2131165476 = 2131165476;

   public static final int resourceId2131165477 = 2131165477;

   public static final int resourceId2131165478 = 2131165478;

   public static final int resourceId2131165479 = 2131165479;

   public static final int resourceId2131165480 = 2131165480;

   public static final int resourceId2131165481 = 2131165481;

   public static final int resourceId2131165482 = 2131165482;

   public static final int resourceId2131165483 = 2131165483;

   public static final int resourceId2131165484 = 2131165484;

   public static final int resourceId2131165485 = 2131165485;

   public static final int resourceId2131165486 = 2131165486;

   public static final int resourceId2131165487 = 2131165487;

   public static final int resourceId2131165488 = 2131165488;

   public static final int resourceId2131165489 = 2131165489;

   public static final int resourceId2131165490 = 2131165490;

   public static final int resourceId2131165491 = 2131165491;

   public static final int resourceId2131165492 = 2131165492;

   public static final int resourceId2131165493 = 2131165493;

   public static final int resourceId2131165494 = 2131165494;

   public static final int resourceId2131165495 = 2131165495;

   /**
    * These twenty-six values, 2131165444 to 2131165469, sit directly between 2131165443, the end
    * of the earlier run, and 2131165470, the start of the run just above.
    */
   public static final int resourceId2131165444 = 2131165444;

   public static final int resourceId2131165445 = 2131165445;

   public static final int resourceId2131165446 = 2131165446;

   public static final int resourceId2131165447 = 2131165447;

   public static final int resourceId2131165448 = 2131165448;

   public static final int resourceId2131165449 = 2131165449;

   public static final int resourceId2131165450 = 2131165450;

   public static final int resourceId2131165451 = 2131165451;

   public static final int resourceId2131165452 = 2131165452;

   public static final int resourceId2131165453 = 2131165453;

   public static final int resourceId2131165454 = 2131165454;

   public static final int resourceId2131165455 = 2131165455;

   public static final int resourceId2131165456 = 2131165456;

   public static final int resourceId2131165457 = 2131165457;

   public static final int resourceId2131165458 = 2131165458;

   public static final int resourceId2131165459 = 2131165459;

   public static final int resourceId2131165460 = 2131165460;

   public static final int resourceId2131165461 = 2131165461;

   public static final int resourceId2131165462 = 2131165462;

   public static final int resourceId2131165463 = 2131165463;

   public static final int resourceId2131165464 = 2131165464;

   public static final int resourceId2131165465 = 2131165465;

   public static final int resourceId2131165466 = 2131165466;

   public static final int resourceId2131165467 = 2131165467;

   public static final int resourceId2131165468 = 2131165468;

   public static final int resourceId2131165469 = 2131165469;

   public static final int resourceId2131165305 = 2131165305;

   /**
    * 2131165496 to 2131165514 run in order from here, nineteen values that reach the highest value
    * in the class.
    */
   public static final int resourceId2131165496 = 2131165496;

   public static final int resourceId2131165497 = 2131165497;

   public static final int resourceId2131165498 = 2131165498;

   public static final int resourceId2131165499 = 2131165499;

   public static final int resourceId2131165500 = 2131165500;

   public static final int resourceId2131165501 = 2131165501;

   public static final int resourceId2131165502 = 2131165502;

   public static final int resourceId2131165503 = 2131165503;

   public static final int resourceId2131165504 = 2131165504;

   public static final int resourceId2131165505 = 2131165505;

   public static final int resourceId2131165506 = 2131165506;

   public static final int resourceId2131165507 = 2131165507;

   public static final int resourceId2131165508 = 2131165508;

   public static final int resourceId2131165509 = 2131165509;

   public static final int resourceId2131165510 = 2131165510;

   public static final int resourceId2131165511 = 2131165511;

   public static final int resourceId2131165512 = 2131165512;

   public static final int resourceId2131165513 = 2131165513;

   /**
    * The largest value here, 2131165514, is 16318133 below Integer.MAX_VALUE, 2147483647, so every
    * constant fits in an int with no overflow and needs no long.
    */
   public static final int resourceId2131165514 = 2131165514;

   /**
    * Fifteen consecutive values, 2131165306 to 2131165320, start here; with 2131165321 to
    * 2131165324 just below they run on to the 2131165325 that opens the class, broken only by
    * 2131165187.
    */
   public static final int resourceId2131165306 = 2131165306;

   public static final int resourceId2131165307 = 2131165307;

   public static final int resourceId2131165308 = 2131165308;

   public static final int resourceId2131165309 = 2131165309;

   public static final int resourceId2131165310 = 2131165310;

   public static final int resourceId2131165311 = 2131165311;

   public static final int resourceId2131165312 = 2131165312;

   public static final int resourceId2131165313 = 2131165313;

   public static final int resourceId2131165314 = 2131165314;

   public static final int resourceId2131165315 = 2131165315;

   public static final int resourceId2131165316 = 2131165316;

   public static final int resourceId2131165317 = 2131165317;

   public static final int resourceId2131165318 = 2131165318;

   public static final int resourceId2131165319 = 2131165319;

   public static final int resourceId2131165320 = 2131165320;

   /**
    * 2131165187 is the only small value in this last stretch and breaks an otherwise unbroken
    * count from 2131165306 to 2131165324.
    */
   public static final int resourceId2131165187 = 2131165187;

   public static final int resourceId2131165321 = 2131165321;

   public static final int resourceId2131165322 = 2131165322;

   public static final int resourceId2131165323 = 2131165323;

   /**
    * A constant added after this one needs a value no other field uses: every integer from
    * 2131165184 to 2131165514 is already taken, so a new value has to lie outside that range, and
    * reusing a value here gives one number two names.
    */
   public static final int resourceId2131165324 = 2131165324;

}
