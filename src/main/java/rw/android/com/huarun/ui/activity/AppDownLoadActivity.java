/*
 * Downloads an APK through the system DownloadManager, shows its progress, and opens the package
 * installer when it finishes. onCreate builds the download request and starts a Timer that polls
 * DownloadManager every 500 ms. The download itself is only enqueued when the user taps the
 * download button (startDown), which sets the shared id field the poll filters on. Each poll posts
 * the percentage and title to the handler, which updates the views on the main thread. On success
 * the id is saved in SystemParams, and installApk reads it back to resolve the file's URI.
 */
package rw.android.com.huarun.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import rw.android.com.huarun.R;
import rw.android.com.huarun.utils.SystemParams;
import rw.android.com.huarun.utils.Tool;

public class AppDownLoadActivity extends Activity {
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft_icon)
    ImageView ivTitleleftIcon;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.pb_update)
    ProgressBar pbUpdate;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * The extension that MimeTypeMap parses from this URL decides the MIME type set on the request
     * in onDownLoad.
     */
    public String downloadUrl = "http://203.0.113.10:9527/rwapp/app/download.do";
    private Context mContext = this;
    private DownloadManager downloadManager;
    private Activity mActivity = this;
    private DownloadManager.Request request;
    /**
     * DownloadManager id returned by enqueue in startDown; the polling task filters by it, so
     * until the button is tapped the query uses the field's default of 0.
     */
    long id;
    TimerTask task;
    Timer timer;


    /**
     * Runs on the main thread and consumes the Bundle keys "pro" (0–100) and "name" written by the
     * polling task; a value of 100 switches the button text from "downloading" to "install".
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int pro = bundle.getInt("pro");
            String name = bundle.getString("name");
            pbUpdate.setProgress(pro);
            if (pro < 100){
                down.setText("正在下载……");
            }else {
                down.setText("安装");
            }
            progress.setText(String.valueOf(pro)+"%");
            fileName.setText(name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_download);
        ButterKnife.bind(this);
        initView();

        onDownLoad();
    }

    /**
     * Prepares the request without enqueuing it and starts the poll; the request and task are kept
     * in fields so startDown can enqueue and run them later. The file goes to this app's external
     * files directory under Downloads as huarun.apk.
     */
    private void onDownLoad() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        request = new DownloadManager.Request(Uri.parse(downloadUrl));
// 设置文件下载类型、文件名称和存放路径
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
// 设置下载显示加载进度的通知栏
        request.setTitle("润电通");
// 设置允许使用的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false); // 是否允许漫游
        // 设置通知栏显示的行为，可隐藏、运行时可见、完成后可见等
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
// 设置显示的路径，存放的文件夹名称，文件名称
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "huarun.apk");
        pbUpdate.setMax(100);

        final DownloadManager.Query query = new DownloadManager.Query();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // One poll: reads the row for id, installs on success, then still reports the
                // latest byte counts to the handler.
                Cursor cursor = downloadManager.query(query.setFilterById(id));
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        pbUpdate.setProgress(100);
                        // installApk → downloadUri reads this key back, so it must be written
                        // before installApk is called.
                        SystemParams.getInstance().setLong("extra_download_id",id);
                        installApk();
                        // Stops later ticks of this task so the installer is launched once; the
                        // Timer itself is cancelled in onDestroy.
                        task.cancel();
                    }
                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    int bytesDL = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Multiplies as long so large files don't overflow int; e.g. 512000 of 2048000
                    // bytes gives 51200000 / 2048000 = 25.
                    int pro=(int) (bytesDL * 100L / bytesTotal);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pro",pro);
                    bundle.putString("name",title);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                cursor.close();
            }
        };
        timer.schedule(task, 0, 500);//立即执行，之后每500ms执行一次

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the progress views each time the screen becomes visible; the next poll message
        // overwrites them.
        pbUpdate.setProgress(0);
        progress.setText(String.valueOf(0)+"%");

        down.setText("下载");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tool.E("onPause","onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Tool.E("onRestart","onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tool.E("onResume","onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();     //离开页面时停止查询下载进度
    }

    private void initView() {

        ivTitleleft.setVisibility(View.VISIBLE);
        tvTitlename.setText("");
        ivTitleright.setVisibility(View.INVISIBLE);

    }

    @OnClick({R.id.iv_titleleft, R.id.down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.down:
                // Disabling the button after the first tap keeps the same request from being
                // enqueued twice.
                startDown();
                down.setClickable(false);
                break;
        }
    }

    /**
     * Resolves the finished file's URI from the id stored under "extra_download_id"; -1 is the
     * fallback when nothing was saved.
     */
    private Uri downloadUri() {
        long downId = SystemParams.getInstance().getLong("extra_download_id", -1);
        DownloadManager downManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        return downManager.getUriForDownloadedFile(downId);
    }

    private void startDown() {
        id = downloadManager.enqueue(request);
        // Runs one poll immediately on the calling thread, so the views update without waiting for
        // the next timer tick.
        task.run();
    }

    private void installApk() {
        Uri downloadUri = downloadUri();
        Tool.E("下载完成安装apk"+downloadUri);
        if (downloadUri!=null){
            SystemParams.getInstance().setString("downloadApk",downloadUri.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadUri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the installer is started from a plain Context; the read
            // grant lets it open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }

    }
}
