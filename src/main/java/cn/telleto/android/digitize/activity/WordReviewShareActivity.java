/*
 * Shows the end-of-review summary. onCreate reads from the intent whether the review finished,
 * finds the views and configures the charts, and each onResume posts message 0 to a
 * ReviewShareHandler 50 ms later. updateViews reads the package-access counts and lists to fill
 * the title, three html summary lines, a pie chart, a daily line chart and five plan views. A
 * ReviewShareClickListener handles the title bar, close and share taps, and getSharePicturePath
 * turns the summary panel into a PNG for sharing unless QQ is the target and not installed.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.tools.BitmapUtil;
import cn.telleto.android.digitize.tools.FamiliarityResources;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.QQShareUtils;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.tools.TimeSpanUtils;
import cn.telleto.android.digitize.view.PlanFamiliarView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Summary shown after a review. updateViews fills every view from the package-access fields.
 * planCounts must hold at least five Integer entries, and dailyCounts Integer entries ordered
 * oldest to newest.
 */
public class WordReviewShareActivity extends NavbarActivity {
    private static final String TAG = WordReviewShareActivity.class.getSimpleName();

    public static final String EXTRA_REVIEW_OVER = "extra_review_over";

    /** 复习总天数 */
    int reviewDays;

    /** 已复习数目 */
    int reviewedCount;
    /** 剩余单词 */
    int remainingCount;

    /** 预计明天复习 */
    int tomorrowCount;

    /**
     * Read once in onCreate from EXTRA_REVIEW_OVER, defaulting to false; updateTitle uses it to
     * pick the title.
     */
    private boolean isReviewOver = false;
    /**
     * Summary panel that updateViews makes visible and getSharePicturePath captures as the shared
     * picture.
     */
    private View shareView;

    private TextView todayInfo;
    private TextView tomorrowInfo;
    private TextView daysInfo;
    private TextView shareInfo;
    private PieChart pieChart;
    private LineChart lineChart;

    private PlanFamiliarView planFamiliarView1;
    private PlanFamiliarView planFamiliarView2;
    private PlanFamiliarView planFamiliarView3;
    private PlanFamiliarView planFamiliarView4;
    private PlanFamiliarView planFamiliarView5;

    /**
     * Raw lists of Integer: dailyCounts gives one line-chart point per day, planCounts one pie
     * entry per item.
     */
    List dailyCounts = null;
    List planCounts = null;

    /**
     * Only consulted once the review is over, to choose between the two finished titles.
     */
    boolean isFirstSession = true;

    Handler handler = null;

