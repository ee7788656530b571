/*
 * The trial-play page inside CertificationActivity. It reads the message, the play time and the
 * force flag from that activity; verify swaps in the certification page with the same force flag,
 * and continue sets keep-alive and closes.
 */
package com.dorvolin.sdk.module.antiaddction.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.sdk.module.antiaddction.activity.CertificationActivity;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 * The trial-play page: the message and the minutes left; verify now, or continue playing.
 */
public class GameExperienceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be CertificationActivity; any other host throws
        // ClassCastException.
        final CertificationActivity activity = (CertificationActivity) getActivity();
        View view = inflater.inflate(ResourceUtil.getLayout(activity, "com_dorvolin_fragment_game_experience"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(activity, "tv_experience_msg"))).setText(activity.getExperienceMsg());
        ((TextView) view.findViewById(ResourceUtil.getId(activity, "tv_play_time"))).setText("可玩时长：" + activity.getPlayTime() + "分钟");
        view.findViewById(ResourceUtil.getId(activity, "btn_verify")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing isForce carries a forced certification over, so the close button stays
                // hidden on the next page.
                activity.showCertificationFragment(activity.isForce());
            }
        });
        view.findViewById(ResourceUtil.getId(activity, "btn_continue")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keep-alive is set before finish, just as after a successful certification.
                activity.setKeepAlive(true);
                activity.finish();
            }
        });
        return view;
    }
}
