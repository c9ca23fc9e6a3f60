/*
 * Shows two lists: albums fetched through the audio SDK's CommonRequest, and the tracks of the
 * album marked as playing. The marks are saved as JSON under the music_album preference and merged
 * back by album id on each load, so the choice survives restarts. Each user action updates the
 * marks, saves them, rebuilds the lists and sends a broadcast limited to this package. Its action
 * is the MUSIC_STATE of the hosting run screen, and its state is "0" to stop, "1" to play an album
 * or "2" to play one track. SDK answers arrive through callbacks that refill albums and tracks.
 */
package com.valtanor.pedometer.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.RunDistanceActivity;
import com.valtanor.pedometer.activity.RunNoTargetActivity;
import com.valtanor.pedometer.activity.RunTimeActivity;
import com.valtanor.pedometer.been.MusicItemBeen;
import com.valtanor.pedometer.util.AppUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑步音乐弹窗: 选择专辑(保存为music_album)并播放, 停止, 选择专辑中的一首;
 * 指令以广播发给所在的跑步页面.
 */
public class MusicPopupView extends PopupWindow {
    private final Activity activity;
    /**
     * Chosen from the host activity's class. Any activity other than the distance and time screens
     * gets RunNoTargetActivity's action.
     */
    private final String action;
    private final ListView listAlbum;
    private final ListView listTrack;
    private final TextView txtAlbum;
    /**
     * Replaced rather than cleared on each successful load. After any album click, exactly one
     * entry has its play mark set.
     */
    private List<MusicItemBeen> albums = new ArrayList<>();
    /**
     * The playing album's tracks, in the same order as the rows of listTrack, so a row position
     * picks the matching track.
     */
    private final List<Track> tracks = new ArrayList<>();

    public MusicPopupView(Activity activity) {
        // The final true makes the popup focusable, so its lists take touches and Back dismisses
        // it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_music, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        if (activity instanceof RunDistanceActivity) action = RunDistanceActivity.MUSIC_STATE;
        else if (activity instanceof RunTimeActivity) action = RunTimeActivity.MUSIC_STATE;
        else action = RunNoTargetActivity.MUSIC_STATE;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        listAlbum = view.findViewById(R.id.list_album);
        listTrack = view.findViewById(R.id.list_track);
        txtAlbum = view.findViewById(R.id.txt_album);
        view.findViewById(R.id.txt_music_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.txt_music_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop clears every mark, saves, and sends state "0" with no album or index.
                // Rebuilding the lists then leaves the track list empty.
                for (MusicItemBeen album : albums) album.setPlay(false);
                saveAlbums();
                send("0", null, -1, null);
                showAlbums();
            }
        });
        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Marks only the clicked album. Clicking the album that is already playing sends
                // "1" again and reloads its tracks.
                for (int i = 0; i < albums.size(); i++) albums.get(i).setPlay(i == position);
                saveAlbums();
                send("1", albums.get(position), -1, null);
                showAlbums();
            }
        });
        listTrack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MusicItemBeen album = playingAlbum();
                // Does nothing when no album is marked or the row lies beyond the tracks loaded so
                // far.
                if (album == null || position >= tracks.size()) return;
                send("2", album, position, tracks.get(position).getTrackTitle());
            }
        });
        // Fetching starts from the constructor, so both lists stay empty until the first answer
        // arrives.
        loadData();
    }

    /**
     * 重新获取专辑列表, 标出已选的专辑并刷新列表
     */
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        // Only page 1 of the album list is requested.
        map.put("page", "1");
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                // A null answer leaves the previous albums and lists as they were.
                if (albumList == null || albumList.getAlbums() == null) return;
                List<MusicItemBeen> saved = AppUtil.getMusicAlbum(activity);
                albums = new ArrayList<>();
                for (Album item : albumList.getAlbums()) {
                    MusicItemBeen album = new MusicItemBeen();
                    album.setId(item.getId() + "");
                    album.setTittle(item.getAlbumTitle());
                    album.setImgUrl(item.getCoverUrlMiddle());
                    // A track count of 0 is stored as "1", so num always parses to at least 1 in
                    // loadTracks.
                    album.setNum(Math.max(item.getIncludeTrackCount(), 1) + "");
                    // Copies the saved play mark by id. An album that is no longer listed loses
                    // its mark, and the next save drops it.
                    for (MusicItemBeen old : saved)
                        if (album.getId().equals(old.getId())) album.setPlay(old.isPlay());
                    albums.add(album);
                }
                showAlbums();
            }

            @Override
            public void onError(int code, String message) {
                // An error only shows its message in the title line; both lists stay unchanged.
                txtAlbum.setText(message);
            }
        });
    }

    private MusicItemBeen playingAlbum() {
        // The first marked album wins. Returns null when none is marked.
        for (MusicItemBeen album : albums) if (album.isPlay()) return album;
        return null;
    }

    private void showAlbums() {
        List<String> names = new ArrayList<>();
        for (MusicItemBeen album : albums)
            names.add((album.isPlay() ? "♪ " : "") + album.getTittle());
        listAlbum.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // Every rebuild of the album list also reloads the tracks, so each album click or stop
        // starts a new track request.
        loadTracks(playingAlbum());
    }

    private void loadTracks(MusicItemBeen album) {
        tracks.clear();
        // Clearing the list and adapter first means the old album's rows can't be clicked while
        // the new request is pending.
        listTrack.setAdapter(null);
        txtAlbum.setText(album == null ? "未选择专辑" : album.getTittle());
        if (album == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("album_id", album.getId());
        map.put("sort", "asc");
        map.put("page", "1");
        // The page size is the album's track count capped at 199, so page 1 holds up to that many
        // tracks. A num of "350" asks for 199.
        CommonRequest.getInstanse().setDefaultPagesize(Math.min(Integer.parseInt(album.getNum()), 199));
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                if (trackList == null || trackList.getTracks() == null) return;
                // Cleared again because another loadTracks may have run in the meantime. The
                // answer that arrives last replaces any earlier one.
                tracks.clear();
                tracks.addAll(trackList.getTracks());
                List<String> titles = new ArrayList<>();
                for (Track track : tracks) titles.add(track.getTrackTitle());
                listTrack.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onError(int code, String message) {
                txtAlbum.setText(message);
            }
        });
    }

    private void saveAlbums() {
        // The whole list is saved as JSON, with every album's mark, not only the playing one.
        PreferenceUtil.setPrefrence("music_album", new Gson().toJson(albums), activity);
    }

    private void send(String state, MusicItemBeen album, int index, String name) {
        Intent intent = new Intent(action);
        // Setting the package keeps the broadcast within the app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("state", state);
        // Extras are added only when given: state "0" carries none, "1" carries the album, and "2"
        // carries the album, the track index and the title.
        if (album != null) intent.putExtra("data", album);
        if (index >= 0) intent.putExtra("index", index);
        if (name != null) intent.putExtra("name", name);
        activity.sendBroadcast(intent);
    }
}
