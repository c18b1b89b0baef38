/*
 * Drives a load-more footer's text, progress bar and success icon from swipe callbacks. onMove
 * chooses a prompt by comparing drag distance with a fixed footer height. onLoadMore shows
 * progress, onComplete swaps it for the success icon, and onNoMore hides both for a no-more-data
 * message.
 */
package rw.android.com.huarun.ui.weiget.Refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import rw.android.com.huarun.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;
    private int mFooterHeight;
    public ClassicLoadMoreFooterView(Context context) {
        this(context,null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pull threshold in pixels, read from a dimension resource; onMove compares the drag
        // distance against it.
        mFooterHeight=getResources().getDimensionPixelOffset(R.dimen.distance_sixty) ;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three view fields stay null until this runs, so every callback below needs inflation
        // to have finished first.
        tvLoadMore=(TextView)findViewById(R.id.tvLoadMore);
        ivSuccess=(ImageView)findViewById(R.id.ivSuccess);
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
                 // Once complete, further moves leave the icons and text as they are.
                 if (!isComplete) {
                     ivSuccess.setVisibility(GONE);
                     progressBar.setVisibility(GONE);
                     // The prompt switches once -y reaches the footer height: with a 180 px
                     // height, y = -200 gives the first label and y = -100 the second.
                     if(-y>=mFooterHeight){
                         tvLoadMore.setText("上拉加载更多");
                     }else {
                         tvLoadMore.setText("滑动加载更多");
                 }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("正在加载……");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(VISIBLE);
    }
    public void onNoMore(){
        ivSuccess.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        tvLoadMore.setText("没有更多数据");
    }
    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }
}
