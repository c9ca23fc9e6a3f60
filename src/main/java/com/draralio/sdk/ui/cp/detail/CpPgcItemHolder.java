/*
 * Binds one MediaInfo into a creator page list row from yl_cpdetail_pgc_holder. initView looks up
 * the cover, title and like-count views once, and onBindViewHolder fills them each time the row is
 * bound.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * Full-width row of the creator page's list style: cover, title and like count.
 */
public class CpPgcItemHolder extends BaseViewHolder<MediaInfo> {
    private ImageView cover;
    private TextView title;
    private TextView likeCount;

    public CpPgcItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_cpdetail_pgc_holder);
    }

    @Override
    protected void initView() {
        cover = itemView.findViewById(R.id.cover);
        title = itemView.findViewById(R.id.video_title);
        likeCount = itemView.findViewById(R.id.tv_like_count);
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> mediaInfos) {
        // A null item is skipped, and no view is touched.
        if (data == null) return;
        title.setText(data.getTitle());
        // The like count is shown through YLMathUtil.toRoundString, not as the raw number.
        likeCount.setText(YLMathUtil.toRoundString(data.getLike_num()));
        // The vertical video placeholder drawable is passed as the cover's default image.
        ImageLoader.loadWithDefault(cover, data.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);
    }
}
