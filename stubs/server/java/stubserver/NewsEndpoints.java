/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

/** Endpoints of the news screens. */
final class NewsEndpoints {
    private NewsEndpoints() {
    }

    static void register(StubServer server) {
        // NewDetail: the news item with its dt, title and numbered content/img slots
        server.route("news/details.do", req -> req.data.find("news", "id", req.param("id")));
        // a message by a user, kept for the user's company
        server.route("news/add.do", req -> {
            JsonObject user = req.data.find("users", "userId", req.param("userId"));
            JsonObject message = new JsonObject();
            message.addProperty("id", req.data.nextId("messages"));
            message.addProperty("uid", user.get("uid").getAsString());
            message.addProperty("userId", req.param("userId"));
            message.addProperty("content", req.param("content"));
            message.addProperty("time", LocalDateTime.now().format(Data.TIME));
            req.data.list("messages").add(message);
            return null;
        });
        // GetNotice list: the company's messages
        server.route("news/message.do", req -> req.data.where("messages", "uid", req.param("uid")));
    }
}
