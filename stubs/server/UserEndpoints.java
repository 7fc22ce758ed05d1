/*
 * Part of the app's server stand-in (see StandInServer): the user API (UserApi). It answers from
 * the users that OAuthEndpoints keeps: the logged-in user's data, and a change of its name.
 * Bodies arrive encrypted by AccountCipher.
 */
package server;

import org.json.JSONObject;

class UserEndpoints {

    static void register(StandInServer server) {
        server.route("PUT", "/api/oauth/user", call -> {
            JSONObject user = OAuthEndpoints.userOf(call);
            return user == null ? OAuthEndpoints.expired() : OAuthEndpoints.withUser(user);
        });
        server.route("PUT", "/api/oauth/update/name", UserEndpoints::updateName);
    }

    /** A blank name is refused (10006); the name is kept without its outer spaces. */
    static StandInServer.Reply updateName(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        String name = AccountBodies.json(call).optString("name").trim();
        if (name.isEmpty()) {
            return OAuthEndpoints.status("10006");
        }
        user.put("name", name);
        return OAuthEndpoints.withUser(user);
    }
}
