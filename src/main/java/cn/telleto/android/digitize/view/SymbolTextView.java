/*
 * A TextView that switches to the application's symbol typeface in every constructor and keeps the
 * default typeface when the application returns none.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;

public class SymbolTextView extends TextView {

	public SymbolTextView(Context context) {
		super(context);
		applyTypeface();
	}

	public SymbolTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();
	}

	public SymbolTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface();
	}

	/**
	 * Called from the constructors, so an override runs before any subclass field initialisers.
	 */
	protected void applyTypeface() {
		Typeface tf = DigitizeApplication.getInstance().getSymbolTypeface();
		if (tf != null) {
			setTypeface(tf);
		}
	}

}
