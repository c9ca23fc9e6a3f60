/*
 * View holder for a grid cell of a provider's videos. It sizes the cover and the blurred cover to
 * a third of the screen width, then binds the like count and the image. The image style is chosen
 * by videoType, which is set through setVideoType before binding.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class CpUgcItemHolder extends BaseViewHolder<MediaInfo> {
    private ImageView cover;
    private TextView likeCount;
    /**
     * Defaults to 0, which takes the stretched-cover branch until setVideoType is called.
     */
    private int videoType;
    private ImageView coverBlur;

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public CpUgcItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_cpdetail_holder);
    }

    @Override
    protected void initView() {
        cover = (ImageView) itemView.findViewById(R.id.cover);
        likeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
        coverBlur = itemView.findViewById(R.id.iv_cover_blur);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // For a 1080 px wide screen, the width becomes 360 and the height becomes 525, since 360 ×
        // 1.46 = 525.6 is truncated. The same params object is applied to both views, so they
        // always match in size.
        params.width = FSScreen.getScreenWidth(cover.getContext()) / 3;
        params.height = (int) (params.width * 1.46);
        cover.setLayoutParams(params);
        coverBlur.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> mediaInfos) {
        if (data == null) return;
        // A null item leaves the previous contents in place.
        likeCount.setText(YLMathUtil.toRoundString(data.getLike_num()));
        // Type 1 shows the image fit-centred over a blurred copy of itself, which fills the empty
        // space. Any other type stretches the image with FIT_XY and a vertical placeholder.
        if (videoType == 1) {
            ImageLoader.load(cover, data.getImage());
            ImageLoader.loadBlur(coverBlur, data.getImage(), 10, 3);
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadWithDefault(cover, data.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);
        }
    }
}
