/*
 * Shows an anti-addiction reminder with HTML-formatted text and a single confirm button, which is
 * the only way to close it because it is not cancelable. Confirming dismisses it and finishes the
 * host if that host is a PageContainerActivity. When constructed as forced, confirming also logs
 * the user out through AccountManager.
 */
package com.dorvolin.sdk.module.antiaddction.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.sdk.core.AccountManager;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.util.Logger;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.ScreenUtil;
import com.dorvolin.sdk.widget.dialog.BaseDialog;

public class AntiAddictionDialog extends BaseDialog {
    private TextView tipView;
    private Button confirmButton;
    private boolean forced;
    private String remindText;

    /**
     * Both values are kept here because initView and bindListeners read them later.
     */
    public AntiAddictionDialog(Activity activity, String remindText, boolean forced) {
        super(activity);
        this.remindText = remindText;
        this.forced = forced;
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayout(getContext(), "com_dorvolin_dialog_anti_addication"), null);
        getWindow().setContentView(view);
        tipView = view.findViewById(ResourceUtil.getId(getContext(), "tv_remind"));
        confirmButton = view.findViewById(ResourceUtil.getId(getContext(), "btn_confirm"));
        tipView.setText(Html.fromHtml(remindText));

        setCancelable(false);
    }

    @Override
    protected void bindListeners() {
        // This uses confirmButton, so initView has to run before this method.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forced) {//强制弹出限制时长
                    Logger.debug("到了限制时长");
                    dismiss();
                    if(mActivity != null && mActivity instanceof PageContainerActivity){
                        mActivity.finish();
                    }
                    // The logout happens after the dialog is dismissed and the host is finished.
                    AccountManager.getInstance().logout(mActivity);
                } else {
                    Logger.debug("没到限制时长");
                    dismiss();
                    if(mActivity != null && mActivity instanceof PageContainerActivity){
                        mActivity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        // The size is set after super.show(), once the window exists: 335 by 280 dp, converted to
        // pixels for this activity.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.dp(mActivity, 335);
        params.height = ScreenUtil.dp(mActivity, 280);
        getWindow().setAttributes(params);
    }
}
