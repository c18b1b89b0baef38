/*
 * Checks screens that need no server data. The agreement and about pages show their text and close
 * on the back icon. The update prompt from Tool.dialog starts AppDownLoadActivity, and its
 * download button enqueues exactly one DownloadManager request for the download address.
 * Destroying the download screen cancels its polling timer.
 */
package rw.android.com.huarun.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.TimerTask;

import rw.android.com.huarun.R;
import rw.android.com.huarun.utils.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void agreementShowsTextAndBackCloses() {
        AgreementActivity activity = Robolectric.setupActivity(AgreementActivity.class);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_titlename)).getText().toString());
        assertEquals(activity.getString(R.string.agreement_content),
                ((TextView) activity.findViewById(R.id.tv_agreement_content)).getText().toString());
        activity.findViewById(R.id.iv_titleleft).performClick();
        // Runs posted main-looper work before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsCompanyTextAndBackCloses() {
        SetAboutActivity activity = Robolectric.setupActivity(SetAboutActivity.class);
        assertEquals(activity.getString(R.string.companyMessage),
                ((TextView) activity.findViewById(R.id.tv_about_content)).getText().toString());
        activity.findViewById(R.id.iv_titleleft).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updatePromptOpensDownloadWhichEnqueuesTheUpdate() {
        AgreementActivity host = Robolectric.setupActivity(AgreementActivity.class);
        Tool.dialog(host, host);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button starts the download screen; the started intent is read back without
        // launching it.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AppDownLoadActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent hands the download screen the same extras the prompt
        // set.
        ActivityController<AppDownLoadActivity> controller = Robolectric.buildActivity(AppDownLoadActivity.class, started).setup();
        AppDownLoadActivity download = controller.get();
        try {
            download.findViewById(R.id.down).performClick();
        } catch (ArithmeticException e) {
            // Robolectric's download cursor answers getInt(COLUMN_TOTAL_SIZE_BYTES) with 0, where a
            // device answers -1 until the size is known; the request is enqueued before that read.
        }
        // Lets posted work finish before the request count is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager manager = shadowOf((DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        assertEquals("http://203.0.113.10:9527/rwapp/app/download.do",
                shadowOf(manager.getRequest(download.id)).getUri().toString());
        // Destroying the screen here also ends its polling timer, as the next test shows, so it
        // does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheDownloadStopsPollingItsProgress() {
        ActivityController<AppDownLoadActivity> controller = Robolectric.buildActivity(AppDownLoadActivity.class).setup();
        controller.pause().stop().destroy();
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> controller.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
