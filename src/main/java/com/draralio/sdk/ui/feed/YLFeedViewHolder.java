/*
 * Binds one MediaInfo into a feed video row from yl_feed_item. initView finds the views once and
 * registers the avatar and name as click views, which is how their ids reach
 * YLFeedPresenter.onViewClick. onBindViewHolder fills the text and images on each bind.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.View;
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
 * Video row of the feed: title, cover with the play icon (the inline player goes into
 * contentContainer), author, likes and comments. Taps on the avatar or name reach the click
 * listener with that view.
 */
public class YLFeedViewHolder extends BaseViewHolder<MediaInfo> {
    /**
     * Public so YLFeedPresenter.updatePosition can show it again when this row stops being the
     * playing one.
     */
    public View playIcon;
    public ViewGroup contentContainer;
    private TextView title;
    private ImageView cover;
    private ImageView avatar;
    private TextView author;
    private TextView count;

    public YLFeedViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_feed_item);
    }

    @Override
    protected void initView() {
        title = itemView.findViewById(R.id.yl_feed_title);
        contentContainer = itemView.findViewById(R.id.yl_feed_video);
        cover = itemView.findViewById(R.id.cover);
        playIcon = itemView.findViewById(R.id.yl_feed_play);
        avatar = itemView.findViewById(R.id.yl_feed_avatar);
        author = itemView.findViewById(R.id.yl_feed_author);
        count = itemView.findViewById(R.id.yl_feed_count);
        // Only these two views are registered; taps elsewhere on the row do not come through this
        // list.
        clickViews.add(avatar);
        clickViews.add(author);
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> list) {
        if (data == null) return;
        title.setText(data.getTitle());
        ImageLoader.loadWithDefault(cover, data.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);
        // The avatar and name are set only when the item has a provider.
        if (data.getProvider() != null) {
            ImageLoader.loadCpRound(avatar, data.getProvider().getAvatar());
            author.setText(data.getProvider().getName());
        }
        // Likes and comments share one TextView, so the rebind after YLFeedPresenter.onCommentAdd
        // refreshes both.
        count.setText("♥ " + YLMathUtil.toRoundString(data.getLike_num()) + "   评论 " + YLMathUtil.toRoundString(data.getComment_num()));
    }
}
