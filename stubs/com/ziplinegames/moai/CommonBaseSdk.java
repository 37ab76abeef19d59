/*
 * Stand-in for the channel SDK (sign-in, payment, CD keys, analytics, more games), which no
 * registry serves. It prints each call and answers a request that the plugin expects a reply to at
 * once through the kept callback: a guest signs in, no order is ever paid and no CD key is valid.
 */
package com.ziplinegames.moai;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class CommonBaseSdk {

	static Activity activity;
	static CommonSdk callback;

	static void print(String event) {
		System.out.println("CommonBaseSdk." + event);
	}

	public static void onCreate(Activity a) {
		activity = a;
		print("onCreate");
	}

	public static void onDestroy() {
		activity = null;
		print("onDestroy");
	}

	public static void onPause() {
		print("onPause");
	}

	public static void onResume() {
		print("onResume");
	}

	public static void onNewIntent(Intent intent) {
		print("onNewIntent " + intent);
	}

	public static void onStop() {
		print("onStop");
	}

	public static void getInit(CommonSdk sdk) {
		callback = sdk;
		print("getInit");
	}

	public static void JsonAPI(String json) {
		try {
			JSONObject request = new JSONObject(json);
			String cmd = request.getString("cmd");
			Object data = request.get("data");
			print("JsonAPI " + cmd + " " + data);
			JSONObject reply = new JSONObject();
			switch (cmd) {
			case "setVersion":
				respond("/c/channelInfoResult", reply.put("version", data));
				break;
			case "/c/openLogin":
				respond("/c/loginResult", reply.put("code", 0).put("userId", "guest"));
				break;
			case "/c/OpenPay":
				String orderno = request.getJSONObject("data").getJSONObject("payInfo").getString("orderno");
				respond("/c/payResult", reply.put("code", 1).put("orderno", orderno));
				break;
			case "/cdk/useCdkey":
				String cdkStr = request.getJSONObject("data").getString("cdkStr");
				respond(cmd, reply.put("code", 1).put("cdkStr", cdkStr));
				break;
			case "/c/exitGame":
				if (activity != null) {
					activity.finish();
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			print("JsonAPI " + ex);
		}
	}

	static void respond(String cmd, JSONObject data) throws Exception {
		callback.response(new JSONObject().put("cmd", cmd).put("data", data).toString());
	}
}
