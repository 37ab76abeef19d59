/*
 * Bridges Unity and CommonBaseSdk in both directions. Game calls are wrapped by request into a
 * JSON object with a cmd and a data entry and passed to CommonBaseSdk.JsonAPI. SDK replies arrive
 * through CallBackSDKCommon into callMessage, which picks a Unity method by the reply's cmd and
 * sends the data to the game object named at startup. initPlugin must run first, because it stores
 * that name, registers the callback singleton and sends the version request. Failures while
 * parsing a reply, and in request and openPay, are reported to Unity through onCallInit with code
 * -1.
 */
package com.elmerio.gbo;

import com.unity3d.player.UnityPlayer;
import com.ziplinegames.moai.CommonBaseSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginGbo {

	// =========================unity通讯==============================begin

	public static String UGameObjectName;


	public static void sendMessegeToClient(String method, String result) {
		UnityPlayer.UnitySendMessage(UGameObjectName, method, result);
	}

	static final String CallBack_Init = "onCallInit";
	static final String CallBack_Login = "onLoginBack";
	static final String CallBack_Pay = "onPayBack";
	static final String CallBack_Version = "onVersionBack";
	static final String CallBack_LoginOut = "onLoginOutBack";
	static final String CallBack_CDKey = "onCDKeyBack";
	

	
	/**
	 * The result is appended verbatim after the code, so a non-blank result must begin with a
	 * comma to keep the JSON valid; code -1 with null gives {"code":-1}.
	 */
	static String getJsonResult(int code,String result) {
		StringBuilder builder = new StringBuilder();
		builder.append("{\"code\":").append(code);
		if(result != null){
			if(!"".equals(result.trim())){
				builder.append(result);
			}
		}
		builder.append("}");
		return builder.toString();
	}

	static boolean isInit = false;
	public static void initPlugin(String ugamename) {
		if (isInit) {
			return;
		}
		UGameObjectName = ugamename;
		// Becomes true only for a non-blank name, so a null or blank name lets a later call run
		// init again, repeating registration and the version request.
		isInit =UGameObjectName != null && !"".equals(UGameObjectName.trim());
		
		CommonBaseSdk.getInit(CallBackSDKCommon.getInstance());
		
		setVesion();
	}

	
	public static void callMessage(String jsonStrFromNative){
		try {
			JSONObject json = new JSONObject(jsonStrFromNative);
			print(json);
			// getString and getJSONObject throw when cmd or data is missing or data is not an
			// object, which sends the error to onCallInit.
			String cmd = json.getString("cmd");
		 	String dJson = json.getJSONObject("data").toString();
		 	
			// Replies with any other cmd are dropped; listed ones forward the data object's JSON
			// text unchanged.
			switch (cmd) {
			case "/c/channelInfoResult":
			{
				sendMessegeToClient(CallBack_Version, dJson);
			}
				break;
			case "/c/loginResult":
			{
				sendMessegeToClient(CallBack_Login, dJson);
			}
				
				break;
			case "/c/payResult":
			{
				sendMessegeToClient(CallBack_Pay, dJson);
			}
				break;
			case "/cdk/useCdkey":
			{
				sendMessegeToClient(CallBack_CDKey, dJson);
			}
				
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			System.out.println("==json==" + jsonStrFromNative);
			System.err.println(ex);
			error4CallMessage();
		}
	}
	
	/**
	 * Every failure shares the init callback, so the game cannot tell from the code alone which
	 * call failed.
	 */
	static void error4CallMessage(){
		sendMessegeToClient(CallBack_Init, getJsonResult(-1, null));
	}

	// =========================unity通讯==============================end

	static void request(String cmd, JSONObject data) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("data", data);
			print(obj);
			CommonBaseSdk.JsonAPI(obj.toString());
		} catch (Exception ex) {
			error4CallMessage();
		}
	}
	
	/**
	 * data is stored as a JSON string rather than an object, and unlike the other overload the
	 * request is not printed.
	 */
	static void request(String cmd, String data) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("data", data);
			CommonBaseSdk.JsonAPI(obj.toString());
		} catch (Exception ex) {
			error4CallMessage();
		}
	}

	static void print(JSONObject obj) {
		if (obj == null) {
			System.out.println("====== obj null =======");
			return;
		}

		System.out.println("====== begin =======");
		System.out.println(obj.toString());
		System.out.println("====== end =======");
	}

	// =========================接入sdk==============================begin
	public static void setVesion() {
		// Sent by initPlugin right after the callback is registered; the data arrives as the
		// string "2".
		request("setVersion", "2");
	}
	
	/**
	 * 打开SDK登录界面
	 * 
	 */
	public static void openLogin() {
		request("/c/openLogin", new JSONObject());
	}

	
	/**
	 * 退出游戏
	 */
	public static void openExitGameVI() {
		request("/c/exitGame", new JSONObject());
	}

	

	/**
	 * 显示游戏推荐界面
	 */
	public static void openMoreGame() {
		request("/c/openMoreGame", new JSONObject());
	}

	/**
	 * 支付接口
	 * 
	 * @param price
	 *            价格
	 * @param exp
	 *            扩展参数 透传参数
	 * @param goodsID
	 * @param goodsName
	 * @param info
	 *            商品详细信息
	 */
	public static void openPay(String price, String exp, String goodsID,
			String goodsName, String info, String roleId) {
		try {

			JSONObject data = new JSONObject();
			JSONObject json_payInfo = new JSONObject();

			json_payInfo.put("orderno", MD5.MD5EncodeByUUIDStimeF16());

			// price fills both price and total because amount is fixed at 1.
			json_payInfo.put("price", price);
			json_payInfo.put("amount", "1");
			json_payInfo.put("total", price);
			json_payInfo.put("exp", exp);
			json_payInfo.put("info", info);
			json_payInfo.put("number", goodsID);
			json_payInfo.put("name", goodsName);

			data.put("payInfo", json_payInfo);

			JSONObject json_userInfo = new JSONObject();
			json_userInfo.put("roleId", roleId);
			data.put("userInfo", json_userInfo);

			// The result returns under cmd /c/payResult and is forwarded to onPayBack.
			request("/c/OpenPay", data);
		} catch (Exception ex) {
			error4CallMessage();
		}
	}

	public static void useCDKey(String userId, String cdkStr) {
		try {

			JSONObject data = new JSONObject();
			data.put("userId", userId);
			data.put("cdkStr", cdkStr);

			// The reply comes back under this same cmd and goes to onCDKeyBack; a JSONException
			// here is swallowed without telling Unity.
			request("/cdk/useCdkey", data);
		} catch (JSONException e) {
		}
	}
	
	// ==================================D底层统计记账=============================
	 public static void startPve(String name){
	 // Statistics calls send one flat data object each and get no Unity reply, since callMessage
	 // handles no /d/ cmd; JSON errors are swallowed.
	 try{
	 JSONObject data = new JSONObject();
	 data.put("levelName", name);
	 request("/d/gameLevelStart", data);
	 }catch (JSONException e) {
	 }
	 }
	
	 public static void endPve(String name,boolean isPass){
	 try{
	 JSONObject data = new JSONObject();
	 data.put("levelName", name);
	 // isPass goes out as a JSON boolean, while the counts in the methods below are passed as
	 // strings.
	 data.put("isPass", isPass);
	 request("/d/gameLevelComplete", data);
	 }catch (JSONException e) {
	 }
	 }
	
	 public static void gameCoinAdd(String reason,String coinName,String num,String
	 curAll){
	 try{
	 JSONObject data = new JSONObject();
	 data.put("reason", reason);
	 data.put("coinName", coinName);
	 // num is sent as gainNum here and as lostNum in gameCoinLost; curAll is sent as totalNum in
	 // both.
	 data.put("gainNum", num);
	 data.put("totalNum", curAll);
	 request("/d/gameCoinAdd", data);
	 }catch (JSONException e) {
	 }
	 }
	
	 public static void gameCoinLost(String reason,String coinName,String num,String
	 curAll){
	 try{
	 JSONObject data = new JSONObject();
	 data.put("reason", reason);
	 data.put("coinName", coinName);
	 data.put("lostNum", num);
	 data.put("totalNum", curAll);
	 request("/d/gameCoinLost", data);
	 }catch (JSONException e) {
	 }
	 }
	
	 public static void commonEvent(String eventName){
	 try{
	 JSONObject data = new JSONObject();
	 data.put("eventName", eventName);
	 request("/d/commonEvent", data);
	 }catch (JSONException e) {
	 }
	 }
	
	 public static void itemBuy(String goodsName,String goodsType,String
	 buyAmount,String coinName,String lostCoinNum,String buyLocation){
	 try{
	 JSONObject data = new JSONObject();
	 data.put("goodsName", goodsName);
	 data.put("goodsType", goodsType);
	 data.put("buyAmount", buyAmount);
	 data.put("lostCoinNum", lostCoinNum);
	 data.put("coinName", coinName);
	 data.put("buyLocation", buyLocation);
	 request("/d/itemBuy", data);
	 }catch (JSONException e) {
	 }
	 }
	
	 public static void itemConsume(String goodsName,String goodsType,String
	 lostAmount,String reason){
	 try{
	 JSONObject data = new JSONObject();
	 data.put("goodsName", goodsName);
	 data.put("goodsType", goodsType);
	 data.put("lostAmount", lostAmount);
	 data.put("reason", reason);
	 // Unlike itemBuy, no coin fields are sent, only the amount lost and its reason.
	 request("/d/itemConsume", data);
	 }catch (JSONException e) {
	 }
	 }
	

}
