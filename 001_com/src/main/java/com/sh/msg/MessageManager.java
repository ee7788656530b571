/*
 * Bridges the Egret JS side and native Android. initMsgs registers one callback per message id on
 * the EgretNativeAndroid instance, and every callback funnels into handleMsg, which dispatches on
 * that id. Handlers copy to the clipboard, open URLs, write logs, pass version requests to
 * VersionTool, report payments and role data to the SDK, and log out. sendMsg carries messages the
 * other way. initMsgs must run before sendMsg or any callback, since both depend on nativeAndroid
 * and mainBaseActivity.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.dorvolin.schj1zcps.MainActivity;
import com.dorvolin.template.SSWLSdkApi;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口控制类
 */
public class MessageManager {
	/**
	 * Callbacks dispatch through this shared instance rather than through the registering object.
	 */
	public static MessageManager ins = new MessageManager();
	public MainActivity mainBaseActivity;
	public EgretNativeAndroid nativeAndroid;
	
	/**
	 * Reset to true on every version request before VersionTool takes over.
	 */
	public boolean updateState 			= true;						/* 升级状态 */

	/**
	 * The last reported role data. If exitServer arrives before any other report, these defaults
	 * ("无" and 0) are what get sent.
	 */
	private String roleId = "无";
	private String roleName = "无";
	private int level = 0;
	private String sid = "无";
	private String serverName = "无";

