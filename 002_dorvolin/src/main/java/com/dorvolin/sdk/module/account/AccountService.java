/*
 * Runs the SDK's account-side server calls through one shared instance: login, order submission,
 * download start, status and record queries, config loading, and payment, which is handed straight
 * to PayManager. Each network method builds a request, wraps it in a RequestTask with a listener,
 * and parses the raw result string into the matching response type. A state of 1 goes to onSuccess
 * and anything else goes to onFailure with the response's error code and message. Login also saves
 * local data, reports a login event and starts anti-addiction polling on success, and
 * startDownload chains a pay report.
 */
package com.dorvolin.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.module.pay.PayManager;
import com.dorvolin.sdk.module.report.PayReporter;
import com.dorvolin.sdk.module.report.ReportManager;
import com.dorvolin.sdk.module.report.event.LoginEvent;
import com.dorvolin.sdk.module.report.event.PayEvent;
import com.dorvolin.sdk.net.api.request.BaseRequest;
import com.dorvolin.sdk.net.api.request.ConfigRequest;
import com.dorvolin.sdk.net.api.request.LoginRequest;
import com.dorvolin.sdk.net.api.request.QueryRecordRequest;
import com.dorvolin.sdk.net.api.request.QueryStatusRequest;
import com.dorvolin.sdk.net.api.request.StartDownloadRequest;
import com.dorvolin.sdk.net.api.request.SubmitOrderRequest;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.ConfigResponse;
import com.dorvolin.sdk.net.api.response.LoginResponse;
import com.dorvolin.sdk.net.api.response.QueryRecordResponse;
import com.dorvolin.sdk.net.api.response.QueryStatusResponse;
import com.dorvolin.sdk.net.api.response.ReportResponse;
import com.dorvolin.sdk.net.api.response.StartDownloadResponse;
import com.dorvolin.sdk.net.api.response.SubmitOrderResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;
import com.dorvolin.sdk.util.LoginRecordUtil;
import com.dorvolin.sdk.util.PrefsUtil;

import java.util.Map;
import java.util.TreeMap;

public class AccountService
{
	private volatile static AccountService instance = null;

	public static AccountService getInstance()
	{
		// The unlocked check skips synchronization once the instance exists; the second check
		// inside the lock stops two threads that both saw null from creating two instances, and
		// volatile makes the built object visible to them.
		if (instance == null) {
			synchronized (AccountService.class) {
				if (instance == null) {
					instance = new AccountService();
				}
			}
		}
		return instance;
	}

	private AccountService()
	{
	}

