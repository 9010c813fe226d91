package com.tencent.open.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * This relativelayout enables you to hint it when an on-screen keyboard is shown.
 * It determines when the keyboard is shown or hidden by calculating the space
 * left from the top of the visible display frame. Therefore it's assumed that this
 * keyboard relativelayout occupies the whole screen.
 */
public class KeyboardAwareLayout extends RelativeLayout {
	private KeyboardListener listener = null;
	private Rect visibleFrame = null;

	public KeyboardAwareLayout(Context context) {
		super(context);
		if (visibleFrame == null) {
			visibleFrame = new Rect();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs carry the height the parent offers; with the keyboard open this is smaller
		// than the display height minus the status bar space.
		int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
                // check for top space.
		final Activity activity = (Activity) getContext();
		View rootView = activity.getWindow().getDecorView();
		rootView.getWindowVisibleDisplayFrame(visibleFrame);
		int topSpace = visibleFrame.top;
                // roughly minus all the spaces
		int realHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight()
				- (topSpace) - (proposedheight);
		// A proposed height of 0 gives no information, so no callback fires. Listeners are
		// notified on every measure pass, not only on changes.
		if (listener != null && proposedheight != 0) {
			// Example: display 1920, top 72, proposed 1848 gives 0 (hidden); proposed 1100 gives
			// 748 (shown).
			if (realHeight > 100) { // This means keyboard is shown.
				int height = visibleFrame.height();
				height = Math.abs(height) - getPaddingBottom() - getPaddingTop();
				listener.onKeyboardShown(height);
			} else { // This means keyboard is hidden.
				listener.onKeyboardHidden();
			}
		}
		// Runs after the callbacks, so a listener that changes padding or layout affects this same
		// pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setKeyboardListener(KeyboardListener listener) {
		this.listener = listener;
	}

	public interface KeyboardListener {
		public void onKeyboardShown(int offset);

		public void onKeyboardHidden();
	}

}
