/*
 * Reads a target duration in seconds from the text box and, when it is a positive whole number,
 * opens RunTimeActivity with it under the "time" extra and closes the host activity. Empty,
 * non-numeric, out-of-int-range, zero or negative input only shows a toast.
 */
package com.valtanor.pedometer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.RunTimeActivity;
import com.valtanor.pedometer.base.BaseDataFragment;

/**
 * 时长目标: 输入目标时长(秒)后开始跑步
 */
public class TimeTargetFragment extends BaseDataFragment {
    private EditText editTime;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_time_target;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        editTime = mContentView.findViewById(R.id.edit_time);
        mContentView.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int second = 0;
                try {
                    // Integer.parseInt throws NumberFormatException for text such as "", "12.5",
                    // "abc" or a number above Integer.MAX_VALUE, so each of these becomes 0 and is
                    // rejected below.
                    second = Integer.parseInt(editTime.getText().toString().trim());
                } catch (NumberFormatException e) {
                    second = 0;
                }
                if (second <= 0) {
                    showToast("请输入目标时长");
                    return;
                }
                Intent intent = new Intent(getActivity(), RunTimeActivity.class);
                intent.putExtra("time", second);
                startActivity(intent);
                // Finishing the host activity takes it off the back stack, so going back from the
                // run screen does not return to this form.
                getActivity().finish();
            }
        });
    }
}
