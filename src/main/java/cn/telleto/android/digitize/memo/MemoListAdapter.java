/*
 * Adapts a list of MemoItem objects, which mixes group-header rows and word rows, into rows built
 * from one layout. getView reuses a MemoHolder cached in the row's tag. It then shows either the
 * header text or the word, with optional pronunciation chips, a familiarity image and explanation
 * text. Four shared flags (showPhrase, showPron, search, isScb) and two row indexes (markIndex,
 * moreDefineIndex) decide what each row shows. Most of their setters redraw only when asked, and
 * setSearch and setIsScb never redraw. The familiarity image, sound icons and detail icon all
 * report clicks to the one listener given to the constructor.
 */
package cn.telleto.android.digitize.memo;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.inside.InsidePronounce;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.FlowLayout;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.view.SymbolTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

public class MemoListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose entries are cast to MemoItem; while it is null the adapter reports no rows.
	 */
	private List memoItems;
	/**
	 * isScb starts true, while the other three flags start false.
	 */
	private boolean showPhrase, showPron, search, isScb = true;
	private View.OnClickListener btnClickListener;
	/**
	 * -1 matches no row, because list positions are never negative, so nothing is marked or
	 * expanded at first.
	 */
	private int markIndex = -1, moreDefineIndex = -1;

	public MemoListAdapter(Context context, View.OnClickListener btnClickListener) {
		this.context = context;
		memoItems = null;
		this.btnClickListener = btnClickListener;
		this.showPhrase = false;
		this.showPron = false;
		this.search = false;
	}

	@Override
	public int getCount() {
		return memoItems != null ? memoItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null or empty list; an out-of-range position on a non-empty list
		// makes List.get throw.
		return memoItems != null && memoItems.size() > 0 ? memoItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getMemoItems() {
		return memoItems;
	}

	public void setMemoItems(List memoItems) {
		// Keeps the caller's list itself, so later changes to that list show on the next redraw.
		this.memoItems = memoItems;
		this.notifyDataSetChanged();
	}

	// 统计 position 之前的分组头数量
	public int getHeadCountByPosition(int position) {
		// Only indexes below position that also lie inside the list are checked. For example,
		// items header, word, word, header, word with position 4 give 2, and position 0 gives 0.
		int result = 0;
		if (!StringUtils.isEmpty(memoItems)) {
			for (int i = 0; i < position; i++) {
				if (i < memoItems.size()) {
					MemoItem item = (MemoItem) memoItems.get(i);
					if (item != null && item.isHeader()) {
						result++;
					}
				}
			}
		}
		return result;
	}

	public List getUwidList() {
		// Stays null, not an empty list, when there are no items; otherwise it gathers the wids of
		// non-header entries in list order and skips null entries.
		List list = null;
		if (!StringUtils.isEmpty(memoItems)) {
			list = new ArrayList();
			for (Object obj : memoItems) {
				MemoItem item = (MemoItem) obj;
				if (item != null && !item.isHeader()) {
					list.add(item.getWid());
				}
			}
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (memoItems != null && position < memoItems.size()) {
			MemoItem item = (MemoItem) memoItems.get(position);
			MemoHolder holder;
			// A recycled view is kept only when its id is R.id.wordItem; any other view is
			// replaced by a fresh inflation whose holder is cached in its tag.
			if (convertView == null || convertView.getId() != R.id.wordItem) {
				convertView = View.inflate(context, R.layout.worditem, null);
				holder = new MemoHolder();
				holder.memoGroupView = convertView.findViewById(R.id.memoGroupView);
				holder.groupContentTV = (TextView) convertView.findViewById(R.id.groupContentTV);
				holder.wordBasicView = convertView.findViewById(R.id.wordBasicView);
				holder.markIV = (ImageView) convertView.findViewById(R.id.markIV);
				holder.familiarIV = (CategoryImageView) convertView.findViewById(R.id.familiarIV);
				holder.memoKeyView = (BaseTextView) convertView.findViewById(R.id.memoKeyView);
				holder.wordDefineTV = (BaseTextView) convertView.findViewById(R.id.wordDefineTV);
				holder.pronFlowLayout = (FlowLayout) convertView.findViewById(R.id.pron_flow_layout);
				holder.wordDefineView = convertView.findViewById(R.id.wordDefineView);
				holder.wordMoreDefineTV = (BaseTextView) convertView.findViewById(R.id.wordMoreDefineTV);
				holder.lookWordDetailIV = (ImageView) convertView.findViewById(R.id.lookWordDetailIV);
				convertView.setTag(holder);
			} else {
				holder = (MemoHolder) convertView.getTag();
			}
			// Because rows are recycled, each branch sets the visibility of the group, basic and
			// define sections, so no state from an earlier item is left showing.
			if (item.isHeader()) {
				holder.groupContentTV.setText(item.getHeadContent());
				holder.memoGroupView.setVisibility(View.VISIBLE);
				holder.wordBasicView.setVisibility(View.GONE);
				holder.wordDefineView.setVisibility(View.GONE);
			} else {
				// The word goes through DigitizeTool.handlerTag and then HTML parsing before
				// display.
				holder.memoKeyView.setText(Html.fromHtml(DigitizeTool.handlerTag(item.getWord())));
				// The mark appears only on the row at markIndex, and never in search mode.
				if (markIndex == position && !search) {
					holder.markIV.setVisibility(View.VISIBLE);
				} else {
					holder.markIV.setVisibility(View.GONE);
				}
				if (showPron) {
					// Old chips are removed first, since a recycled row may still hold the chips
					// of another word.
					holder.pronFlowLayout.removeAllViews();
					if (item.getInsideData() != null) {
						List list = item.getInsideData().getPronounceList();
						if (!StringUtils.isEmpty(list)) {
							holder.pronFlowLayout.setVisibility(View.VISIBLE);
							for (int i = 0; i < list.size(); i++) {
								InsidePronounce insidePronounce = (InsidePronounce) list.get(i);
								View view = View.inflate(context, R.layout.memo_pron_item, null);
								SymbolTextView symbolView = (SymbolTextView) view.findViewById(R.id.memo_symbol);
								FontImageView wordSoundIV = (FontImageView) view.findViewById(R.id.wordSoundIV);
								if (!StringUtils.isEmpty(insidePronounce.getSymbol())) {
									String symbol = insidePronounce.getSymbol();
									// A symbol such as "/ab/" is used as it is, while "ab" becomes
									// "/ab/"; both follow the language name from
									// StringUtils.getLangName, and with no symbol only that name
									// is shown.
									if (symbol.contains("/")) {
										symbolView.setText(StringUtils.getLangName(insidePronounce.getLang()) + symbol);
									} else {
										symbolView.setText(StringUtils.getLangName(insidePronounce.getLang()) + "/" + symbol + "/");
									}
									symbolView.setVisibility(View.VISIBLE);
								} else {
									symbolView.setText(StringUtils.getLangName(insidePronounce.getLang()));
									symbolView.setVisibility(View.VISIBLE);
								}
								// The sound icon shows only when this pronunciation has a
								// non-empty scode.
								if (!StringUtils.isEmpty(insidePronounce.getScode())) {
									wordSoundIV.setVisibility(View.VISIBLE);
								} else {
									wordSoundIV.setVisibility(View.GONE);
								}
								// The word and this pronunciation's symbol, scode, lang, version
								// and aw values are passed to the sound icon's setters before the
								// shared listener is attached.
								wordSoundIV.setNormalIcon(item.getWord());
								wordSoundIV.setFocusedIcon(insidePronounce.getSymbol());
								wordSoundIV.setPressedIcon(insidePronounce.getScode());
								wordSoundIV.setDisabledIcon(insidePronounce.getLang());
								wordSoundIV.setCheckedIcon(insidePronounce.getVersion());
								wordSoundIV.setHintIcon(insidePronounce.getAw());
								wordSoundIV.setOnClickListener(btnClickListener);
								holder.pronFlowLayout.addView(view);
							}
						}
					}
				} else {
					holder.pronFlowLayout.setVisibility(View.GONE);
				}

				// The familiarity image is hidden in search mode. In isScb mode it is clickable
				// and shows the level, and otherwise it shows a fixed arrow.
				if (!search) {
					if (isScb) {
						holder.familiarIV.setOnClickListener(btnClickListener);
						// Stores the row position and level on the view for the shared click
						// listener. A familiar value outside 1..5 clears the image.
						holder.familiarIV.setPosition(position);
						holder.familiarIV.setLevel(item.getFamiliar());
						switch (item.getFamiliar()) {
						case 1:
							holder.familiarIV.setImageResource(R.drawable.familiar01_right);
							break;
						case 2:
							holder.familiarIV.setImageResource(R.drawable.familiar02_right);
							break;
						case 3:
							holder.familiarIV.setImageResource(R.drawable.familiar03_right);
							break;
						case 4:
							holder.familiarIV.setImageResource(R.drawable.familiar04_right);
							break;
						case 5:
							holder.familiarIV.setImageResource(R.drawable.familiar05_right);
							break;
						default:
							holder.familiarIV.setImageDrawable(null);
							break;
						}
					} else {
						holder.familiarIV.setImageResource(R.drawable.image_long_arrow);
					}
					holder.familiarIV.setVisibility(View.VISIBLE);
				} else {
					holder.familiarIV.setVisibility(View.GONE);
				}

				// An explanation that is null or only whitespace hides the short definition and
				// clears the full text.
				if (item.getExplain() != null && item.getExplain().trim().length() > 0) {
					if (showPhrase) {
						holder.wordDefineTV.setText(Html.fromHtml(DigitizeTool.handlerTag(item.getExplain())));
						holder.wordDefineTV.setVisibility(View.VISIBLE);
					} else {
						holder.wordDefineTV.setVisibility(View.GONE);
					}
					// The full explanation is set whatever showPhrase is; it appears only in the
					// expandable define section.
					holder.wordMoreDefineTV.setText(Html.fromHtml(DigitizeTool.handlerTag(item.getExplain())));
				} else {
					holder.wordMoreDefineTV.setText("");
					holder.wordDefineTV.setVisibility(View.GONE);
				}
				holder.lookWordDetailIV.setOnClickListener(btnClickListener);
				// The item's wid is stored as the tag, so the shared listener can tell which
				// word's detail was asked for.
				holder.lookWordDetailIV.setTag(item.getWid());

				// The define section opens only in isScb mode and only on the row at
				// moreDefineIndex; for example, an index of 3 expands row 3 alone.
				if (isScb && moreDefineIndex == position)
					holder.wordDefineView.setVisibility(View.VISIBLE);
				else
					holder.wordDefineView.setVisibility(View.GONE);

				holder.memoGroupView.setVisibility(View.GONE);
				holder.wordBasicView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public boolean isShowPhrase() {
		return showPhrase;
	}

	public void setShowPhrase(boolean showPhrase, boolean refresh) {
		// The refresh flag lets a caller change several settings and then redraw once.
		this.showPhrase = showPhrase;
		if (refresh)
			notifyDataSetChanged();
	}

	public boolean isShowPron() {
		return showPron;
	}

	public void setShowPron(boolean showPron, boolean refresh) {
		this.showPron = showPron;
		if (refresh)
			notifyDataSetChanged();
	}

	public int getMarkIndex() {
		return markIndex;
	}

	public void setMarkIndex(int markIndex, boolean refresh) {
		this.markIndex = markIndex;
		if (refresh)
			notifyDataSetChanged();
	}

	public boolean isSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		// This does not redraw, so rows already shown keep the old mode until the next
		// notifyDataSetChanged.
		this.search = search;
	}

	public int getMoreDefineIndex() {
		return moreDefineIndex;
	}

	public void setMoreDefineIndex(int moreDefineIndex, boolean refresh) {
		this.moreDefineIndex = moreDefineIndex;
		if (refresh)
			notifyDataSetChanged();
	}

	public boolean isScb() {
		return isScb;
	}

	public void setIsScb(boolean isScb) {
		// Like setSearch, this does not redraw.
		this.isScb = isScb;
	}

	/**
	 * Caches one row's looked-up views so getView avoids repeated findViewById calls.
	 */
	public class MemoHolder {
		public View memoGroupView, wordBasicView, wordDefineView;
		public TextView groupContentTV;
		public ImageView markIV, lookWordDetailIV;
		public CategoryImageView familiarIV;
		public BaseTextView memoKeyView, wordDefineTV, wordMoreDefineTV;
		public FlowLayout pronFlowLayout;
	}

}
