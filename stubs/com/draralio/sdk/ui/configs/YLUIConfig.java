// Stand-in for the content SDK's settings: what the app turns on, and the colours of the creator page.
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.R;

public class YLUIConfig {
    private static final YLUIConfig INSTANCE = new YLUIConfig();
    boolean littleLikeShow, littleShareShow, littleShowGuide, videoLikeShow, videoShareShow;
    boolean followAvailable, followChannelAvailable, feedAvatarClickable, feedPlayAuto;
    CommentConfig.CommentType littleComment, videoComment;
    int littleTitleBottom;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public YLUIConfig littleLikeShow(boolean show) {
        littleLikeShow = show;
        return this;
    }

    public YLUIConfig littleShareShow(boolean show) {
        littleShareShow = show;
        return this;
    }

    public YLUIConfig littleShowGuide(boolean show) {
        littleShowGuide = show;
        return this;
    }

    public YLUIConfig littleComment(CommentConfig.CommentType type) {
        littleComment = type;
        return this;
    }

    public YLUIConfig videoComment(CommentConfig.CommentType type) {
        videoComment = type;
        return this;
    }

    public YLUIConfig videoLikeShow(boolean show) {
        videoLikeShow = show;
        return this;
    }

    public YLUIConfig videoShareShow(boolean show) {
        videoShareShow = show;
        return this;
    }

    public YLUIConfig followAvailable(boolean available) {
        followAvailable = available;
        return this;
    }

    public YLUIConfig followChannelAvailable(boolean available) {
        followChannelAvailable = available;
        return this;
    }

    public YLUIConfig feedAvatarClickable(boolean clickable) {
        feedAvatarClickable = clickable;
        return this;
    }

    /** dp between the little-video page's bottom bar and the screen's bottom. */
    public YLUIConfig setLittleTitleBottom(int dp) {
        littleTitleBottom = dp;
        return this;
    }

    public YLUIConfig feedPlayAuto(boolean auto) {
        feedPlayAuto = auto;
        return this;
    }

    public boolean isFeedAvatarClickable() {
        return feedAvatarClickable;
    }

    public boolean isLittleLikeShow() {
        return littleLikeShow;
    }

    public CommentConfig.CommentType getLittleComment() {
        return littleComment;
    }

    public int getLittleTitleBottom() {
        return littleTitleBottom;
    }

    /** The app registers no comment or like callbacks with this stand-in, so these have nothing to drop. */
    public void unregisterCommentCallBack() {
    }

    public void unregisterLikeCallBack() {
    }

    public int getCpContentColor() {
        return R.color.yl_cp_content;
    }

    public int getCpHeadBackColor() {
        return R.color.yl_cp_head_back;
    }

    public int getCpAuthorColor() {
        return R.color.yl_cp_author;
    }

    public int getCpDescColor() {
        return R.color.yl_cp_desc;
    }
}
