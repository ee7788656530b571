/*
 * A non-cancelable tip dialog that shows an HTML-formatted message with one confirm button.
 * Confirm always dismisses the dialog and finishes the host when it is a PageContainerActivity. A
 * dialog built with isForce true also logs the account out after that. show fixes the window at
 * 335 by 280 dp once the dialog is on screen.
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

public class AntiAddictionDialog2 extends BaseDialog {

    private TextView messageView;
    private Button confirmButton;
    private String message;
    /**
     * Receives isFinal from AntiAddictionManager.showTipDialog, which is true when the play time
     * has reached zero.
     */
    private boolean isForce = false;

    public AntiAddictionDialog2(Activity context, String message, boolean isForce) {
        super(context);
        this.message = message;
        this.isForce = isForce;
    }

    @Override
    protected void initView() {
        View contentView = LayoutInflater
                .from(getContext())
                .inflate(ResourceUtil.getLayout(getContext(), "com_dorvolin_dialog_anti_addication"), null);

        // Inflated with no parent and set as the window's content view.
        getWindow().setContentView(contentView);

        messageView = contentView.findViewById(ResourceUtil.getId(getContext(), "tv_remind"));
        confirmButton = contentView.findViewById(ResourceUtil.getId(getContext(), "btn_confirm"));
        messageView.setText(Html.fromHtml(message));

        // Back presses and outside taps cannot close it, so the confirm button is the only way
        // out.
        setCancelable(false);
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForce) {
                    Logger.debug("到了限制时长");
                    dismiss();
                    if (mActivity != null && mActivity instanceof PageContainerActivity) {
                        mActivity.finish();
                    }

                    // Logout runs after the dialog is dismissed and the host is finished, and only
                    // on the final tip.
                    AccountManager.getInstance().logout(mActivity);

                } else {
                    Logger.debug("没到限制时长");
                    dismiss();
                    if (mActivity != null && mActivity instanceof PageContainerActivity) {
                        mActivity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The size is set after super.show has displayed the dialog, so it applies to the window
        // already on screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.dp(mActivity, 335);
        params.height = ScreenUtil.dp(mActivity, 280);
        getWindow().setAttributes(params);
    }

}