    private ReviewShareClickListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_review_share);
        isReviewOver = getIntent().getBooleanExtra(EXTRA_REVIEW_OVER, false);

        handler = new ReviewShareHandler(this);
        shareListener = new ReviewShareClickListener(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filling is posted 50 ms later rather than done here, and is posted again on every
        // resume.
        handler.sendEmptyMessageDelayed(0, 50L);
        StatisticsManager.getInstance().onEvent("jc");
    }

    @Override
    public String getShareRecommendText() {
        // Placeholders are filled in order with the reviewed count, the remaining count, then the
        // app name.
        return String.format(getString(R.string.share_planreview_friend), reviewedCount,
                remainingCount, getString(R.string.app_name));
    }

    @Override
    public String getSharePicturePath(boolean isShareToQQ) {
        String picPath = null;
        // With QQ as the target but not installed, a fixed remote image address is returned
        // instead of a captured file.
        if (isShareToQQ && !QQShareUtils.isQQInstalled(getApplicationContext())) {
            // 如果分享到QQ, 且没有安装QQ, 就使用一个网络图片
            picPath = "http://cdn.example/v/1409134605/i1/images/cd/wys_yysjchzjh/share_pic.png";
        } else {
            String path = null;
            try {
                Bitmap bp = captureView(shareView);
                // A file name is built only when the capture gave a bitmap, named by the current
                // time in milliseconds under the picture directory.
                if (bp != null) {
                    path = FileManagerTool.getPictureDir() + System.currentTimeMillis() + ".png";
                }
                // picPath stays null unless the save reports success; an exception during capture
                // or save also yields null.
                if (BitmapUtil.saveAsPng(bp, path)) {
                    picPath = path;
                }
            } catch (Exception e) {
                picPath = null;
                Logger.error(TAG, e);
            }
        }

        return picPath;
    }

    private void initViews() {
        setTitleViewClickListener(shareListener);
        setRightTextResource(R.string.close);
        setRightClickListener(shareListener);
        setRightTextResource(R.string.close);

        // ------- use to share --------//
        shareView = findViewById(R.id.review_share_view);
        todayInfo = (TextView) findViewById(R.id.review_today_info);
        tomorrowInfo = (TextView) findViewById(R.id.review_tomorrow_info);
        daysInfo = (TextView) findViewById(R.id.review_days_info);
        shareInfo = (TextView) findViewById(R.id.review_share_info);
        shareInfo.setOnClickListener(shareListener);
        pieChart = (PieChart) findViewById(R.id.review_pie_chart);
        lineChart = (LineChart) findViewById(R.id.review_line_chart);

        // -----------------------------//
        shareInfo.setText(R.string.review_summary_tip_9);

        // These run after the views above are found, because they configure pieChart, lineChart
        // and the plan views. Chart data is added later, in updateViews.
        setupPieChart();
        setupLineChart();
        setupPlanViews();
    }

    /**
     * Fixed pie chart configuration, applied once from initViews before updatePieChart supplies
     * data.
     */
    private void setupPieChart() {

        pieChart.c(48f);
        pieChart.d(48f);
        pieChart.b(0f, 0f, 0f, 0f);
        pieChart.b("");
        pieChart.x(false);
        pieChart.c(false);
        pieChart.b(true);
        pieChart.e(0f);
        pieChart.e(true);
        pieChart.f(true);
        pieChart.d(true);
        pieChart.w(false);
        // 中间的标记
        pieChart.c("");

    }

    private void setupPlanViews() {
        planFamiliarView1 = (PlanFamiliarView) findViewById(R.id.planFamiliarView1);
        planFamiliarView2 = (PlanFamiliarView) findViewById(R.id.planFamiliarView2);
        planFamiliarView3 = (PlanFamiliarView) findViewById(R.id.planFamiliarView3);
        planFamiliarView4 = (PlanFamiliarView) findViewById(R.id.planFamiliarView4);
        planFamiliarView5 = (PlanFamiliarView) findViewById(R.id.planFamiliarView5);
    }

    /**
     * Fixed line chart configuration, applied once from initViews before updateLineChart supplies
     * data.
     */
    private void setupLineChart() {
        lineChart.c("");
        lineChart.l(false);
        lineChart.x(false);

        lineChart.n(false);
        lineChart.u(false);
        lineChart.w(false);
        lineChart.a(new com.github.mikephil.charting.charts.c_2[] {
                com.github.mikephil.charting.charts.c_2.BOTTOM,
                com.github.mikephil.charting.charts.c_2.LEFT
        });
        lineChart.b("");
    }

    /**
     * Fills the title, texts, charts and plan views; the charts and plan views must already have
     * been set up by initViews.
     */
    final void updateViews() {
        // The panel is made visible only when data is filled in; invalidate at the end requests a
        // redraw with the new values.
        shareView.setVisibility(View.VISIBLE);
        updateTitle();

        todayInfo.setText(Html.fromHtml(buildSummaryText()));
        daysInfo.setText(Html.fromHtml(buildDaysText()));
        tomorrowInfo.setText(Html.fromHtml(buildTomorrowText()));
        updatePieChart();
        updateLineChart();
        updatePlanViews();

        shareView.invalidate();
    }

    /**
     * Not over gives title0; over after an earlier session gives title1; over in the first session
     * gives title2, and both finished titles shrink the text to 16.
     */
    private void updateTitle() {
        if (!isReviewOver) {
            setTitleResource(R.string.word_summery_title0);
        } else if (!isFirstSession) {
            titleText.setTextSize(16f);
            setTitleResource(R.string.word_summery_title1);
        } else {
            titleText.setTextSize(16f);
            setTitleResource(R.string.word_summery_title2);
        }
    }

    private void updatePieChart() {
        final int[] colors = FamiliarityResources.getFamiliarityColors();

        ArrayList yVals1 = new ArrayList(5);
        ArrayList xVals = new ArrayList();

        // One entry per planCounts item, with its index as x and an empty label, so the slice
        // count follows the list size while updatePlanViews reads exactly five.
        for (int i = 0; i < planCounts.size(); i++) {
            yVals1.add(new com.github.mikephil.charting.a.l((Integer) planCounts.get(i), i));
            xVals.add("");
        }
        com.github.mikephil.charting.a.q dataSet = new com.github.mikephil.charting.a.q(yVals1, "复习计划");
        // Colors come from the familiarity palette, resolved against the application context.
        dataSet.a(com.github.mikephil.charting.f.a_2.a(getApplicationContext(), colors));

        com.github.mikephil.charting.a.p data = new com.github.mikephil.charting.a.p(xVals, dataSet);
        pieChart.a((com.github.mikephil.charting.f.c_2[]) null);
        pieChart.a(data);
        pieChart.b(500, 500);
    }

    private void updatePlanViews() {
        // Indexes 0 to 4 map to levels 1 to 5; a list with fewer than five items throws
        // IndexOutOfBoundsException here.
        planFamiliarView1.setDataFormatted(1, (Integer) planCounts.get(0), false);
        planFamiliarView2.setDataFormatted(2, (Integer) planCounts.get(1), false);
        planFamiliarView3.setDataFormatted(3, (Integer) planCounts.get(2), false);
        planFamiliarView4.setDataFormatted(4, (Integer) planCounts.get(3), false);
        planFamiliarView5.setDataFormatted(5, (Integer) planCounts.get(4), false);
    }

    /**
     * 更新曲线视图，显示每天的复习变化情况
     */
    private void updateLineChart() {

        ArrayList xvalList = new ArrayList();
        long now = TimeUtils.getServerTimeMillis();

        // offset is the number of days; labels use day offsets from 1 - offset up to 0, e.g. seven
        // counts give -6 to 0, so the last label comes from the current server time.
        final int offset = dailyCounts.size();
        for (int k = 0; k < offset; k++) {
            // Server time goes to addDays in seconds, and the result comes back to milliseconds
            // for formatDate.
            xvalList.add(formatDate(TimeSpanUtils.addDays(now / 1000L, k - offset + 1) * 1000L));
        }

        ArrayList entries = new ArrayList();
        for (int i = 0; i < offset; i++) {
            // Point i takes the i-th daily count, so each point lines up with the label built for
            // the same index.
            entries.add(new com.github.mikephil.charting.a.l((Integer) dailyCounts.get(i), i));
        }

        com.github.mikephil.charting.a.n dataSet = new com.github.mikephil.charting.a.n(entries,
                getString(R.string.review_summary_tip_6));
        dataSet.a(10f, 5f, 0f);
        dataSet.c(2f);
        dataSet.b(4f);

        ArrayList dataSets = new ArrayList();
        dataSets.add(dataSet);

        com.github.mikephil.charting.a.m chartData = new com.github.mikephil.charting.a.m(xvalList, dataSets);
        lineChart.a(chartData);
        lineChart.d(1000);
    }

    /**
     * Date.getMonth is zero-based, hence the + 1; both parts use the default time zone, and March
     * 5 gives 3/5 with no zero padding.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        return (date.getMonth() + 1) + "/" + date.getDate();
    }

    private String buildSummaryText() {
        final StringBuilder str = new StringBuilder();
        // updateViews renders this through Html.fromHtml; label strings use #222222 and the
        // numbers #ff3c00, giving tip_1, reviewed count, tip_2, remaining count, tip_3.
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_1))
                .append("</font>");
        str.append("<font color='#ff3c00'>").append(reviewedCount).append("</font>");
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_2))
                .append("</font>");
        str.append("<font color='#ff3c00'>").append(remainingCount).append("</font>");
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_3))
                .append("</font>");
        return str.toString();
    }

    private String buildTomorrowText() {
        final StringBuilder str = new StringBuilder();
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_7))
                .append("</font>");
        // Same layout as buildSummaryText, with the tomorrow count between tip_7 and tip_8.
        str.append("<font color='#ff3c00'>").append(tomorrowCount).append("</font>");
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_8))
                .append("</font>");
        return str.toString();
    }

    private String buildDaysText() {
        final StringBuilder str = new StringBuilder();
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_4))
                .append("</font>");
        // Same layout again, with the review day count between tip_4 and tip_5.
        str.append("<font color='#ff3c00'>").append(reviewDays).append("</font>");
        str.append("<font color='#222222'>").append(getString(R.string.review_summary_tip_5))
                .append("</font>");
        return str.toString();
    }

    public Bitmap captureView(View view) {
        // Builds and returns the view's drawing cache bitmap, which can be null; the cache is left
        // enabled afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
