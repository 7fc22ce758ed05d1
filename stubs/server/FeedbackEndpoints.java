/*
 * Part of the app's server stand-in (see StandInServer): the feedback API (FeedbackApi). Each
 * feedback is kept as sent (a JSON body with "content" and "contact"), with the user id and app
 * key of the headers it came with.
 */
package server;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackEndpoints {

    /** Every feedback received, oldest first: the body plus "userid" and "appkey". */
    public static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();

    static void register(StandInServer server) {
        server.route("PUT", "/api/client/feedback", FeedbackEndpoints::submit);
    }

    static StandInServer.Reply submit(StandInServer.Call call) throws Exception {
        JSONObject feedback = new JSONObject(call.body);
        if (feedback.optString("content").trim().isEmpty()) {
            return StandInServer.Reply.error(400, "{\"status\":\"-1\",\"message\":\"content is required\"}");
        }
        FEEDBACK.add(feedback.put("userid", String.valueOf(call.header("userid"))).put("appkey", String.valueOf(call.header("appkey"))));
        return OAuthEndpoints.status("1");
    }
}
