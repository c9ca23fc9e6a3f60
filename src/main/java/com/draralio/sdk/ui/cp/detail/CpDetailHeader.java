/*
 * A single view holder for the provider's profile at the top of the detail list. It takes its
 * colors from YLUIConfig and sends clicks on the follow button and on the list-style icon to one
 * shared listener. Its onBindViewHolder is empty. Content comes through upDateCpHeader,
 * updateFollow and updateStyle, which write into views that initView finds.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.listener.OnTimeClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class CpDetailHeader extends BaseViewHolder<Object> {

    private ImageView avatar;
    private TextView cpName;
    private TextView desc;
    private TextView followNum;
    private ImageView imgStyle;
    private TextView followTv;
    private TextView videoNum;
    /**
     * Set after construction, so both click handlers check it for null each time they fire.
     */
    private OnHeaderClickListener listener;
    public CpDetailHeader(Context context, ViewGroup parent){
        super(context, parent, R.layout.yl_cpdetail_head);
    }

    public void setListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpHeadBackColor()));
        itemView.findViewById(R.id.video_head).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpContentColor()));
        avatar = itemView.findViewById(R.id.iv_header);
        cpName = itemView.findViewById(R.id.nick_name);
        cpName.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        imgStyle = itemView.findViewById(R.id.im_list_style);
        desc = itemView.findViewById(R.id.desc);
        desc.setTextColor(ContextCompat.getColor(itemView.getContext(), YLUIConfig.getInstance().getCpDescColor()));
        videoNum = itemView.findViewById(R.id.num_video);
        followNum = itemView.findViewById(R.id.num_follow);
        followTv = itemView.findViewById(R.id.tv_follow);

        // The follow button is shown only when a user is logged in and the feed config enables it.
        // This is decided once when the views are set up, so logging in later does not show it
        // here.
        if (YLUser.getInstance().isLogin() && FeedConfig.getInstance().getFollowShow()){
            followTv.setVisibility(View.VISIBLE);
        }else{
            followTv.setVisibility(View.GONE);
        }

        // Follow taps go through OnTimeClickListener with 1000 as its argument, while the style
        // icon below uses a plain click listener.
        followTv.setOnClickListener(new OnTimeClickListener(1000) {
            @Override
            public void onTimeClick(View view) {
                if (listener!=null)listener.onClick(view);
            }
        });

        imgStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)listener.onClick(view);
            }
        });
        TextView tvFollow = itemView.findViewById(R.id.tv_follow_text);
        tvFollow.setTextColor(ContextCompat.getColor(itemView.getContext(),  YLUIConfig.getInstance().getCpAuthorColor()));
        TextView videoTitle = itemView.findViewById(R.id.video_container_title);
        videoTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),  YLUIConfig.getInstance().getCpAuthorColor()));
        followNum.setTextColor(ContextCompat.getColor(itemView.getContext(),  YLUIConfig.getInstance().getCpAuthorColor()));
    }

    /**
     * Empty because the header's content is pushed in through the update methods rather than bound
     * from adapter data.
     */
    @Override
    public void onBindViewHolder(Object data, List<Object> payloads) {

    }



    /**
     * The imgStyle null check covers calls made before initView has assigned the icon. videoType 2
     * shows the UGC style icon and any other value shows the PGC one.
     */
    void updateStyle(int videoType){
        if (imgStyle == null)return;
        if (videoType == 2){
            imgStyle.setImageResource(R.drawable.yl_icon_ugc_style);
        }else{
            imgStyle.setImageResource(R.drawable.yl_icon_pgc_style);
        }
    }

    /**
     * A null provider leaves the header unchanged. When the provider's text is empty, the
     * description is set again to a fixed fallback text. Fan and video counts are formatted
     * through YLMathUtil.toRoundString.
     */
    void upDateCpHeader(Provider provider){
        if (provider != null) {
            ImageLoader.loadCpRound(avatar, provider.getAvatar());
            cpName.setText(provider.getName());
            desc.setText(provider.getAword());
            if (TextUtils.isEmpty(provider.getAword())){
                desc.setText("这个人很懒，什么都没有留下");
            }
            followNum.setText(YLMathUtil.toRoundString(provider.getFans()));
            videoNum.setText(YLMathUtil.toRoundString(provider.getVideos()));
        }
    }

    /**
     * Changes the button's label, color resource and background together, based on the provider's
     * followed flag. The fan count is refreshed too, since following or unfollowing changes it.
     */
    void updateFollow(Provider provider){
        if (provider != null) {
            if (provider.isFollowd()) {
                followTv.setText("已关注");
                followTv.setTextColor(followTv.getContext().getResources().getColor(R.color.yl_color_9));
                followTv.setBackgroundResource(R.drawable.yl_ui_bg_cp_followed);
            } else {
                followTv.setText("+ 关注");
                followTv.setTextColor(followTv.getContext().getResources().getColor(R.color.yl_FF5698F5));
                followTv.setBackgroundResource(R.drawable.yl_ui_bg_cp_follow);
            }
            followNum.setText(YLMathUtil.toRoundString(provider.getFans()));
        }
    }
}
