/*
 * Drives the news detail screen and the message publishing screen against test data holding one
 * company and one news item. That item has text, a time and a path in its img1 field only. The
 * first test opens the detail screen from an intent carrying an ID and a title, then checks the
 * text fields and that only the image view for img1 shows and gets a drawable. The second test
 * sets the logged-in user id, checks that an empty message is refused and publishes one. It then
 * reads the message list back with a direct HTTP call to confirm exactly one stored message.
 */
package rw.android.com.huarun.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import rw.android.com.huarun.R;
import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import rw.android.com.huarun.jsonCallback.JsonCallback;
import rw.android.com.huarun.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static rw.android.com.huarun.TestData.obj;

@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest extends ServerTestCase {
    /**
     * Base64 text stored in the test data's files map as the content of the news item's image
     * path.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Override
    protected TestData data() {
        // The item has img1 but no img field, so the test expects the first image view to stay
        // hidden and only the second to show.
        TestData data = TestData.company(1).add("news", obj("id", "7", "dt", "2026-03-01", "title", "停电通知",
                "content", "第一段", "content1", "第二段", "img1", "images/n7.png"));
        // Pairs the image path with its content, so the screen's request for that path gets an
        // answer.
        data.root.add("files", obj("images/n7.png", PNG));
        return data;
    }

    @Test
    public void readsANewsItemWithItsImages() {
        Intent intent = new Intent().putExtra("ID", "7").putExtra("Title", "头条");
        AdDetailActivity activity = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.tv_addetail_time);
        // The time field is empty until the detail request is answered, so waiting on it guards
        // every assertion that follows.
        waitFor(() -> time.length() > 0);
        assertEquals("2026-03-01", time.getText().toString());
        // The title comes from the intent's Title extra, not from the item's own title field.
        assertEquals("头条", ((TextView) activity.findViewById(R.id.tv_titlename)).getText().toString());
        assertEquals("第一段", ((TextView) activity.findViewById(R.id.tv_addetail_content)).getText().toString());
        assertEquals("第二段", ((TextView) activity.findViewById(R.id.tv_addetail_content1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_addetail_img).getVisibility());
        ImageView image = activity.findViewById(R.id.iv_addetail_img1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // waitFor repeats this lambda, and each pass moves the looper clock on by 200 ms, so the
        // delayed image batch gets to run.
        waitFor(() -> {
            // the image arrives in a batch that waits 200 ms on the looper clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
    }

    @Test
    public void publishesAMessageForTheLoggedInUser() {
        // The user id lives in a shared static, so it is set before the screen is built.
        Constant.userId = "u1";
        AddMessageActivity activity = Robolectric.buildActivity(AddMessageActivity.class).setup().get();
        activity.findViewById(R.id.btn_addmessage).performClick();
        // With the text field empty, the click ends in this toast instead of a submission.
        assertEquals("发布的消息不能为空!", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after one pass of the looper
        ((EditText) activity.findViewById(R.id.et_addmessage)).setText("变压器检修");
        activity.findViewById(R.id.btn_addmessage).performClick();
        // The screen finishes only after a successful submit, so this wait marks the server's
        // answer.
        waitFor(activity::isFinishing);
        assertEquals("消息提交成功!", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous callback hand its result out, since it can only
        // capture effectively final locals.
        final List<?>[] read = new List<?>[1];
        // Reads the messages back by posting the test data's user id to the message list endpoint.
        OkGo.<DataResponse<List<ModelBean.GetNotice>>>post("http://203.0.113.1:9527/rwapp/news/message.do")
                .params("uid", TestData.UID)
                .execute(new JsonCallback<DataResponse<List<ModelBean.GetNotice>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<ModelBean.GetNotice>>> response) {
                        read[0] = response.body().data;
                        // The first message must carry the published text and have a time set.
                        assertEquals("变压器检修", response.body().data.get(0).content);
                        assertNotNull(response.body().data.get(0).time);
                    }
                });
        waitFor(() -> read[0] != null);
        // A count of one shows that the publish stored exactly one entry.
        assertEquals(1, read[0].size());
    }
}
