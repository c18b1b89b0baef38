/*
 * Bottom tab bar built from the layout's child views: each child becomes a tab whose click reports
 * its index to a single listener, and select marks one tab as selected. select does not call the
 * listener, so the owner must update the selected state itself.
 */
package rw.android.com.huarun.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom tab bar: its child views (from the layout) are the tabs; a click reports the tab's index.
 */
public class BottomNavigatorView extends LinearLayout {
    private OnBottomNavigatorViewItemClickListener mOnBottomNavigatorViewItemClickListener;

    public BottomNavigatorView(Context context) {
        this(context, null);
    }

    public BottomNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so listeners are set here; views added
        // later get none.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that arrive before a listener is set are ignored.
                    if (mOnBottomNavigatorViewItemClickListener != null) {
                        mOnBottomNavigatorViewItemClickListener.onBottomNavigatorViewItemClick(position, view);
                    }
                }
            });
        }
    }

    public void setOnBottomNavigatorViewItemClickListener(OnBottomNavigatorViewItemClickListener listener) {
        this.mOnBottomNavigatorViewItemClickListener = listener;
    }

    /**
     * 选中第 position 个，其余取消选中
     */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Example with four tabs: select(2) selects child 2 and clears children 0, 1 and 3.
            getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnBottomNavigatorViewItemClickListener {
        void onBottomNavigatorViewItemClick(int position, View view);
    }
}
