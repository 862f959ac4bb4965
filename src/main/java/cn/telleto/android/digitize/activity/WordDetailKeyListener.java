/*
 * Key listener for the search box. It starts a search with the box's current text when Enter or
 * the D-pad center key is released.
 */
package cn.telleto.android.digitize.activity;

import android.view.KeyEvent;
import android.view.View;

class WordDetailKeyListener implements View.OnKeyListener {
    final WordDetailActivity activity;

    WordDetailKeyListener(WordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Acting only on ACTION_UP runs one search per key press, rather than one for the down
        // event and one for the up event.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                String searchWord = activity.searchEditText.getText().toString();
                activity.search(searchWord);
            }
        }
        // Returning false lets the key event continue to the view's normal handling.
        return false;
    }
}
