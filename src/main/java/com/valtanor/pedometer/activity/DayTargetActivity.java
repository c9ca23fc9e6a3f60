/*
 * Lists fixed step targets and mirrors the clicked one in txtTarget. On save it sends the checked
 * target to the server. Only after a 200 reply is the stored user updated and the caller told with
 * RESULT_OK. initData must have found a logged-in user, otherwise saveTarget does nothing.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miderix.modle.been.EditUserInfoBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

import java.util.Arrays;

/**
 * 步数目标: picks the daily step target and saves it on the server and in the stored user.
 */
public class DayTargetActivity extends BaseDataActivity {
    /**
     * Targets as strings, matched by exact text against the user's stored target, so a stored
     * value outside this list checks no row.
     */
    private static final String[] TARGETS = {"3000", "5000", "8000", "10000", "15000", "20000"};
    ListView listTarget;
    TextView txtTarget;
    User user;

    @Override
    public int getContentViewId() {
        return R.layout.activity_day_target;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        listTarget = findViewById(R.id.list_target);
        txtTarget = findViewById(R.id.txt_target);
        listTarget.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, TARGETS));
        listTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only updates the label; the value saved is read from the list's checked
                // position, not from this text.
                txtTarget.setText(TARGETS[i] + "步");
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = listTarget.getCheckedItemPosition();
                // No row is checked yet, for example when the stored target is not one of TARGETS,
                // so nothing is sent.
                if (i == ListView.INVALID_POSITION) {
                    showToast("请选择步数目标");
                    return;
                }
                saveTarget(TARGETS[i]);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        user = getLoginUser();
        if (user == null || user.getResult() == null) {
            showLoginDialog();
            return;
        }
        String target = user.getResult().getTaget_step();
        // indexOf gives -1 for a target not in the list, such as "7000": then no row is checked
        // but the label still shows 7000步; an empty target shows --步.
        int i = Arrays.asList(TARGETS).indexOf(target);
        if (i >= 0) listTarget.setItemChecked(i, true);
        txtTarget.setText((isEmpty(target) ? "--" : target) + "步");
    }

    private void saveTarget(final String target) {
        if (user == null || user.getResult() == null) return;
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<EditUserInfoBeen>() {
            @Override
            public void onSuccess(EditUserInfoBeen been) {
                super.onSuccess(been);
                // On a non-200 reply the local user keeps the old target and the screen stays
                // open.
                if (been.getCode() != 200) {
                    showToast(been.getMessage());
                    return;
                }
                // Applied to the in-memory user and persisted with saveUser only after the server
                // accepted it.
                user.getResult().setTaget_step(target);
                saveUser(user);
                showToast("设置成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("网络异常,请稍后再试");
            }
        }, this, true, "请稍后"), BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).targetStep(target));
    }
}
