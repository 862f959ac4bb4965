/*
 * Shows the support screen. onCreate inflates the layout, binds the views, sets the title and
 * makes links inside the dictionary text tappable. Tapping the title view closes the screen.
 * Tapping the download view hands a download address to whatever app handles ACTION_VIEW for it.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class SupportActivity extends NavbarActivity {

    private static final String TAG = SupportActivity.class.getSimpleName();
    @InjectView(R.id.support_dict)
    TextView dictTextView;

    @OnClick(
            {R.id.support_dict_app_download, R.id.title_view}
    )
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach this method, and any other id falls through
        // the switch with no action.
        switch (view.getId()) {
            case R.id.support_dict_app_download:
                openAppDownload();
                break;
            case R.id.title_view:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.inject(this);

        initViews();
    }

    private void initViews() {
        ButterKnife.inject(this);
        setTitleResource(R.string.about_support);
        // findById assigns the same view that the injection already bound to dictTextView.
        dictTextView = ButterKnife.findById(this, R.id.support_dict);
        // LinkMovementMethod makes link spans in the text respond to taps. Without it, links would
        // be drawn but would do nothing.
        dictTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 打开应用下载页面
     */
    private void openAppDownload() {
        // The fixed download address goes through DictUrls.appendDeviceParams before it is parsed
        // into a Uri.
        Uri uri = Uri.parse(DictUrls.appendDeviceParams("http://capi.vendor.example/dclient/dl.php?dtype=dict&pf=n&rsrc=tj&iref=newdl-dict-tj-dl_click"));
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than on top of this
        // activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
