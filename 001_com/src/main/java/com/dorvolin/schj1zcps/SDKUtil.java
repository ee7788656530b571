/*
 * Connects MainActivity to SSWLSdkApi through static methods that all work on the shared static
 * appActivity, so appActivity must be assigned before onCreate or any other call. onCreate
 * registers one callback object. Its init success sets appActivity.init and starts login. Its
 * login success builds the game URL and hands the content view to nativeAndroid. A user-made
 * logout shows the login background and logs in again. Back-key events and exitGame lead to the
 * SDK exit call or to a confirm dialog that stops the native game, finishes the activity and kills
 * the process.
 */
package com.dorvolin.schj1zcps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;
import com.dorvolin.template.SSWLSdkApi;
import com.dorvolin.template.bean.LoginResult;
import com.dorvolin.template.callback.ISSWLCallback;

import org.json.JSONObject;

public class SDKUtil {
    /**
     * Every method and callback dereferences this without a null check, so a call before it is set
     * throws NullPointerException.
     */
    static MainActivity appActivity;
    /**
     * These four strings go into the game URL unchanged; with the current values the query carries
     * platformId=4, qudao=506, channel=506 and debug=0.
     */
    static String platformId = "4";
    static String qudao = "506";
    static String channel = "506";
    static String debug = "0";

    public static void onCreate(Bundle savedInstanceState) {
        SSWLSdkApi.getInstance().init(appActivity,new ISSWLCallback() {
            @Override
            public void onInitSuccess() {
                // 初始化成功
                if(!appActivity.init){
                    Log.i("sswl", "回调给cp初始化成功");
                    appActivity.init = true;
                    loginSdk();
                }
            }

            @Override
            public void onInitFail(String s) {
                // 初始化失败
                Log.i("sswl", "回调给cp初始化失败");
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // 登录成功，所需的参数从该回调获取
                appActivity.userid = loginResult.getUserId();

                // This runs before the URL below reads screenTopMargin into safeTop.
                appActivity.getCutoutInfo();
                // Example: user id u1, top margin 30 and login code c give
                // base?userid=u1&safeTop=30&platformId=4&qudao=506&channel=506&Token=c&debug=0&ingameVersion=…,
                // with values concatenated as they stand; if initialize returns false a toast
                // shows and the current content view stays.
                if (!appActivity.nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl() + "?userid=" + appActivity.userid
                        +"&safeTop="+appActivity.screenTopMargin+"&platformId="+platformId+"&qudao="+qudao+"&channel="+channel
                        +"&Token="+loginResult.getCode()+"&debug="+debug
                        +"&ingameVersion="+ APPVersion.ins.getIngameVersion() )) {
                    Toast.makeText(appActivity, "Initialize native failed.", Toast.LENGTH_LONG).show();
                    return;
                }

                // External interfaces and message handlers are set up before the native root
                // layout becomes the content view.
                appActivity.setExternalInterfaces();
                MessageManager.ins.initMsgs(appActivity);
                appActivity.setContentView(appActivity.nativeAndroid.getRootFrameLayout());
            }

            @Override
            public void onLoginFail(String s) {
                // 登录失败
            }

            @Override
            public void onLogout(boolean isAuto) {
                // 退出账户
                if (!isAuto){
                    // Only a logout with isAuto false relogs; with isAuto true this callback does
                    // nothing.
                    appActivity.showLoginBg();
                    loginSdk();
                }

            }

            @Override
            public void onPaySuccess() {
                // 支付成功
            }

            @Override
            public void onPayFail(String s) {
                // 支付失败
            }

            @Override
            public void onChannelExit() {
                // 渠道拥有自定义退出界面，游戏无需做任何操作
                Log.i("sswl","回调给cp渠道有自己的退出界面，游戏无需做任何操作,包括不要关闭游戏");


            }

            @Override
            public void onGameExit() {
                // 渠道没有退出界面，游戏需要展示自己的退出界面
                Log.i("sswl","回调给cp渠道无自己退出界面，游戏需要提供退出界面");
                new AlertDialog.Builder(appActivity)
                        // 显示的提示内容
                        .setMessage("确认退出游戏吗？")
                        .setNegativeButton("                 取消                 ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                // The native exit runs only once a login has set userid; in either
                                // case the home screen is brought up, the activity finishes and
                                // the process is killed.
                                if (appActivity.nativeAndroid != null && appActivity.userid!=null) {
                                    // 关闭可视界面
                                    appActivity.nativeAndroid.exitGame();
                                }
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                appActivity.startActivity(intent);
                                appActivity.finish();
                                //结束进程，关闭java层
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }).show();
            }
        });


    }

    /**
     * A call before init success is dropped, not queued; the init callback and onLogout are the
     * paths shown that call it.
     */
    public static void loginSdk() {
        if(appActivity.init){
            SSWLSdkApi.getInstance().login(appActivity);
        }
    }

    /**
     * Every key returns false, back included, after back is handed to SSWLSdkApi.exit.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键交给SSWLSdk统一的退出接口
            SSWLSdkApi.getInstance().exit(appActivity);
        }
        return false;
    }

    public static void dispatchKeyEvent(KeyEvent event){
        // 返回键交给SSWLSdk统一的退出接口
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            SSWLSdkApi.getInstance().exit(appActivity);
        }
    }

    public static void exitGame() {
        // Cancel has a null listener and only closes the dialog; confirm finishes the activity
        // only when nativeAndroid exists, then calls the SDK exit and kills the process
        // regardless.
        new AlertDialog.Builder(appActivity)
                // 显示的提示内容
                .setMessage("确定退出游戏吗")
                .setNegativeButton("                 取消                 ", null)
                .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        if (appActivity.nativeAndroid != null) {
                            appActivity.nativeAndroid.exitGame();
                            appActivity.finish();
                        }
                        // 退出SDKApi,关闭游戏
                        SSWLSdkApi.getInstance().exit(appActivity);
                        //结束进程，关闭java层
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).show();
    }

    public static void onBackPressed() {

    }

    public static void restartGame(final JSONObject jsonParams) {

    }
}
