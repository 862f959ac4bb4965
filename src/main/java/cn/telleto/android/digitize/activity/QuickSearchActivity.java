/*
 * Entry screen for quick search. onCreate loads the local dictionaries and injects the views. Each
 * onResume records a page view, clears the application's current activity and resets the search
 * views so that only the left view shows, tagged InputSource.NONE. A click on the left or right
 * view acts on that view's InputSource tag: CAMERA opens CameraTessActivity, and VOICE starts
 * speech recognition, whose matches come back through onActivityResult and are offered in a
 * chooser dialog. A click on the search text opens the word detail with no query.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.model.InputSource;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;

public class QuickSearchActivity extends BaseActivity {
    /**
     * Request code that ties the speech recognizer's result back to showVoiceResults.
     */
    private static final int REQUEST_VOICE = 0;
    @InjectView(R.id.searchLeftView)
    FontTextView searchLeftView;
    @InjectView(R.id.searchRightView)
    FontTextView searchRightView;

    public static final String TAG = QuickSearchActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys control the music stream.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.quick_search);

        DigitizeApplication.getInstance().loadLocalDicts();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 保存统计信息 page view
        StatisticsManager.getInstance().recordPageView("b");
        // The application's current activity is set to null on each resume, not to this screen.
        DigitizeApplication.getInstance().setCurrentActivity((Activity) null);
        this.resetSearchViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Cancelled or failed results are ignored, and only the voice request is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VOICE:
                    this.showVoiceResults(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent brought to this screen turns into a return to MainActivity. CLEAR_TOP
        // removes the activities above an existing MainActivity, extra_for_home is passed along,
        // and this screen then finishes.
        Intent intent2 = new Intent();
        intent2.putExtra("extra_for_home", true);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.setClass(this, MainActivity.class);
        startActivity(intent2);
        finish();
        super.onNewIntent(intent);
    }

    @OnClick({ R.id.searchLeftView, R.id.searchRightView, R.id.searchText })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLeftView:
            case R.id.searchRightView:
                // The tag set in resetSearchViews decides the action; NONE falls to the default
                // branch and does nothing.
                handleSearchType((InputSource) v.getTag());
                break;
            case R.id.searchText:
                search(null);
                break;

        }

    }

    private void initViews() {
        // ButterKnife.inject runs the generated injector, which fills the two fields and attaches
        // the click listeners.
        ButterKnife.inject(this);
        searchLeftView = (FontTextView) ButterKnife.findById(this, R.id.searchLeftView);
        searchRightView = (FontTextView) ButterKnife.findById(this, R.id.searchRightView);
    }

    /**
     * Called on every resume, so any change made to the search views while away is undone. The
     * right view is hidden with GONE so it takes no layout space.
     */
    private void resetSearchViews() {
        searchLeftView.setVisibility(View.VISIBLE);
        searchLeftView.setText(getString(R.string.font_search_text));
        searchLeftView.setTextColor(getResources().getColor(R.color.font_ccc));
        searchLeftView.setTag(InputSource.NONE);

        searchRightView.setVisibility(View.GONE);
    }

    public void handleSearchType(InputSource inputSource) {
        switch (inputSource) {
            case CAMERA:
                Intent intent = new Intent();
                intent.setClass(this, CameraTessActivity.class);
                startActivity(intent);
                break;
            case VOICE:
                this.startVoiceRecognition();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the word detail through the inherited openWordDetail, passing true as its second
     * argument.
     */
    final void search(String query) {
        this.openWordDetail(query, true);
    }

    private void showVoiceResults(Intent data) {
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // An empty match list gives a toast instead of a dialog.
        if (matches.isEmpty()) {
            DialogUtil.getInstance().showToastResource(this, R.string.home_novoice_data, 1000);
        } else {
            // We found voice.
            AlertDialog.Builder building = new AlertDialog.Builder(this);
            building.setTitle(R.string.home_voice);
            // The matches are copied into an array because AlertDialog.Builder.setItems takes an
            // array. The same array goes to the choice listener so that a chosen index maps back
            // to its text.
            String[] choicesArray = new String[matches.size()];
            for (int i = 0; i < choicesArray.length; i++) {
                choicesArray[i] = matches.get(i);
            }
            building.setItems(choicesArray, new QuickSearchChoiceListener(this,
                    choicesArray));
            AlertDialog dialog = building.create();
            // 显示对话框窗口
            dialog.show();
        }
    }

    private void startVoiceRecognition() {
        try {
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // The free-form model lets the recognizer return arbitrary spoken words.
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.home_start_voice));
            startActivityForResult(voiceIntent, REQUEST_VOICE);
        } catch (ActivityNotFoundException e) {
            try {
                final AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.setTitle(getString(R.string.tip));
                dlg.setMessage(getString(R.string.home_voice_msg));
                dlg.setButton(getString(R.string.yes), new QuickSearchDownloadListener(this));
                dlg.setButton2(getString(R.string.no), new QuickSearchCancelListener(this));
                dlg.show();
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

}
