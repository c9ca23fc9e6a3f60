/*
 * Builds a share card for a step count. It fills a layout with the step total, the distance and
 * calories derived from it, the logged-in user's avatar and name, and a background picked from a
 * list of strings the server returns and Glide loads. Clicks either cycle that background or
 * capture layoutViewBitmap as a bitmap and act by mode number: 0 saves a JPEG under the camera
 * folder, while 1, 2 and 3 send it through ShareAction to WEIXIN, WEIXIN_CIRCLE and QQ. results
 * and index are shared between the fetch callback and the change button, and every share outcome
 * goes to the one umShareListener.
 */
package com.valtanor.pedometer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.util.RunUtils;
import com.valtanor.pedometer.weight.MyTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.miderix.modle.been.SharePicBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.DataUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareRunActivity extends BaseDataActivity {

  @BindView(R.id.txt_tittle)
  TextView txtTittle;
  @BindView(R.id.layout_change)
  LinearLayout layoutChange;
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.img_bg)
  ImageView imgBg;
  @BindView(R.id.img_user)
  ImageView imgUser;
  @BindView(R.id.txt_name)
  TextView txtName;
  @BindView(R.id.txt_time)
  TextView txtTime;
  @BindView(R.id.txt_today_run)
  MyTextView txtTodayRun;
  @BindView(R.id.txt_today_distance)
  MyTextView txtTodayDistance;
  @BindView(R.id.txt_today_caluli)
  MyTextView txtTodayCaluli;
  @BindView(R.id.layout_share_wxs)
  LinearLayout layoutShareWxs;
  @BindView(R.id.layout_share_wx)
  LinearLayout layoutShareWx;
  @BindView(R.id.layout_view_bitmap)
  RelativeLayout layoutViewBitmap;
  @BindView(R.id.layout_share_qq)
  LinearLayout layoutShareQq;
  @BindView(R.id.layout_share_save)
  LinearLayout layoutShareSave;


  User user;
  private IWXAPI api;
  /**
   * Read from the intent, where 0 and 1 pick one of two headings; any other value leaves the title
   * as the layout sets it.
   */
  private int type = 0;// 1达成目标
  /**
   * Step count from the intent, 0 when absent; every figure on the card is derived from it.
   */
  private int step = 0;

  @Override
  public int getContentViewId() {
    return R.layout.activity_share_run;
  }

  @Override
  public void initView() {
    super.initView();
    init();
    setStatusBgColorBlack();
    type = getIntent().getIntExtra("type", 0);
    step = getIntent().getIntExtra("step", 0);
    if (type == 0) {
      txtTittle.setText("每一步都是对自我的突破!");
    } else if (type == 1) {
      txtTittle.setText("太棒了,成功完成目标!");
    }
    txtTodayRun.setText(step + "步");
    txtTodayDistance.setText(RunUtils.getDistanceByStep(step) + "公里");
    txtTodayCaluli.setText(RunUtils.getCalorieByStep(step) + "大卡");
  }

  @Override
  public void initData() {
    super.initData();
    // Cleared before the request, so a change click made during loading finds an empty list and
    // does nothing.
    results.clear();
    index = 0;
    setImgData();

    user = getLoginUser();
    // requestOptions shows the launcher icon while loading or on error and crops the avatar to a
    // circle.
    Glide.with(context).load(user.getResult().getImgurl()).apply(requestOptions).into(imgUser);
    txtName.setText(user.getResult().getName());
    txtTime.setText(DataUtils.getSystemStringDay());
  }


  private void setImgData() {
    // A null body only shows a toast; otherwise results is replaced by the returned list, and a
    // null or empty list leaves imgBg unset and makes the change button a no-op, since it checks
    // for both.
    BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<SharePicBeen>() {
      @Override
      public void onSuccess(SharePicBeen data) {
        super.onSuccess(data);
        if (data == null) {
          showToast("图片获取失败");
        } else {
          results = data.getResult();
          if (results != null && results.size() != 0) {
            // Shows the entry at index, which initData reset to 0.
            Glide.with(ShareRunActivity.this).load(results.get(index)).into(imgBg);
          }
        }
      }
    }, this, true, "请稍后"), BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getApplicationContext()).shareRun());
  }


  @OnClick({R.id.img_back, R.id.layout_change, R.id.layout_share_wx,
      R.id.layout_share_wxs, R.id.layout_share_qq, R.id.layout_share_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.layout_change:
        // 背景图片尚未加载时无可切换
        if (results == null || results.isEmpty()) {
          break;
        }
        // Wraps around: with 3 images, index goes 0, 1, 2 and back to 0.
        index++;
        if (index == results.size()) {
          index = 0;
        }
        Glide.with(this).load(results.get(index)).into(imgBg);
        break;
      case R.id.layout_share_wx:
        getBitmapFromView(layoutViewBitmap, 1);
        break;
      case R.id.layout_share_wxs:
        getBitmapFromView(layoutViewBitmap, 2);
        break;
      case R.id.layout_share_qq:
        getBitmapFromView(layoutViewBitmap, 3);
        break;
      case R.id.layout_share_save:
        getBitmapFromView(layoutViewBitmap, 0);
        break;
    }
  }

  /**
   * Captures the view's on-screen pixels. From API 26 on, PixelCopy copies the window region under
   * the view and calls back on the main looper, so the save or share runs later and only if the
   * copy succeeds. Older versions read the drawing cache and act at once.
   */
  private void getBitmapFromView(View view, final int mode) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The bitmap takes the view's size, so the view must already be laid out; createBitmap
      // throws for a zero width or height.
      final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
          view.getHeight(), Bitmap.Config.ARGB_8888);
      int[] location = new int[2];

      // Window coordinates are what the PixelCopy source rectangle needs; for example, a 600x400
      // view at (0, 120) copies Rect(0, 120, 600, 520).
      view.getLocationInWindow(location);

      PixelCopy.request(getWindow(),
          new Rect(location[0], location[1],
              location[0] + view.getWidth(),
              location[1] + view.getHeight()), bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
              // If the copy fails, nothing is saved or shared and no message is shown.
              if (copyResult == PixelCopy.SUCCESS) {
                //截图成功带入bitmap。
                if (mode == 0) {
                  saveImg(bitmap);
                } else if (mode == 1) {
                  shearWX(bitmap);
                } else if (mode == 2) {
                  shearWXCircle(bitmap);
                } else if (mode == 3) {
                  shearQQ(bitmap);
                }
              }
            }
          }, new Handler(Looper.getMainLooper()));
    } else {
      view.setDrawingCacheEnabled(true);
      view.buildDrawingCache();
      Bitmap bitmap = view.getDrawingCache();
      if (mode == 0) {
        saveImg(bitmap);
      } else if (mode == 1) {
        shearWX(bitmap);
      } else if (mode == 2) {
        shearWXCircle(bitmap);
      } else if (mode == 3) {
        shearQQ(bitmap);
      }
    }
  }

  /**
   * Built once per activity from the external storage DCIM/Camera folder; saveImg appends the file
   * name.
   */
  String cameraPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

  private void saveImg(Bitmap bitmap) {
    // A millisecond timestamp name keeps repeated saves from overwriting each other.
    File file = new File(cameraPath + File.separator + System.currentTimeMillis() + ".jpg");
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(file));
      // 100 is the highest JPEG quality setting.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      bos.flush();
      bos.close();
      showToast("保存成功");
      //发送广播告诉相册有图片进行更新
      sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    } catch (FileNotFoundException e) {
      // Both failure paths log the message and show the same failure toast.
      e.printStackTrace();
      log(e.getLocalizedMessage());
      showToast("保存失败");
    } catch (IOException e) {
      e.printStackTrace();
      log(e.getLocalizedMessage());
      showToast("保存失败");
    } finally {
      // A failed write or flush skips the close above, so the stream is closed here too.
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
        }
      }
    }
  }


  /**
   * 分享到微信好友
   */
  private void shearWX(Bitmap bit) {
    // The same bitmap is used as both image and thumbnail with QUALITY compression, and the
    // outcome goes to umShareListener.
    UMImage image = new UMImage(ShareRunActivity.this, bit);
    //缩略图
    UMImage thumb = new UMImage(this, bit);
    image.setThumb(thumb);
    image.compressStyle = UMImage.CompressStyle.QUALITY;
    new ShareAction(ShareRunActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image)
        .setCallback(umShareListener).share();
  }


  /**
   * 分享到QQ
   */
  private void shearQQ(Bitmap bit) {
    // Same steps as shearWX; only the platform differs.
    UMImage image = new UMImage(ShareRunActivity.this, bit);
    //缩略图
    UMImage thumb = new UMImage(this, bit);
    image.setThumb(thumb);
    image.compressStyle = UMImage.CompressStyle.QUALITY;
    new ShareAction(ShareRunActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(image)
        .setCallback(umShareListener).share();
  }

  /**
   * 分享到微信朋友圈
   */
  private void shearWXCircle(Bitmap bit) {

    // Same steps as shearWX, with the WEIXIN_CIRCLE platform.
    UMImage image = new UMImage(ShareRunActivity.this, bit);
    //缩略图
    UMImage thumb = new UMImage(this, bit);
    image.setThumb(thumb);
    image.compressStyle = UMImage.CompressStyle.QUALITY;
    new ShareAction(ShareRunActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image)
        .setCallback(umShareListener).share();

  }

  /**
   * Filled by setImgData; index points at the shown background and stays below results' size
   * because of the wrap in onViewClicked.
   */
  List<String> results = new ArrayList<>();
  int index = 0;

  RequestOptions requestOptions = new RequestOptions()
      .placeholder(R.mipmap.ic_launcher)
      .error(R.mipmap.ic_launcher)
      .circleCrop();


  /**
   * One listener reports start, success, failure and cancel for all three share targets; onStart
   * only logs.
   */
  UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
      log("3333");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
      showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      showToast("取消分享");
    }
  };
}
