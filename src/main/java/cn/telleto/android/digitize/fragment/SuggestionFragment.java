/*
 * Shows a list of word suggestions for a query. The query arrives in the "text" argument, is
 * applied in onStart once the list adapter exists, and can later be replaced through updateQuery.
 * buildSuggestions merges assist and regular results from LocalDictSearch, with header rows in
 * some flavors. The host activity must implement SuggestionListener or onAttach throws.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.telleto.android.digitize.adapter.SuggestionAdapter;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.suggestion.WordState;
import cn.telleto.android.digitize.tools.BitUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionFragment extends BaseFragment {
	public static final String TAG = SuggestionFragment.class.getSimpleName();
	private ListView listView;

	public static SuggestionFragment newInstance(String query) {
		SuggestionFragment fragment = new SuggestionFragment();

		Bundle args = new Bundle();
		args.putString("text", query);
		fragment.setArguments(args);

		return fragment;
	}

	SuggestionAdapter adapter;

	private String query = null;

	SuggestionListener listener = null;

	@Override
	String getPageName() {
		return SuggestionFragment.class.getSimpleName();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A host that is not a SuggestionListener fails at attach time, with the activity's
			// description in the message.
			listener = (SuggestionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnSuggestionSelectListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		query = getArguments().getString("text");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		// onStart comes after onCreateView, so the adapter exists and the query from the arguments
		// can be shown.
		updateQuery(query);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_suggestion, null);
		initViews(view);
		return view;
	}

	public void updateQuery(String newQuery) {
		// A query that StringUtils reports empty is ignored, and the current list stays.
		if(!StringUtils.isEmpty(newQuery)){
			query = newQuery;
			refreshSuggestions();
		}

	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.suggestion_listView);
		listView.setOnItemClickListener(new SuggestionItemClickListener(this));
		listView.setOnScrollListener(new SuggestionScrollListener(this));
		adapter = new SuggestionAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * 搜索联想词，并刷新联想词界面
	 */
	private void refreshSuggestions() {
			// The adapter check covers updateQuery calls made before the view is built. The query
			// is still stored and is shown when onStart runs.
			if (!StringUtils.isEmpty(query) && adapter != null) {
				List suggestions = buildSuggestions(query);

				adapter.setKeyword(query);
				adapter.setSuggestions(suggestions);
			}
	}

	/**
	 * Build the suggestions when query updated.
	 */
	private List buildSuggestions(String query) {
		// Assist results come first and regular results second, and each group is added only if it
		// is non-empty. Headers depend on which flavor literal matches. The grouped layout puts a
		// header before each group. The split layout adds width-0 regulars without a header, then
		// a header before width-1 regulars. Otherwise regulars are appended as they are.
		List suggestions = new ArrayList();

		// Assistant
		List assists = LocalDictSearch.getInstance().getAssistSuggestion(query);
		List regulars = LocalDictSearch.getInstance().getSuggestions(query);

		if (!StringUtils.isEmpty(assists)) {
			if ("flavor_main".equals("flavor_grouped")) {
				suggestions.add(createGroupHeader(getString(R.string.suggestion_group_text1)));
			}

			suggestions.addAll(assists);
		}

		if (!StringUtils.isEmpty(regulars)) {
			if ("flavor_main".equals("flavor_grouped")) {
				suggestions.add(createGroupHeader(getString(R.string.suggestion_group_text2)));
				suggestions.addAll(regulars);
			} else if ("flavor_main".equals("flavor_split")) {
				List overtimes = filterByWidth(regulars, 0);
				if (!StringUtils.isEmpty(overtimes)) {
					suggestions.addAll(overtimes);
				}

				List manuals = filterByWidth(regulars, 1);
				if (!StringUtils.isEmpty(manuals)) {
					suggestions.add(createGroupHeader(getString(R.string.suggestion_group_text3)));
					suggestions.addAll(manuals);
				}
			} else {
				suggestions.addAll(regulars);
			}
		}

		return suggestions;
	}

	/**
	 * Filter the searching result by the width.
	 */
	private List filterByWidth(List results, int width) {
		// Returns null, not an empty list, when results is empty; callers test the result with
		// StringUtils.isEmpty. Kept entries get BitUtil.stripHighBit applied to their getWid()
		// value, stored on their InsideData.
		List filtered = null;

		if (!StringUtils.isEmpty(results)) {
			filtered = new ArrayList();

			for (int i = 0; i < results.size(); i++) {
				WordState state = (WordState) results.get(i);
				if (state != null) {
					if (BitUtil.hasFlag(state.getWid(), width)) {
						state.getInsideData().setWid(BitUtil.stripHighBit(state.getWid()));

						filtered.add(state);
					}
				}
			}
		}

		return filtered;
	}

	/**
	 * Create a group header of the suggestion.
	 */
	private WordState createGroupHeader(String text) {
		// A header is a WordState with state 2 whose InsideData carries only the header text as
		// its word.
		WordState header = new WordState();
		InsideData data = new InsideData();
		data.setWord(text);
		header.setState(2);
		header.setInsideData(data);

		return header;
	}
}
