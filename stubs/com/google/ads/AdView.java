// Stand-in for the AdMob banner view so the app's own code runs; it loads and shows nothing real
// and only keeps the last request it was asked to load.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/** The last request asked for, or null if none was. */
	public d loadedRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads a banner for the request. */
	public void a(d request) {
		loadedRequest = request;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No banner is shown, so the view takes no room unless the layout sizes it.
		setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}
}
