/*
 * Lazily created singleton handed to CommonBaseSdk as its callback; every JSON string the SDK
 * reports is forwarded to PluginGbo.callMessage.
 */
package com.elmerio.gbo;

import com.ziplinegames.moai.CommonSdk;

public class CallBackSDKCommon implements CommonSdk {

	// =========================单例============================begin
	private CallBackSDKCommon() {
	}

	static CallBackSDKCommon _self;

	public static CallBackSDKCommon getInstance() {
		if (_self == null) {
			_self = new CallBackSDKCommon();
		}
		return _self;
	}

	// =========================单例============================end

	public String response(String strJson) {
		PluginGbo.callMessage(strJson);
		// Returns null to the SDK; the reply reaches Unity through callMessage instead.
		return null;
	}
}