	/**
	 * On success the listener saves local data before calling back, so onSuccess runs after token,
	 * user id and login time are stored; callback has no null check here and must be non-null.
	 */
	public void login(final Context context, TreeMap<String, String> params, final QueryCallback callback)
	{
		LoginRequest request = new LoginRequest(context, params);
		RequestTask task = new RequestTask(context, request, new ResponseListener()
		{
			@Override
			public void onResponse(String result)
			{
				final LoginResponse response = new LoginResponse(result);

				if (1 == response.getState()) {

					String username = response.getUserName();

					// The token comes from the static BaseRequest.TOKEN, not from the response,
					// and is stored only when both it and the username are non-empty; user id and
					// login time below are likewise skipped when empty.
					if (!TextUtils.isEmpty(BaseRequest.TOKEN) && !TextUtils.isEmpty(username)) {
						PrefsUtil.saveToken(context, username, BaseRequest.TOKEN);
					}

					if (!TextUtils.isEmpty(response.getUserId())) {
						PrefsUtil.saveUserId(context, response.getUserId());
					}

					String logintime = response.getLoginTime();
					if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(logintime)) {
						LoginRecordUtil.saveLoginTime(context, username, logintime);
					}
					
					/*
					 * 登录成功
					 */
					if (1 == response.getReportFlag()) {
						// Sent only when the server's report flag is 1, with a fixed channel label
						// and success set to true.
						ReportManager.getInstance().reportLogin(new LoginEvent("应用宝", true, response.getUserId(), username));
					}
					
					// The cast requires context to be an Activity whenever login succeeds, or
					// ClassCastException is thrown before the callback runs; the response's age is
					// passed as startReport's report type.
					AntiAddictionManager.getInstance().startReport((Activity)context, response.getAge());					

					callback.onSuccess(response);
				} else {
					callback.onFailure(response.getErrorCode(), response.getErrorMessage());
				}
			}
		});
		task.execute();
	}

	public void submitOrder(final Context context, Map<String, String> mapParam, final String order_id, final String order_url, final String order_state, final String orderCode, String goods_sku_code,
			String goods_amount, String rmb_amount, String pay_time, String pay_time2, String client_code, final QueryCallback callback)
	{
		
		// 非数字时抛出 NumberFormatException
		if(!TextUtils.isEmpty(order_id)){
			// A dot selects float parsing, so "12.5" passes while "abc", or "3000000000" beyond
			// int range, throws before any request is made; the parsed value is not kept.
			if(order_id.indexOf(".") != -1){
				Float.valueOf(order_id);
			}
			else{
				Integer.valueOf(order_id);
			}
		}
		
		
		SubmitOrderRequest request = new SubmitOrderRequest(context, mapParam, order_id, order_url, order_state, orderCode, goods_sku_code, goods_amount, rmb_amount, pay_time, pay_time2, client_code);
		RequestTask task = new RequestTask(context, request, new ResponseListener()
		{
			@Override
			public void onResponse(String result)
			{
				SubmitOrderResponse response = new SubmitOrderResponse(result);

				if (1 == response.getState()) {

					callback.onSuccess(response);

				} else {
					callback.onFailure(response.getErrorCode(), response.getErrorMessage());
				}
			}
		});
		task.execute();
	}

	public void startDownload(final Context context, final String data, final QueryCallback callback)
	{
		StartDownloadRequest request = new StartDownloadRequest(context, data);
		RequestTask task = new RequestTask(context, request, new ResponseListener()
		{
			@Override
			public void onResponse(String result)
			{
				final StartDownloadResponse response = new StartDownloadResponse(result);

				if (1 == response.getState()) {

					// The original data and the server amount go to PayReporter; the caller's
					// callback below does not depend on the report's outcome.
					PayReporter.getInstance().submit(context, data, response.getAmount(), new QueryCallback()
					{

						@Override
						public void onFailure(int code, String msg)
						{
							// A failed report still emits a pay event marked successful; only the
							// success path also stores the report data.
							PayEvent event = ReportManager.getInstance().createPayEvent();
							// The amount is multiplied by 100 and truncated to int, e.g. 6.0
							// becomes 600.
							event.setAmount((int) (response.getAmount() * 100.0F)).setSuccess(true);
							ReportManager.getInstance().reportPay(event);
						}

						@Override
						public void onSuccess(BaseResponse reportResult)
						{
							// The cast expects a ReportResponse on success and throws
							// ClassCastException otherwise.
							ReportResponse reportResponse = (ReportResponse) reportResult;
							PrefsUtil.saveReportData(context, reportResponse.getReportData());

							PayEvent event = ReportManager.getInstance().createPayEvent();
							event.setAmount((int) (response.getAmount() * 100.0F)).setSuccess(true);
							ReportManager.getInstance().reportPay(event);
						}
					});

					// callback is optional here and in queryStatus, loadConfig and queryRecord;
					// the pay report above still runs when it is null.
					if (callback != null) {
						callback.onSuccess(response);
					}
				} else {
					if (callback != null) {
						callback.onFailure(response.getErrorCode(), response.getErrorMessage());
					}
				}

			}
		});
		task.setShowLoading(false).execute();
	}

	public void queryStatus(final Context context, final QueryCallback callback)
	{
		QueryStatusRequest request = new QueryStatusRequest(context);
		RequestTask task = new RequestTask(context, request, new ResponseListener()
		{
			@Override
			public void onResponse(String result)
			{
				final QueryStatusResponse response = new QueryStatusResponse(result);

				if (1 == response.getState()) {
					if (callback != null) {
						callback.onSuccess(response);
					}
				} else {
					if (callback != null) {
						callback.onFailure(response.getErrorCode(), response.getErrorMessage());
					}
				}
			}
		});
		task.setShowLoading(false).execute();
	}

	public void loadConfig(final Context context, String userId, String username, final QueryCallback callback)
	{
		ConfigRequest request = new ConfigRequest(context, userId, username);
		RequestTask task = new RequestTask(context, request, new ResponseListener()
		{
			@Override
			public void onResponse(String result)
			{
				ConfigResponse response = new ConfigResponse(result);

				if (1 == response.getState()) {
					if (callback != null) {
						callback.onSuccess(response);
					}
				} else {
					if (callback != null) {
						callback.onFailure(response.getErrorCode(), response.getErrorMessage());
					}
				}
			}
		});
		task.execute();
	}

	public void pay(Context context, String pay_code, QueryCallback callback){
		PayManager.getInstance().pay(context, pay_code, callback);
	}
	
	public void queryRecord(final Context context, final QueryCallback callback)
	{
		QueryRecordRequest request = new QueryRecordRequest(context);
		RequestTask task = new RequestTask(context, request, new ResponseListener()
		{
			@Override
			public void onResponse(String result)
			{
				final QueryRecordResponse response = new QueryRecordResponse(result);

				if (1 == response.getState()) {
					if (callback != null) {
						callback.onSuccess(response);
					}
				} else {
					if (callback != null) {
						callback.onFailure(response.getErrorCode(), response.getErrorMessage());
					}
				}
			}
		});
		task.execute();
	}
}
