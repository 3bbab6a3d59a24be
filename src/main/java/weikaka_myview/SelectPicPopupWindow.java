/*
 * A focusable, full-width popup built from the share_menu layout; every direct child of its root
 * acts as a menu item that calls the given listener.
 */
package weikaka_myview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ingplus.weepai.R;

public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context.getLayoutInflater().inflate(R.layout.share_menu, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ViewGroup menu = (ViewGroup) getContentView();
		for (int i = 0; i < menu.getChildCount(); i++) {
			// Only direct children get the listener; views nested deeper do not.
			menu.getChildAt(i).setOnClickListener(itemsOnClick);
		}
	}
}
