/*
 * Stand-in for the Meizu push SDK's MzPushMessage (com.meizu.cloud.pushsdk.handler): a notification
 * message with its self-defined content (a JSON string).
 */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {

    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        // Always null here, as nothing sets it; the Meizu SDK fills it from the received message.
        return selfDefineContentString;
    }
}
