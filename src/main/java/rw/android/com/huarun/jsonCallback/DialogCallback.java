/*
 * Shows a progress dialog that outside touches cannot cancel while a JSON request runs, and
 * dismisses it when the request ends. A null activity means no dialog is created, and both hooks
 * then do nothing.
 */
package rw.android.com.huarun.jsonCallback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.PostRequest;

/**
 * 请求期间显示加载对话框的JsonCallback
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private Activity activity;
    private ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("请求网络中...");
        }
    }

    @Override
    public void onStart(PostRequest<T> request) {
        super.onStart(request);
        // The null check comes first, so activity is never dereferenced when it was null, and
        // checking isShowing avoids showing the dialog twice.
        if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** 在onSuccess里finish()的页面也要关掉对话框,页面已销毁时窗口已不在 */
    @Override
    public void onFinish() {
        if (dialog != null && !activity.isDestroyed() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
