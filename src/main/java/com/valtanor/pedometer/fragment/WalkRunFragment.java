/*
 * Shows today's step count with the distance and calories that RunUtils derives from it, and
 * offers two buttons: one opens RunNoTargetActivity, the other opens SetTargetActivity. The
 * fragment passes itself to setStepData as the StepCallBack. It redraws from getRunNum() when data
 * is first loaded and each time it becomes visible again.
 */
package com.valtanor.pedometer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.RunNoTargetActivity;
import com.valtanor.pedometer.activity.SetTargetActivity;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.util.RunUtils;

/**
 * 跑步首页: 显示今日步数, 进入自由跑和目标跑
 */
public class WalkRunFragment extends BaseDataFragment implements BaseDataFragment.StepCallBack {
    private TextView txtTodayStep;
    private TextView txtTodayDistance;
    private TextView txtTodayCalorie;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_walk_run;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        txtTodayStep = mContentView.findViewById(R.id.txt_today_step);
        txtTodayDistance = mContentView.findViewById(R.id.txt_today_distance);
        txtTodayCalorie = mContentView.findViewById(R.id.txt_today_calorie);
        // Passes this fragment as the StepCallBack whose getStep method receives step counts.
        setStepData(this);
        mContentView.findViewById(R.id.btn_free_run).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RunNoTargetActivity.class));
            }
        });
        mContentView.findViewById(R.id.btn_target_run).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetTargetActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getStep(getRunNum());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again redraws with the current count, since the count may have changed
        // while the fragment was hidden.
        if (!hidden) getStep(getRunNum());
    }

    @Override
    public void getStep(long step) {
        // getStep can be called before initView has found the views; until then it does nothing.
        if (txtTodayStep == null) return;
        txtTodayStep.setText(step + "");
        // Example: 5000 steps gives "3.00公里" (5000 × 0.6 m = 3 km) and 186千卡 (60 × 3 × 1.036 =
        // 186.48, truncated).
        txtTodayDistance.setText(RunUtils.getDistanceByStep(step) + "公里");
        txtTodayCalorie.setText(RunUtils.getCalorieByStep(step) + "千卡");
    }
}
