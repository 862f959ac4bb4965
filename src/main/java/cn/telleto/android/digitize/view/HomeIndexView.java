/*
 * A LinearLayout that inflates the home index layout into itself and opens LessonActivity when its
 * lesson entry is tapped. Only the two-argument constructor builds the child views and sets up the
 * click handling; the one-argument constructor just keeps the context.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.LessonActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.tools.DictIndexUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class HomeIndexView extends LinearLayout implements View.OnClickListener {
    private LayoutParams childParams;
    private Context context;

    public HomeIndexView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Params for the inflated child are built from the same attribute set that configured this
        // view, so the child takes this view's layout width and height.
        childParams = generateLayoutParams(attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the child added below uses childParams rather than any
        // root layout attributes from the layout file.
        View indexView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_home_index, null);
        addView(indexView, childParams);
        ButterKnife.inject(indexView);
        TextView homeLesson = (TextView) ButterKnife.findById(indexView, R.id.home_lesson);
        homeLesson.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_lesson:
                Intent intent = new Intent(context, LessonActivity.class);
                // The lesson key comes from DictIndexUtils for "kc", and the name is the
                // lesson_name string from the application's resources.
                intent.putExtra("extra_lesson_key", DictIndexUtils.getIndexKey("kc"));
                intent.putExtra("extra_lesson_name", DigitizeApplication.getInstance().getString(R.string.lesson_name));
                context.startActivity(intent);
                break;
        }
    }
}
