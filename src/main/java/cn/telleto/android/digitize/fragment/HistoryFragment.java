/*
 * Lists the pending history entries from MemoDao in a ListView, and shows an empty placeholder
 * instead when there are none. The list is reloaded on every resume, whenever the fragment is
 * shown again after being hidden, and after a successful delete. Row clicks and scrolling go to
 * helper listeners that hold this fragment. The host activity must implement HistoryListener.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.telleto.android.digitize.adapter.HistoryAdapter;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class HistoryFragment extends BaseFragment implements View.OnClickListener{

	public final static String TAG = HistoryFragment.class.getSimpleName();

	@Override
    String getPageName() {
        return  HistoryFragment.class.getSimpleName();
    }

	private View detailView;
	private ListView listView;
	HistoryAdapter historyAdapter;
	private View emptyView;

	HistoryListener listener = null;
	public static HistoryFragment newInstance() {

        HistoryFragment historyFragment = new HistoryFragment();
        Bundle args = new Bundle();
        historyFragment.setArguments(args);
        return historyFragment;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// Failing the cast at attach time means a host without HistoryListener cannot use this
			// fragment at all.
			listener = (HistoryListener)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString()+" must implement OnHistorySelectListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateView();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

        // Only becoming visible triggers a reload; hiding leaves the list as it was.
        if(!isHidden){
            updateView();
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmet_history, null);
		initViews(view);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.deleteSingleIV:{
				// The delete icon's tag holds the entry key as a String. The list refreshes only
				// when MemoDao reports success, so a failed delete leaves the rows unchanged.
				if(MemoDao.markHistoryDone((String)view.getTag())){
					updateView();
				}
			}break;

			case R.id.deleteAllBtn:{
				if(MemoDao.markAllHistoryDone()){
					updateView();
				}
			}break;
			default:
				break;
		}
	}


	private void initViews(View view) {
		detailView = view.findViewById(R.id.word_detail_history);
		// The container starts hidden and updateView makes it visible, so nothing shows before the
		// first load.
		detailView.setVisibility(View.GONE);
		listView = (ListView)view.findViewById(R.id.historyListView);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setOnScrollListener(new HistoryScrollListener(this));

		historyAdapter = new HistoryAdapter(getActivity(), this);
		listView.setAdapter(historyAdapter);

		emptyView = view.findViewById(R.id.historyNoneView);
	}

	private void updateView(){

        List memos = MemoDao.getPendingHistoryItems();
		// A null result keeps the adapter's previous items instead of clearing them, and the empty
		// check below then looks at those items.
		if(null != memos) {
            historyAdapter.setItems(memos);
        }

		detailView.setVisibility(View.VISIBLE);
		if(historyAdapter.getItems() == null || historyAdapter.getItems().size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setSelection(1);
		}
	}

}
