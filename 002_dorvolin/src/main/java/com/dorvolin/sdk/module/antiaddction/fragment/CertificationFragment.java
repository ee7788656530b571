/*
 * A page shown inside CertificationActivity. The force flag in its arguments hides the close
 * button, and submit checks both fields and then posts them as a VerifyIdcardRequest. On state 1
 * it marks the account verified in the SDK prefs, sets keep-alive, calls the activity's static
 * callback if one is set, and finishes. Any other state shows the server's error message and
 * leaves the page open.
 */
package com.dorvolin.sdk.module.antiaddction.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.net.api.request.VerifyIdcardRequest;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.task.RequestTask;
import com.dorvolin.sdk.net.task.ResponseListener;
import com.dorvolin.sdk.util.PrefsUtil;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 * Real-name certification: name, id card number and submit; a close button unless forced.
 */
public class CertificationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayout(activity, "com_dorvolin_fragment_certification"), container, false);
        final EditText nameView = view.findViewById(ResourceUtil.getId(activity, "et_real_name"));
        final EditText idCardView = view.findViewById(ResourceUtil.getId(activity, "et_id_card"));
        View closeView = view.findViewById(ResourceUtil.getId(activity, "btn_close"));
        // getArguments must not be null; a missing FORCE_EXTRA reads as false, so the close button
        // is shown.
        closeView.setVisibility(getArguments().getBoolean(CertificationActivity.FORCE_EXTRA) ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the activity without setting keep-alive, unlike a successful
                // submit.
                activity.finish();
            }
        });
        view.findViewById(ResourceUtil.getId(activity, "btn_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                submit(nameView.getText().toString().trim(), idCardView.getText().toString().trim());
            }
        });
        return view;
    }

    private void submit(String name, String idCard) {
        // The cast requires the host to be CertificationActivity; any other host throws
        // ClassCastException.
        final CertificationActivity activity = (CertificationActivity) getActivity();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            Toast.makeText(activity, "请输入真实姓名和身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        new RequestTask(activity, new VerifyIdcardRequest(activity, name, idCard), new ResponseListener() {
            @Override
            public void onResponse(String result) {
                BaseResponse response = new BaseResponse(result);
                // Only state 1 counts as success.
                if (1 == response.getState()) {
                    PrefsUtil.getPreferences(activity).edit().putBoolean(SdkConstants.PrefKeys.PREF_IS_VERIFIED, true).apply();
                    // Keep-alive is set before finish, so the flag is in place when the activity
                    // closes.
                    activity.setKeepAlive(true);
                    // The callback is static and may be null, so the check keeps a certification
                    // that has no listener working.
                    if (CertificationActivity.getCallback() != null) {
                        CertificationActivity.getCallback().onSuccess();
                    }
                    activity.finish();
                } else {
                    Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }
}
