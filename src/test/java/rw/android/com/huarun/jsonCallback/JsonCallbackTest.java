/*
 * Checks JsonCallback through real OkGo posts to the test server. An anonymous subclass's type
 * argument decides what the body parses into, and a raw subclass still gets a DataResponse. A
 * refusal, a thrown server error, an unknown path and an unreachable server each end in onError
 * followed by onFinish. Every Recorder appends to the shared steps list, so one string comparison
 * checks both the order of the callbacks and the thread they ran on.
 */
package rw.android.com.huarun.jsonCallback;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import rw.android.com.huarun.ServerTestCase;
import rw.android.com.huarun.TestData;
import rw.android.com.huarun.bean.DataResponse;
import rw.android.com.huarun.bean.ModelBean;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules every screen's request rests on: parsing into the callback's type, and what ends in onError. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest extends ServerTestCase {
    private static final String URL = "http://203.0.113.10:9527/rwapp/";
    /**
     * A new list for each test, since JUnit builds a fresh instance per test method; its order is
     * the order in which the callbacks ran.
     */
    private final List<String> steps = new ArrayList<>();

    /** Records the steps; onSuccess and onError note whether they ran on the main thread. */
    private class Recorder<T> extends JsonCallback<T> {
        /**
         * Set only in onSuccess, so it stays null after an error; the raw-type check polls it.
         */
        T body;

        @Override
        public void onStart(PostRequest<T> request) {
            steps.add("start");
        }

        @Override
        public void onSuccess(Response<T> response) {
            body = response.body();
            steps.add("success" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onError(Response<T> response) {
            steps.add("error" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onFinish() {
            steps.add("finish");
        }
    }

    @Test
    public void parsesIntoTheCallbacksTypeArgumentOrARawEnvelope() {
        // The empty braces make an anonymous subclass, so the full type argument is kept in its
        // generic superclass, where reflection can read it at runtime.
        Recorder<DataResponse<List<ModelBean.MineComMsg>>> list = new Recorder<DataResponse<List<ModelBean.MineComMsg>>>() {
        };
        OkGo.<DataResponse<List<ModelBean.MineComMsg>>>post(URL + "CompanyArchivesController_getMeterArchiveByCompany.do")
                .tag(this).params("uid", TestData.UID).execute(list);
        // onStart has already run inside execute while the answer is still pending.
        assertEquals("[start]", steps.toString());
        waitFor(() -> steps.contains("finish"));
        assertEquals("[start, successtrue, finish]", steps.toString());
        // Company c1 has three meters; index 2 is the third one added, and its status "0" arrives
        // as sta.
        assertEquals(3, list.body.data.size());
        assertEquals("空压机", list.body.data.get(2).name);
        assertEquals("0", list.body.data.get(2).sta);

        // No type argument at all. The uid none matches no meter, and the body still parses as a
        // DataResponse with an empty message and an empty list.
        Recorder raw = new Recorder() {
        };
        OkGo.post(URL + "CompanyArchivesController_getMeterArchiveByCompany.do").params("uid", "none").execute(raw);
        waitFor(() -> raw.body != null);
        assertEquals("", ((DataResponse) raw.body).msg);
        assertEquals(new ArrayList<>(), ((DataResponse) raw.body).data);
    }

    @Test
    public void refusalServerErrorAndUnreachableServerEndInOnError() throws Exception {
        server.route("refused.do", req -> {
            throw new StubServer.Refusal("用户名或密码错误");
        });
        server.route("broken.do", req -> {
            throw new IllegalStateException("broken");
        });
        // All three posts go out before any wait, so their three starts come first, followed by an
        // error and finish pair for each: nine steps.
        for (String path : new String[]{"refused.do", "broken.do", "missing.do"}) {
            OkGo.<DataResponse<ModelBean.LoginBean>>post(URL + path)
                    .execute(new Recorder<DataResponse<ModelBean.LoginBean>>() {
                    });
        }
        waitFor(() -> steps.size() == 9);
        // Closing the socket at the end of the block leaves that port with nothing listening;
        // pointing http.proxyPort at it makes the next request fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        OkGo.<DataResponse<ModelBean.LoginBean>>post(URL + "refused.do")
                .execute(new Recorder<DataResponse<ModelBean.LoginBean>>() {
                });
        waitFor(() -> steps.size() == 12);
        assertEquals("[start, start, start, errortrue, finish, errortrue, finish, errortrue, finish, start, errortrue, finish]",
                steps.toString());
    }
}