	/**
	 * msgId is captured by the anonymous callback, so each registration dispatches its own id to
	 * handleMsg.
	 */
	private void addCallBack(String msgId){
		nativeAndroid.setExternalInterface(msgId, new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                ins.handleMsg(msgId, message);
            }
        });
	}
	
	/**
	 * A null content is sent as an empty string.
	 */
	public void sendMsg(String msgId, String content){
		if (content == null) {
			content = "";
		}
		nativeAndroid.callExternalInterface(msgId, content);
	}
	
	public void initMsgs(MainActivity context){
		mainBaseActivity = context;
		nativeAndroid	 = context.nativeAndroid;
		//添加到底层回调
		addCallBack("sendToNative");
		addCallBack("@onState");
		addCallBack("@onError");
		addCallBack("@onJSError");
		// The numeric ids must match the strings the JS side sends exactly. An id registered here
		// but missing from the switch in handleMsg is silently dropped.
		addCallBack("1011");	//复制剪切板
		addCallBack("1012");	//跳转连接
		addCallBack("1004");	//创建角色
		addCallBack("1005");	//玩家升级
		addCallBack("1001");	//进入游戏
		addCallBack("1008");	//角色退出服务器
		addCallBack("1007");	//充值角色
		addCallBack("10001");	//资源地址日志
		addCallBack("10002");	
		addCallBack("ReqGetVersion");
		addCallBack("1003"); //请求离开游戏
		addCallBack("1009");	//进入游戏前检查进入游戏版本
		addCallBack("1025");	//有登录过，但是未进入游戏就退出游戏，清除下载版本
	}
	
	/**
	 * Returns null when the text is not valid JSON.
	 */
	private JSONObject getJsonObj(String msg){
		JSONObject obj = null;
		try {
			obj = new JSONObject(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Ids without a case are ignored; the four engine event ids are only logged.
	 */
	private void handleMsg(String msg, String jsonMsg){
		switch (msg) {
		case "sendToNative":
		case "@onState":
		case "@onError":
		case "@onJSError":
			GameTool.ins.Log("Get " + msg + ": " +  jsonMsg, 0);
			break;
			
		case "1011"://复制
			handleCopy(jsonMsg);
			break;
		case "1012":
			// The message is the raw URL, not JSON; ACTION_VIEW lets the system pick an app to
			// open it.
			Uri uri = Uri.parse(jsonMsg);
			Intent it = new Intent(Intent.ACTION_VIEW,uri);
			mainBaseActivity.startActivity(it);
			break;
		case "10001":
			handleReqResourceUrlLog(jsonMsg);
			break;
		case "10002":
			GameTool.ins.printNativePath();
			break;
		case "ReqGetVersion":
			handlerReqGetVersion(jsonMsg);
			break;
		case "1004"://createRole
			submitExtendData("createRole", jsonMsg);
			break;
		case "1005"://levelUp
			submitExtendData("levelUp", jsonMsg);
			break;
		case "1001"://enterServer
			submitExtendData("enterServer", jsonMsg);
			break;
		case "1008"://exitServer
			submitExtendData("exitServer", jsonMsg);
			break;
		case "1003":	//请求离开游戏
			handleReq_apiLeaveGame();
			break;
		case "1009":	//进入游戏的版本
			handlerReqLoadinGame(jsonMsg);
			break;
		case "1007":	//支付
			handleReq_apiPay(jsonMsg);
			break;
		case "1025":	//有登录过，但是未进入游戏就退出游戏，清除下载版本
			VersionTool.ins.clearAllVersion();
			break;
		}
	}
	private void handleCopy(String content){
		System.out.println("所选版本:" + content);
		ClipboardManager cm = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
	    cm.setPrimaryClip(ClipData.newPlainText("Label", content));
	}
//	游戏内需要加载哪个版本
	private void handlerReqLoadinGame(String version){
		// Switches only when the requested version differs from the current in-game version.
		if (!APPVersion.ins.getIngameVersion().equals(version)) {
			VersionTool.ins.handleInGameVersion(version);			
		}
	}
	private void handlerReqGetVersion(String content){
		System.out.println("所选版本:" + content);
		// When a new app is needed, this shows an alert and sends ResNeedLoadNewAPP with two
		// baseVersion values joined by an underscore, for example "3_5". It still goes on to the
		// version check afterward.
		if (APPConfig.ins.getIsNeedLoadNewAPP()) {
			MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
			int appBaseVersion = APPConfig.ins.getIntByBase("baseVersion");
			sendMsg("ResNeedLoadNewAPP", APPConfig.ins.getInt("baseVersion") + "_" + appBaseVersion);
		}
		
		// An empty version replies ResVersionFinish immediately and skips the update.
		if (content.equalsIgnoreCase("")) {
			ins.sendMsg("ResVersionFinish", "版本号空的");
			return;
		}
		
		updateState = true;
		VersionTool.ins.handleRemoteVersion(content);
	}
	
	private void handleReqResourceUrlLog(String jsonMsg){
		try {
			JSONObject myJsonObject = new JSONObject(jsonMsg);
			// Expects roleName, level and url and logs them comma-joined at level 100. A missing
			// key prints the JSONException and logs nothing.
			String strLog = myJsonObject.getString("roleName") + "," + myJsonObject.getString("level") + "," + myJsonObject.getString("url");
			GameTool.ins.Log(strLog, 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void handleReq_apiPay(String jsonMsg){
		try {
			JSONObject myJsonObject = new JSONObject(jsonMsg);
			// The price is rmb times 100, so rmb 6 gives 600. The extend value joins roleId, id
			// and sid, for example "r1_p2_s3". Any missing key aborts before pay is called.
			PayParam payParam = new PayParam()
					.setCount(1)//数量、目前传1
					.setPrice(myJsonObject.getInt("rmb") * 100)//商品价格
					.setServerName(myJsonObject.getString("serverName"))//区服名称
					.setServerID(myJsonObject.getString("sid"))//区服ID
					.setRoleName(myJsonObject.getString("roleName"))//角色名称
					.setRoleID(myJsonObject.getString("roleId"))//角色ID
					.setProductDesc("购买"+myJsonObject.getString("name"))//商品描述
					.setProductName(myJsonObject.getString("name"))//商品名称
					.setProductId(myJsonObject.getString("id"))//商品编码、商品ID
					.setCpOrderId(myJsonObject.getString("orderId"))//订单号
					.setExtend(myJsonObject.getString("roleId") + "_" + myJsonObject.getString("id") + "_" + myJsonObject.getString("sid"))//扩展参数、用于回调API的透传参数
					;
			SSWLSdkApi.getInstance().pay(mainBaseActivity, payParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//角色数据提交：type=createRole, levelUp, enterServer, exitServer
	private void submitExtendData(String type, String jsonStr){
		try {
			  JSONObject obj = new JSONObject(jsonStr);
			  // Every type except exitServer refreshes the stored role fields from the JSON.
			  // exitServer reuses the last stored values, so its JSON need not carry them. A
			  // missing key aborts before the upload.
			  if(type != "exitServer"){
				  roleId = obj.getString("roleId");
				  roleName = obj.getString("roleName");
				  level = obj.getInt("level");
				  sid = obj.getString("sid");
				  serverName = obj.getString("serverName");
			  }
		  
			  RoleParam roleParam = new RoleParam()
		        .setType(type)//数据类型，为必传字段类型：createRole, levelUp, enterServer, exitServer
		        .setBalanceId(0)//玩家的余额ID(若无，传0)
		        .setBalanceName("灵符")//余额名称（若无，传无）
		        .setBalanceNum(0)//玩家余额（若无，传0）
		        .setChapter("无")
		        .setPartyName("无")//所在游戏中的帮派名称，没有传无
		        .setPartyId(0)//所在游戏中的帮派ID
		        .setPartyProfessionId(0)//帮派职位（若无，传0）
		        .setPartyProfessionName("无")//帮派职位名称（若无，传无）
		        .setRoleId(roleId)//角色唯一ID
		        .setRoleName(roleName)//角色名称（若无，传无）
		        .setRoleLevel(level)//角色等级
		        .setServerId(sid)//游戏服务器唯一ID
		        .setServerName(serverName)//游戏服务器名称（中文）
		        
		        .setRoleOtherLevel(0)//角色归会等级（若无，传0）
		        .setRoleCTime(0)//角色创建时间，服务器上记录的时间，如1510317235（13位毫秒时间戳或者10位秒时间戳）
		        .setRoleLevelUpTime(0)//角色升级时间，服务器上记录的时间，如1510317235（13位毫秒时间戳或者10位秒时间戳）
		        .setVipLevel(0)//玩家VIP等级，若无传0
		        .setGender("无")//玩家的性别
		        .setProfession("无")//玩家的职业名称
		        .setProfessionId(0)//玩家的职业ID
		        .setPower(0)//玩家的战力
		        
		        ;

          	SSWLSdkApi.getInstance().uploadUserData(mainBaseActivity, roleParam);
		  
		    } catch (JSONException e1) {
		    //JSONException 异常处理
            e1.printStackTrace();
		    }
	}
	
	private void handleReq_apiLeaveGame() {
        // Leaves the game by asking the SDK to log out through the current activity.
        SSWLSdkApi.getInstance().logout(mainBaseActivity);
    }
}
