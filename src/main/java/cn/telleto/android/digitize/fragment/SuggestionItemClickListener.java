/*
 * Records a statistics event for each suggestion tap and passes the chosen word's wid to the
 * suggestion fragment's listener.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.suggestion.WordState;
import cn.telleto.android.digitize.tools.StringUtils;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final SuggestionFragment fragment;

    SuggestionItemClickListener(SuggestionFragment suggestionFragment) {
        super();
        fragment = suggestionFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        StatisticsManager.getInstance().record("a17");
        WordState word = (WordState) fragment.adapter.getItem(position);
        // Rows with no item or an empty wid are skipped, as is every tap while no listener is
        // attached. The event above is still recorded.
        if (word != null && !StringUtils.isEmpty(word.getWid()) && fragment.listener != null) {
            fragment.listener.onSuggestionSelected(word.getWid());
        }
    }
}
