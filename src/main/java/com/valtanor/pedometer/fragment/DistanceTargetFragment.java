/*
 * Checks the entered target distance and starts the distance run screen with it. The number is
 * parsed only to validate the input: the trimmed text itself is what travels as the "distance"
 * extra. The host activity is then finished, so pressing back does not return to this entry
 * screen.
 */
package com.valtanor.pedometer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.RunDistanceActivity;
import com.valtanor.pedometer.base.BaseDataFragment;

/**
 * 距离目标: 输入目标距离(米)后开始跑步
 */
public class DistanceTargetFragment extends BaseDataFragment {
    private EditText editDistance;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_distance_target;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        editDistance = mContentView.findViewById(R.id.edit_distance);
        mContentView.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String distance = editDistance.getText().toString().trim();
                // Empty or unparsable input leaves metre at 0. For example, "abc" throws, is
                // caught, and falls through to the toast.
                double metre = 0;
                try {
                    if (!TextUtils.isEmpty(distance)) metre = Double.parseDouble(distance);
                } catch (NumberFormatException e) {
                    metre = 0;
                }
                // Anything under one metre is refused. For example, "0.5" shows the toast, while
                // "1500" passes and "1500" is sent on as text.
                if (metre < 1) {
                    showToast("请输入目标距离");
                    return;
                }
                Intent intent = new Intent(getActivity(), RunDistanceActivity.class);
                intent.putExtra("distance", distance);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }
}
