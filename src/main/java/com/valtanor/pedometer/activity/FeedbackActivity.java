/*
 * Collects a feedback text with up to MAX_IMG pictures and shows earlier feedback below it. Picked
 * pictures are copied to the cache and inserted before the add tile in imgs, which feeds the
 * picture grid through FeedbackImgAdapter. Submitting uploads the pictures one at a time through
 * uploadNext, collects their returned addresses, then sends the text with the addresses joined by
 * commas. A successful submit clears the form and reloads the history.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderix.modle.been.FeedBackRecorderBeen;
import com.miderix.modle.been.FeedbackBeen;
import com.miderix.modle.been.UploadImgBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.FeedBackAdapter;
import com.valtanor.pedometer.adapter.FeedbackImgAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.FeedbackImgBeen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈: a text with up to MAX_IMG pictures (each uploaded first, then sent as the feedback's
 * pictures), and the history of earlier feedback with its replies.
 */
public class FeedbackActivity extends BaseDataActivity {
    private static final int REQUEST_IMG = 1;
    /**
     * Three pictures at most; with the add tile the grid needs MAX_IMG + 1 = 4 columns, so all fit
     * in one row.
     */
    private static final int MAX_IMG = 3;
    EditText editContent;
    RecyclerView listImg;
    ListView listFeedback;
    /**
     * The pictures picked so far, with the "add.png" tile always last.
     */
    List<FeedbackImgBeen> imgs = new ArrayList<>();
    FeedbackImgAdapter imgAdapter;
    FeedBackAdapter feedBackAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        editContent = findViewById(R.id.edit_content);
        listImg = findViewById(R.id.list_img);
        listFeedback = findViewById(R.id.list_feedback);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editContent.getText().toString().trim();
                if (isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                uploadNext(content, 0, new ArrayList<String>());
            }
        });
        // The add tile goes in first, so every later insert lands before it and it stays at index
        // imgs.size() - 1.
        imgs.add(new FeedbackImgBeen(drawToFile()));
        listImg.setLayoutManager(new GridLayoutManager(this, MAX_IMG + 1));
        imgAdapter = new FeedbackImgAdapter(imgs, this, new FeedbackImgAdapter.SelectImgCallBack() {
            @Override
            public void addImg() {
                // imgs.size() counts the tile too: with three pictures the size is 4, greater than
                // 3, so the picker is not opened.
                if (imgs.size() > MAX_IMG) {
                    showToast("最多上传" + MAX_IMG + "张图片");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMG);
            }

            @Override
            public void delete(int postion) {
                // The grid position is used directly as the index into imgs.
                imgs.remove(postion);
                imgAdapter.setData(imgs);
            }

            @Override
            public void query(int postion) {
                Intent intent = new Intent(FeedbackActivity.this, QueryImgsActivity.class);
                // Passes the picture's local path, with type 1, to QueryImgsActivity.
                intent.putExtra("type", "1");
                intent.putExtra("path", imgs.get(postion).getFile().getAbsolutePath());
                startActivity(intent);
            }
        });
        listImg.setAdapter(imgAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getFeedbackList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMG || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        File file = copyToFile(data.getData(), "feedback_" + System.currentTimeMillis() + ".png");
        if (file == null) {
            showToast("图片读取失败");
            return;
        }
        // Inserting at size - 1 keeps the tile last: with one picture and the tile, the new file
        // goes to index 1 and the tile moves to 2.
        imgs.add(imgs.size() - 1, new FeedbackImgBeen(file));
        imgAdapter.setData(imgs);
    }

    private File copyToFile(Uri uri, String name) {
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uploads the picture at index (the add tile excluded), then the next one; the feedback goes
     * out once every picture has its address.
     */
    private void uploadNext(final String content, final int index, final List<String> urls) {
        // The tile's index ends the chain: with two pictures imgs has size 3, so indexes 0 and 1
        // upload and index 2 submits "url0,url1"; with no pictures, index 0 submits at once with
        // an empty string.
        if (index >= imgs.size() - 1) {
            submit(content, TextUtils.join(",", urls));
            return;
        }
        File file = imgs.get(index).getFile();
        Map<String, String> params = new HashMap<>();
        params.put("type", "feedback");
        // Each picture is sent as a multipart part named file, with the form field type=feedback.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<UploadImgBeen>() {
            @Override
            public void onSuccess(UploadImgBeen been) {
                super.onSuccess(been);
                // A failed upload stops the chain and nothing is submitted; pressing submit again
                // starts at index 0 with a new list, so earlier pictures are uploaded again.
                if (been.getCode() != 200 || been.getResult() == null) {
                    showToast(isEmpty(been.getMessage()) ? "图片上传失败" : been.getMessage());
                    return;
                }
                urls.add(been.getResult().getUrl());
                // The next upload starts only from this callback, so the addresses stay in picture
                // order.
                uploadNext(content, index + 1, urls);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("图片上传失败");
            }
        }, this, true, "上传中"), service().uploadImg(params, part));
    }

    private void submit(String content, String pictures) {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<FeedbackBeen>() {
            @Override
            public void onSuccess(FeedbackBeen been) {
                super.onSuccess(been);
                if (been.getCode() != 200) {
                    showToast(been.getMessage());
                    return;
                }
                showToast("提交成功,感谢您的反馈");
                editContent.setText("");
                // Removes every picture but keeps the tile at the end of the list.
                imgs.subList(0, imgs.size() - 1).clear();
                imgAdapter.setData(imgs);
                // Reloads the history so the new entry can appear.
                getFeedbackList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("提交失败,请稍后再试");
            }
        }, this, true, "提交中"), service().feedback(content, pictures));
    }

    private void getFeedbackList() {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<FeedBackRecorderBeen>() {
            @Override
            public void onSuccess(FeedBackRecorderBeen been) {
                super.onSuccess(been);
                if (been.getCode() != 200 || been.getResult() == null) return;
                // The adapter is created on the first successful reply and afterwards only given
                // new data; a non-200 reply or a null result leaves the list as it was.
                if (feedBackAdapter == null) {
                    feedBackAdapter = new FeedBackAdapter(FeedbackActivity.this, been.getResult());
                    listFeedback.setAdapter(feedBackAdapter);
                } else {
                    feedBackAdapter.setData(been.getResult());
                }
            }
        }, this), service().feedbackList(1, 20));
    }

    /**
     * Builds a new service object on each call, always for the same base address.
     */
    private ApiService service() {
        return BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext());
    }
}
