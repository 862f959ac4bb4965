/*
 * Enforces usage limits and builds the prompts shown when a limit is hit. Validity checks compare
 * server time with the start and end instants kept in AppSettings. A daily lookup count is kept in
 * AppSettings as "yyyyMMdd-N" and per-word counts in StrokePreferences as "yyyyMMdd:N", each read
 * by a check method and bumped by a paired record method. Both dialog methods share the static
 * dialogShowing flag, which is set when a dialog is built and cleared by the click and cancel
 * listeners, so only one prompt is open at a time.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class DeadlineDialogUtil {
    // 判断是次库下载
    public static final int TYPE_CIKU_DOWNLOAD = 1;
    // 判断是打开语音
    public static final int TYPE_PLAY_SOUND = 2;
    // 判断是有效期
    public static final int TYPE_DEADLINE = 3;
    // 是否开启屏幕搜词
    public static final int TYPE_CAMERA = 4;
    // 生词计划
    public static final int TYPE_WORD_PLAN = 5;
    // 是否打开复习页面
    public static final int TYPE_REVIEW_LIMIT = 6;
    // 笔顺下载
    public static final int TYPE_STROKE_DOWNLOAD = 7;
    // 笔顺离线下载
    public static final int TYPE_STROKE_OFFLINE = 9;

    /**
     * Type value for the lesson prompt, whose text showLimitDialog fetches through ResourceIdCache
     * by the name lesson_nobuy instead of an R id.
     */
    public static final int TYPE_LESSON = 10;

    /**
     * Package-private so the listener classes can clear it; while it is true both show methods
     * return without doing anything, so every path that closes a dialog must set it back to false
     * or later prompts stay blocked.
     */
    static boolean dialogShowing = false;

    /**
     *
     * @return boolean 是否在有效范围内
     */
    public static boolean isWithinValidPeriod() {
        AppSettings appSettings = AppSettings.getInstance();
        boolean flag = true;
        long cur = TimeUtils.getServerTimeMillis(); // 获取当前服务器时间
        long userStartLine = appSettings.getStartLine(); // 获取有效期开始时间
        long deadLine = appSettings.getDeadLine(); // 获取有效期结束时间

        // A zero start or deadline means no period is set, and the result stays true.
        if (userStartLine != 0 && deadLine != 0) {
            // These yyyyMMdd integers are only logged; the decision below compares raw
            // milliseconds.
            int startDate = Integer.parseInt(TimeUtils.formatDate(userStartLine, "yyyyMMdd"));
            int curDate = Integer.parseInt(TimeUtils.formatDate(cur, "yyyyMMdd"));
            int deadDate = Integer.parseInt(TimeUtils.formatDate(deadLine, "yyyyMMdd"));

            Logger.log("isDeadline", "startDate = " + startDate);
            Logger.log("isDeadline", "curDate = " + curDate);
            Logger.log("isDeadline", "deadDate = " + deadDate);

            // Both ends are inclusive: with start 1000 and deadline 5000, cur 5000 is valid and
            // 5001 is not.
            if (userStartLine > cur || cur > deadLine) {
                flag = false;
            }
        }

        return flag;
    }

    /**
     *
     * 有效期天数
     */
    public static int getValidDays() {
        AppSettings appSettings = AppSettings.getInstance();
        long userStartLine = appSettings.getStartLine(); // 获取有效期开始时间
        long deadLine = appSettings.getDeadLine(); // 获取有效期结束时间
        // 30 is returned when no usable period exists, meaning a start of 0 or less, or a deadline
        // not after the start.
        int days = 30;

        if (userStartLine > 0 && userStartLine < deadLine) {
            // Integer division keeps whole days only: a span of three days and five hours divided
            // by 86,400,000 gives 3.
            days = (int) ((deadLine - userStartLine) / (24 * 60 * 60 * 1000));
        }

        return days;
    }

    /**
     *
     * 有效期开始至今的天数
     */
    public static int getDaysSinceStart() {
        AppSettings appSettings = AppSettings.getInstance();
        long cur = TimeUtils.getServerTimeMillis(); // 获取当前服务器时间
        long userStartLine = appSettings.getStartLine(); // 获取有效期开始时间
        // 30 is returned when server time is not after the start; a start of 0 is not treated
        // specially, so the count is then taken from the epoch.
        int days = 30;

        long diff = cur - userStartLine;
        if (diff > 0) {
            days = (int)(diff / (24 * 60 * 60 * 1000));
        }
        return days;
    }

    /**
     * Builds the HTML used by both dialogs: dark grey text with the allowed daily lookup count in
     * red, a line break, then a closing message. The in-period limit is shown only when isValid is
     * true and that limit is positive, otherwise the out-of-period limit is shown; for example,
     * isValid true with an in-period limit of 0 shows the out-of-period number. The result is
     * meant for Html.fromHtml.
     */
    public static String buildDeadlineHtml(Activity ctx, boolean isTrail, boolean isValid) {
        AppSettings appSettings = AppSettings.getInstance();

        int validateSearchWordTime = appSettings.getValidateSearchWordTime();
        int invalidateSearchWordTime = appSettings.getInvalidateSearchWordTime();

        StringBuffer sb = new StringBuffer();
        if (isValid && validateSearchWordTime > 0) {
            sb.append("<font color='#222222'>").append(ctx.getString(R.string.home_deadline_str0)).append("</font>");

            sb.append("&nbsp;<font color='#ff0000'>").append(validateSearchWordTime).append("</font>&nbsp;");
            sb.append("<font color='#222222'>").append(ctx.getString(R.string.home_deadline_str1)).append("</font>");
        } else {
            sb.append("<font color='#222222'>").append(ctx.getString(R.string.home_deadline_str0)).append("</font>");
            sb.append("&nbsp;<font color='#ff0000'>").append(invalidateSearchWordTime).append("</font>&nbsp;");
            sb.append("<font color='#222222'>").append(ctx.getString(R.string.home_deadline_str1))
                    .append("</font>");
        }

        // 结尾
        sb.append("<br>");

        sb.append("<font color='#222222'>").append(ctx.getString(R.string.home_deadline_str4)).append("</font>");

        return sb.toString();
    }

    /**
     * 当天查词次数加1，日期变化时重置为1
     */
    public static void incrementDailyLookupCount() {
        AppSettings appSettings = AppSettings.getInstance();
        // 查词
        String date = appSettings.getSearchWordTime();
        String cur = TimeUtils.formatNow("yyyyMMdd");

        // The value is "yyyyMMdd-N". An empty value, no dash, a dash at index 0, another day or a
        // non-numeric N all restart at today's date with N=1; only a same-day numeric N is bumped,
        // so "D-3" on day D becomes "D-4".
        if (StringUtils.isEmpty(date)) {
            appSettings.setSearchWordTime(cur + "-" + "1");
        } else {
            int index = date.indexOf("-");
            if (index <= 0) {
                appSettings.setSearchWordTime(cur + "-" + "1");
            } else {
                String strDate = date.substring(0, index);

                if (cur.equals(strDate)) {
                    String strNo = date.substring(index + 1);

                    boolean isNumberic = StringUtils.isNumeric(strNo);

                    if (isNumberic) {
                        int no = Integer.parseInt(strNo) + 1;
                        appSettings.setSearchWordTime(cur + "-" + no);
                    } else {
                        appSettings.setSearchWordTime(cur + "-" + "1");
                    }
                } else {
                    appSettings.setSearchWordTime(cur + "-" + "1");
                }
            }
        }
    }

    /**
     * @return 当天查词次数达到上限时返回true
     */
    public static boolean hasLookupQuota() {
        AppSettings appSettings = AppSettings.getInstance();
        boolean flag = true;
        boolean isValid = isWithinValidPeriod();

        // 查词
        String date = appSettings.getSearchWordTime();

        // The count is read without being changed; when there is no same-day numeric entry, no
        // stays 1, so a fresh day counts as one lookup already made.
        int index = -1;
        int no = 1;

        // 当天已经查词的数量
        if (!StringUtils.isEmpty(date)) {
            index = date.indexOf("-");
            if (index > 0) {
                String strDate = date.substring(0, index);

                if (TimeUtils.formatNow("yyyyMMdd").equals(strDate)) {
                    String strNo = date.substring(index + 1);

                    boolean isNumberic = StringUtils.isNumeric(strNo);

                    if (isNumberic) {
                        no = Integer.parseInt(strNo);
                    }
                }
            }
        }

        Logger.log("TAG", "今天已经查词次数为" + no);

        // True once the count reaches the limit for the current period state and false below it:
        // with a limit of 5, a count of 4 gives false and 5 gives true, and a limit of 1 or less
        // is already reached on a fresh day.
        if (isValid) {
            // 有效期内
            int validateSearchWordTime = appSettings.getValidateSearchWordTime();

            Logger.log("TAG", "有效期内查词次数为" + validateSearchWordTime);

            if (no < validateSearchWordTime) {
                flag = false;
            }
        } else {
            // 有效期外
            int invalidateSearchWordTime = appSettings.getInvalidateSearchWordTime();

            Logger.log("TAG", "有效期外查词次数为" + invalidateSearchWordTime);
            if (no < invalidateSearchWordTime) {
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Each word maps to "yyyyMMdd:N" in StrokePreferences, and the limit is getPlaySoundTime. An
     * entry with no colon, or from another day, is cleared to "" and the result is true. N must be
     * an integer, or parseInt throws.
     */
    public static boolean isUnderDailyLimit(boolean isTrail, String word) {
        boolean flag = true;
        // Trial mode skips the check and returns true, as do a null store and an empty entry.
        if (!isTrail) {
            StrokePreferences limitStore = StrokePreferences.getInstance();
            if (null != limitStore) {
                // isUnderSecondaryLimit and recordSecondaryUse read and write this same per-word
                // key, so both limits share one count per word.
                String date = limitStore.getValue(word);

                if (!StringUtils.isEmpty(date)) {
                    int index = date.indexOf(":");
                    if (index <= 0) {
                        limitStore.putValue(word, "");
                    } else {
                        String strDate = date.substring(0, index);

                        String now = TimeUtils.formatNow("yyyyMMdd");
                        if (now.equals(strDate)) {
                            // 查看发音的时候的验证
                            int validateNum = AppSettings.getInstance().getPlaySoundTime();
                            int usedNum = Integer.parseInt(date.substring(index + 1));

                            // With a limit of 3, a same-day entry "D:3" gives false and "D:2"
                            // gives true.
                            if (usedNum >= validateNum) {
                                flag = false;
                            }
                        } else {
                            limitStore.putValue(word, "");
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Bumps the per-word count that isUnderDailyLimit checks, and does nothing in trial mode or
     * for an empty word. A missing entry, or one with no colon after index 0, starts at today with
     * 1, and "D:2" becomes "D:3". The stored date is kept as it is, so an entry from another day
     * returns to today only after the check clears it; call the check first. A non-integer count
     * throws from parseInt.
     */
    public static void recordDailyUse(boolean isTrail, String word) {
        if (!isTrail && !StringUtils.isEmpty(word)) {
            StrokePreferences limitStore = StrokePreferences.getInstance();

            String date = limitStore.getValue(word);

            String valueStr;

            String now = TimeUtils.formatNow("yyyyMMdd");

            if (StringUtils.isEmpty(date)) {
                valueStr = now + ":1";
            } else {
                int index = date.indexOf(":");
                if (index <= 0) {
                    valueStr = now + ":1";
                } else {
                    int no = Integer.parseInt(date.substring(index + 1)) + 1;
                    valueStr = date.substring(0, index + 1) + no;
                }
            }

            limitStore.putValue(word, valueStr);
        }
    }

    /**
     * Same steps as isUnderDailyLimit but against getPlayStrokeTime: a same-day count at or above
     * that limit returns false, malformed or stale entries are cleared to "" and pass, and trial
     * mode always passes; a non-integer count throws from parseInt.
     */
    public static boolean isUnderSecondaryLimit(boolean isTrail, String word) {
        boolean flag = true;
        if (!isTrail) {
            StrokePreferences strokePreferences = StrokePreferences.getInstance();
            if (null != strokePreferences) {
                String date = strokePreferences.getValue(word);

                if (!StringUtils.isEmpty(date)) {
                    int index = date.indexOf(":");
                    if (index <= 0) {
                        strokePreferences.putValue(word, "");
                    } else {
                        String strDate = date.substring(0, index);

                        String now = TimeUtils.formatNow("yyyyMMdd");
                        if (now.equals(strDate)) {
                            int validateNum = AppSettings.getInstance().getPlayStrokeTime();
                            int usedNum = Integer.parseInt(date.substring(index + 1));

                            if (usedNum >= validateNum) {
                                flag = false;
                            }
                        } else {
                            strokePreferences.putValue(word, "");
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Increments the per-word count under the same rules as recordDailyUse and writes the same
     * StrokePreferences key, so calls to either record method add to one shared count.
     */
    public static void recordSecondaryUse(boolean isTrail, String word) {
        if (!isTrail && !StringUtils.isEmpty(word)) {
            StrokePreferences strokePreferences = StrokePreferences.getInstance();

            String date = strokePreferences.getValue(word);

            String valueStr;

            String now = TimeUtils.formatNow("yyyyMMdd");

            if (StringUtils.isEmpty(date)) {
                valueStr = now + ":1";
            } else {
                int index = date.indexOf(":");
                if (index <= 0) {
                    valueStr = now + ":1";
                } else {
                    int no = Integer.parseInt(date.substring(index + 1)) + 1;
                    valueStr = date.substring(0, index + 1) + no;
                }
            }

            strokePreferences.putValue(word, valueStr);
        }
    }
    /**
     *
     * Description: 应用使用总次数加1
     */
    public static void incrementUseCount() {
        int useTimes = AppSettings.getInstance().getQuitAppTimes();
        AppSettings.getInstance().setQuitAppTimes(useTimes + 1);
    }

    /**
     *
     * Description: 是否达到应用使用总次数上限
     */
    public static boolean hasReachedUseCap() {
        int useTimes = AppSettings.getInstance().getQuitAppTimes();

        // True only while the count is non-zero and exactly equals getMarketTimes: with market
        // times 5, a count of 5 gives true and 4 or 6 give false, so it holds for a single count
        // value.
        if (useTimes != 0 && useTimes == AppSettings.getInstance().getMarketTimes()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @param ctx 上下文
     * @param isTrail 是否为试用版
     * @param type 点击事件,不同事件弹出不同提示
     */
    public static void showLimitDialog(final Activity ctx, boolean isTrail, int type) {
        // The flag is set before the dialog is built, so a second call while this one is open
        // returns at once.
        if (!dialogShowing) {
            dialogShowing = true;
            final Dialog dialog = new Dialog(ctx, R.style.MyDialog);
            View dialogView = View.inflate(ctx, R.layout.dialog_image, null);

            TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_content_text);

            // The confirm button opens the trade screen by default; the TYPE_STROKE_OFFLINE case
            // below replaces its text and listener.
            Button turnProgramButton = (Button) dialogView.findViewById(R.id.sureBtn);
            // 跳转到交易页面
            turnProgramButton.setText(R.string.trade_license_btn);
            turnProgramButton.setOnClickListener(new TradeClickListener(dialog, ctx));

            TextView loginButton = (TextView) dialogView.findViewById(R.id.cancelBtn);
            // Trial users get no login option; otherwise the cancel button becomes a login prompt.
            if (isTrail) {
                loginButton.setVisibility(View.GONE);
            } else {
                loginButton.setText(R.string.dialog_login_now);
                loginButton.setOnClickListener(new LoginPromptClickListener(dialog, ctx));
            }

            // A type not listed leaves the layout's default text, and each listed case fills
            // contentText.
            switch (type) {
                case TYPE_CIKU_DOWNLOAD:
                    // 显示次库下载图片
                    dialogView.findViewById(R.id.dialog_content_image).setVisibility(View.VISIBLE);
                    contentText.setText(R.string.ciku_down_nobuy);
                    break;
                case TYPE_PLAY_SOUND:
                    contentText.setText(R.string.play_sound_nobuy);
                    break;
                case TYPE_DEADLINE:
                    contentText.setText(Html.fromHtml(buildDeadlineHtml(ctx, isTrail, isWithinValidPeriod())));
                    break;
                case TYPE_CAMERA:
                    contentText.setText(R.string.use_camera_nobuy);
                    break;
                case TYPE_WORD_PLAN:
                    contentText.setText(R.string.word_plan_nobuy);
                    break;
                case TYPE_REVIEW_LIMIT: {
                    int invalidateSearchWordTime = AppSettings.getInstance().getInvalidateSearchWordTime();
                    // The shown number follows the current period: the in-period lookup limit when
                    // isWithinValidPeriod is true, the out-of-period one otherwise, formatted into
                    // word_review_nobuy.
                    int no = isWithinValidPeriod()
                            ? AppSettings.getInstance().getValidateSearchWordTime()
                            : invalidateSearchWordTime;
                    contentText.setText(String.format(ctx.getString(R.string.word_review_nobuy), no));
                    break;
                }
                case TYPE_STROKE_DOWNLOAD:
                    contentText.setText(R.string.word_stroke_not_down_nobuy);
                    break;
                case TYPE_STROKE_OFFLINE:
                    contentText.setText(R.string.word_stroke_offline_nobuy);
                    turnProgramButton.setText(R.string.trade_offline_btn);
                    turnProgramButton.setOnClickListener(new OfflineDownloadClickListener(dialog, ctx));
                    loginButton.setVisibility(View.GONE);
                    break;

                case TYPE_LESSON:
                    contentText.setText(ResourceIdCache.getStringResource(ctx,"lesson_nobuy"));
                    break;
            }

            // Cancelling, for example with the back key, clears dialogShowing through
            // DialogCancelListener, while button clicks clear it in their own listeners.
            dialog.setOnCancelListener(new DialogCancelListener());
            dialog.show();
            dialog.setContentView(dialogView);
        }
    }

    /**
     * Same single-dialog guard as showLimitDialog, with a larger text layout whose main button
     * opens the quick search screen and finishes ctx.
     */
    public static void showLargeTextDialog(final Activity ctx, boolean isTrail, int type) {
        if (!dialogShowing) {
            dialogShowing = true;
            final Dialog dialog = new Dialog(ctx, R.style.MyDialog);
            View dialogView = View.inflate(ctx, R.layout.dialog_large_text, null);

            TextView tipTextView = (TextView) dialogView.findViewById(R.id.dialog_content_text);
            // A type without a branch below keeps this empty hint; TYPE_CAMERA reuses the
            // play-sound strings.
            String strHint = "";
            if (type == TYPE_PLAY_SOUND) {
                if (isTrail) {
                    strHint = ctx.getString(R.string.quick_search_sound_nobuy2);
                } else {
                    strHint = ctx.getString(R.string.quick_search_sound_nobuy1);
                }
            } else if (type == TYPE_DEADLINE) {
                // For TYPE_DEADLINE the hint is the deadline HTML followed by a trial or non-trial
                // suffix string.
                strHint = buildDeadlineHtml(ctx, isTrail, isWithinValidPeriod());
                if (isTrail) {
                    strHint += ctx.getString(R.string.quick_search_word_nobuy2);
                } else {
                    strHint += ctx.getString(R.string.quick_search_word_nobuy1);
                }
            } else if (type == TYPE_CAMERA) {
                if (isTrail) {
                    strHint = ctx.getString(R.string.quick_search_sound_nobuy2);
                } else {
                    strHint = ctx.getString(R.string.quick_search_sound_nobuy1);
                }
            } else if (type == TYPE_STROKE_DOWNLOAD) {
                strHint = ctx.getString(R.string.word_stroke_not_down_nobuy);
            } else if (type == TYPE_STROKE_OFFLINE) {
                strHint = ctx.getString(R.string.word_stroke_offline_nobuy);
            }
            // Every hint, plain strings included, is parsed as HTML here.
            tipTextView.setText(Html.fromHtml(strHint));
            // 快速搜索
            Button quickButton = (Button) dialogView.findViewById(R.id.sureBtn);
            quickButton.setBackgroundResource(R.drawable.main_drawable);
            quickButton.setText(R.string.start_app);
            quickButton.setOnClickListener(new QuickSearchClickListener(ctx, dialog));

            TextView loginButton = (TextView) dialogView.findViewById(R.id.cancelBtn);
            if (isTrail) {
                loginButton.setVisibility(View.GONE);
            } else {
                // Event g9 is tracked when the non-trial dialog is shown, and
                // LoginBackClickListener tracks it again on a click.
                StatisticsManager.getInstance().trackEvent("g9");
                loginButton.setText(R.string.login_now);
                loginButton.setOnClickListener(new LoginBackClickListener(dialog, ctx));
            }

            dialog.setOnCancelListener(new CancelFlagListener());
            dialog.show();
            dialog.setContentView(dialogView);
        }
    }
}
