/*
 * Edits the logged-in user's avatar and nickname. A picked picture is copied into the cache
 * directory and uploaded as a multipart form. The returned address is then written through
 * updateUserInfo with the key imgurl, and a new name goes through updateUserInfo with the key
 * name. Each success replaces the user field with the returned User and posts a UserInfoEvent so
 * listeners can refresh.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miderix.modle.been.UploadImgBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑资料: the avatar (a picked picture, uploaded, then saved as imgurl) and the nickname, both
 * through updateUserInfo. The profile hears of the change by a UserInfoEvent.
 */
public class EditUserInfoActivity extends BaseDataActivity {
    /**
     * Request code checked in onActivityResult to pick out the image picker's result.
     */
    private static final int REQUEST_IMG = 1;
    ImageView imgUser;
    EditText editName;
    User user;
    /**
     * Shared by the first load and the reload after upload, so both show the avatar cropped round,
     * with the launcher icon while loading or on error.
     */
    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).circleCrop();

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        imgUser = findViewById(R.id.img_user);
        editName = findViewById(R.id.edit_name);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.layout_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system picker for any image type; the choice arrives in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMG);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveName();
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
        Glide.with(this).load(user.getResult().getImgurl()).apply(options).into(imgUser);
        editName.setText(user.getResult().getName());
    }

    private void saveName() {
        if (user == null || user.getResult() == null) return;
        String name = editName.getText().toString().trim();
        if (isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        // Compared with the name from the stored user; an unchanged name closes the screen without
        // a request.
        if (name.equals(user.getResult().getName())) {
            finish();
            return;
        }
        // The change is made on the User returned by getLoginUser, and the field user is replaced
        // only by the User the success callback gives.
        User edited = getLoginUser();
        edited.getResult().setName(name);
        updateUserInfo(edited, "name", new UpdataCallBack() {
            @Override
            public void success(User u) {
                user = u;
                showToast("修改成功");
                EventBus.getDefault().post(new UserInfoEvent(u, false, false, false, false));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and an empty result.
        if (requestCode != REQUEST_IMG || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // A timestamped name gives each pick its own cache file.
        File file = copyToFile(data.getData(), "avatar_" + System.currentTimeMillis() + ".png");
        if (file == null) {
            showToast("图片读取失败");
            return;
        }
        uploadImg(file);
    }

    private File copyToFile(Uri uri, String name) {
        File file = new File(getCacheDir(), name);
        // Copies in 8192-byte blocks until read returns -1 at end of stream; both streams are
        // closed even on error, and any exception, including one from a null input stream, yields
        // null.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private void uploadImg(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "avatar");
        // The part is named file and sent with the image wildcard type, next to the form field
        // type=avatar.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<UploadImgBeen>() {
            @Override
            public void onSuccess(UploadImgBeen been) {
                super.onSuccess(been);
                // A non-200 code or a missing result shows the server message, or a default when
                // it is empty, and leaves the avatar unchanged.
                if (been.getCode() != 200 || been.getResult() == null) {
                    showToast(isEmpty(been.getMessage()) ? "头像上传失败" : been.getMessage());
                    return;
                }
                User edited = getLoginUser();
                // The upload has already happened here, so without a logged-in user the returned
                // address is not saved.
                if (edited == null || edited.getResult() == null) return;
                edited.getResult().setImgurl(been.getResult().getUrl());
                updateUserInfo(edited, "imgurl", new UpdataCallBack() {
                    @Override
                    public void success(User u) {
                        user = u;
                        // Reloads imgUser from the saved User's address rather than the local
                        // file; unlike the name path, the screen stays open.
                        Glide.with(EditUserInfoActivity.this).load(u.getResult().getImgurl()).apply(options).into(imgUser);
                        showToast("头像修改成功");
                        EventBus.getDefault().post(new UserInfoEvent(u, false, false, false, false));
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("头像上传失败");
            }
        }, this, true, "上传中"), BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).uploadImg(params, part));
    }
}
