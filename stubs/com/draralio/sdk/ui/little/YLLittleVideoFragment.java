// Stand-in for the content SDK's little-video page: one video at a time from the content server, with its author; a swipe up, "下一个" or the video's end moves on, a tap pauses.
package com.draralio.sdk.ui.little;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentEvent;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.cp.detail.CpDetailActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.engine.YLAdEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YLLittleVideoFragment extends Fragment {
    private static final int PAGE_SIZE = 20;
    private static final List<MediaInfo> preloaded = new ArrayList<>();
    private static boolean preloading;

    private LittlePageConfig config;
    private final List<MediaInfo> list = new ArrayList<>();
    private int index, page;
    private boolean hasMore = true, loading, nextOnLoad, hiddenByHost;
    private YLMultiPlayerEngine engine;
    private ViewGroup player;
    private ImageView avatar;
    private TextView author, title, like, comment;
    private LoadingView loadingView;

    public static YLLittleVideoFragment newInstance() {
        return newInstance(new LittlePageConfig());
    }

    public static YLLittleVideoFragment newInstance(LittlePageConfig config) {
        YLLittleVideoFragment fragment = new YLLittleVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Fetches the first page ahead, so the page opens on a video. */
    public static void preloadVideo() {
        if (preloading || !preloaded.isEmpty()) return;
        preloading = true;
        Map<String, String> param = new HashMap<>();
        param.put("pg", "1");
        param.put("sz", PAGE_SIZE + "");
        YLModel.request(Urls.getCommonUrl(Path.VIDEO_LITTLE), param, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList response) {
                preloading = false;
                if (response != null && response.getData() != null) preloaded.addAll(response.getData());
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
                preloading = false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getArguments() == null ? null : (LittlePageConfig) getArguments().getSerializable("config");
        if (config == null) config = new LittlePageConfig();
        list.addAll(config.mediaList);
        page = config.nowPage;
        if (config.littleType == YLLittleType.LITTLE && list.isEmpty() && !preloaded.isEmpty()) {
            list.addAll(preloaded);
            page = 2;
        }
        hasMore = config.littleType != YLLittleType.FEED;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVideo_id() != null && list.get(i).getVideo_id().equals(config.nowVideoId)) index = i;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yl_fragment_little, container, false);
        player = root.findViewById(R.id.yl_little_player);
        avatar = root.findViewById(R.id.yl_little_avatar);
        author = root.findViewById(R.id.yl_little_author);
        title = root.findViewById(R.id.yl_little_title);
        like = root.findViewById(R.id.yl_little_like);
        comment = root.findViewById(R.id.yl_little_comment);
        loadingView = root.findViewById(R.id.yl_little_loading);
        View bottom = root.findViewById(R.id.yl_little_bottom);
        ((ViewGroup.MarginLayoutParams) bottom.getLayoutParams()).bottomMargin = FSScreen.dip2px(root.getContext(), YLUIConfig.getInstance().getLittleTitleBottom());
        like.setVisibility(YLUIConfig.getInstance().isLittleLikeShow() ? View.VISIBLE : View.GONE);
        comment.setVisibility(YLUIConfig.getInstance().getLittleComment() != null ? View.VISIBLE : View.GONE);
        if (config.adEnable) new YLAdEngine("little").showAd((ViewGroup) root.findViewById(R.id.yl_little_ad));
        engine = YLMultiPlayerEngine.getEngineByContainer(player, 2, YLMultiPlayerEngine.PAGE_LITTLE).videoLoop(false)
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                });
        final GestureDetector gestures = new GestureDetector(root.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (engine.isPlaying()) engine.checkPause(engine.getCurrent());
                else engine.checkResume(engine.getCurrent());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vy) < Math.abs(vx)) return false;
                if (vy < 0) next();
                else previous();
                return true;
            }
        });
        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });
        root.findViewById(R.id.yl_little_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        View.OnClickListener openAuthor = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaInfo info = current();
                if (YLUIConfig.getInstance().isFeedAvatarClickable() && info != null && info.getProvider() != null && getActivity() != null) {
                    CpDetailActivity.start(getActivity(), info.getProvider(), info.getVideo_type());
                }
            }
        };
        avatar.setOnClickListener(openAuthor);
        author.setOnClickListener(openAuthor);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });
        return root;
    }

    private MediaInfo current() {
        return index < list.size() ? list.get(index) : null;
    }

    private boolean visible() {
        return isResumed() && !isHidden() && !hiddenByHost;
    }

    private void playCurrent() {
        MediaInfo info = current();
        loadingView.show(info == null ? (loading ? LoadingView.Type.LOADING : LoadingView.Type.NO_DATA) : LoadingView.Type.HIDE);
        if (info == null) {
            loadMore();
            return;
        }
        author.setText(info.getProvider() == null ? "" : "@" + info.getProvider().getName());
        ImageLoader.loadCpRound(avatar, info.getProvider() == null ? null : info.getProvider().getAvatar());
        title.setText(info.getTitle());
        like.setText("♥ " + YLMathUtil.toRoundString(info.getLike_num()));
        comment.setText("评论 " + YLMathUtil.toRoundString(info.getComment_num()));
        if (visible()) engine.play(info, player, R.id.yl_little_player);
        if (index >= list.size() - 3) loadMore();
    }

    void next() {
        if (index + 1 < list.size()) {
            index++;
            playCurrent();
        } else if (hasMore) {
            nextOnLoad = true;
            loadMore();
        } else if (getContext() != null) {
            Toast.makeText(getContext(), "没有更多视频了", Toast.LENGTH_SHORT).show();
        }
    }

    void previous() {
        if (index > 0) {
            index--;
            playCurrent();
        }
    }

    private void loadMore() {
        if (loading || !hasMore) return;
        loading = true;
        Map<String, String> param = new HashMap<>();
        param.put("pg", page + "");
        param.put("sz", PAGE_SIZE + "");
        String path = Path.VIDEO_LITTLE;
        if (config.littleType == YLLittleType.CP) {
            path = Path.VIDEO_CP_VIDEO;
            param.put("cp_id", config.cpId);
            param.put("video_type", config.videoType + "");
        }
        YLModel.request(Urls.getCommonUrl(path), param, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList response) {
                loading = false;
                if (response == null || response.getData() == null) return;
                hasMore = response.getData().size() >= PAGE_SIZE;
                page++;
                boolean wasEmpty = list.isEmpty();
                list.addAll(response.getData());
                if (getView() == null) return;
                if (wasEmpty) playCurrent();
                else if (nextOnLoad) {
                    nextOnLoad = false;
                    next();
                }
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
                loading = false;
                if (getView() != null && list.isEmpty()) loadingView.show(LoadingView.Type.NET_ERROR);
            }
        });
    }

    private void addComment() {
        final MediaInfo info = current();
        if (info == null || getContext() == null) return;
        if (!YLUser.getInstance().isLogin()) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        final EditText input = new EditText(getContext());
        input.setHint("说点什么...");
        new AlertDialog.Builder(getContext()).setTitle("评论").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendComment(info, input.getText().toString().trim());
                    }
                }).show();
    }

    private void sendComment(final MediaInfo info, String text) {
        if (text.isEmpty()) {
            Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("video_id", info.getVideo_id());
        param.put("content", text);
        param.put("user_hash", YLUser.getInstance().getUserHash());
        YLModel.request(Urls.getCommonUrl(Path.COMMENT_ADD), param, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList response) {
                if (response == null || !response.isOk() || response.getData() == null || response.getData().isEmpty()) {
                    onError(0, "server", response == null ? "" : response.msg);
                    return;
                }
                info.setComment_num(response.getData().get(0).getComment_num());
                if (info == current()) comment.setText("评论 " + YLMathUtil.toRoundString(info.getComment_num()));
                YLEventEngine.getDefault().post(new AddCommentEvent(info.getVideo_id()));
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
                if (getContext() != null) Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void resumePlay() {
        if (!visible()) return;
        if (!engine.checkResume(current())) playCurrent();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (engine != null) engine.checkPause(engine.getCurrent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenByHost = hidden;
        if (engine == null) return;
        if (hidden) engine.checkPause(engine.getCurrent());
        else resumePlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (engine != null) engine.release();
    }
}
