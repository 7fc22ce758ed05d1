/*
 * Stand-in for the Meizu push SDK's RegisterStatus (com.meizu.cloud.pushsdk.platform.message): a status
 * handed to MzPushMessageReceiver; the app reads none of its members.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
