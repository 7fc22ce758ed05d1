/*
 * Part of the app's server stand-in (see StandInServer): the alarm (push) API. A device bind keeps
 * the device's push token and details under its device id; a later bind of the same device
 * replaces them.
 */
package server;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AlarmEndpoints {

    /** Bound devices by device id: the bind body as received (token, appid, account, ...). */
    static final Map<String, JSONObject> DEVICES = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        server.route("POST", "/api/alarm/device/bind", AlarmEndpoints::bind);
    }

    static StandInServer.Reply bind(StandInServer.Call call) throws Exception {
        JSONObject device = new JSONObject(call.body);
        String deviceId = device.optString("deviceid");
        if (deviceId.isEmpty() || device.optString("token").isEmpty()) {
            return StandInServer.Reply.error(400, "{\"status\":\"-1\",\"message\":\"deviceid and token are required\"}");
        }
        DEVICES.put(deviceId, device);
        return StandInServer.Reply.json("{\"status\":\"1\"}");
    }
}
