/*
 * Click handler that plays a word's sound through activity.loadSound. It uses the texts, audio
 * address and font view captured when the listener was built.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import cn.telleto.android.digitize.view.FontImageView;

class WordDetailFontClickListener implements View.OnClickListener {
    final WordDetailActivity activity;
    final String wordText;
    final String phoneticText;
    final String sampleText;
    final String exampleText;
    final String sourceText;
    final String audioUrl;
    final FontImageView fontView;

    /**
     * All values are fixed at construction; a different word needs a new listener.
     */
    WordDetailFontClickListener(WordDetailActivity activity, String wordText, String phoneticText, String sampleText, String exampleText, String sourceText, String audioUrl, FontImageView fontView) {
        this.activity = activity;
        this.wordText = wordText;
        this.phoneticText = phoneticText;
        this.sampleText = sampleText;
        this.exampleText = exampleText;
        this.sourceText = sourceText;
        this.audioUrl = audioUrl;
        this.fontView = fontView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, and the captured fontView is passed instead.
        activity.loadSound(wordText, phoneticText, sampleText, exampleText, sourceText, audioUrl, fontView);
    }
}
