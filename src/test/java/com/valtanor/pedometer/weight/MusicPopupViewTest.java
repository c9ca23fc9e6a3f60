/*
 * Checks the music popup during a free run: once the countdown is over the popup lists albums,
 * choosing the second one marks it as playing in the albums saved by AppUtil and fills the track
 * list, the title shows the current track, a tapped track becomes the one XmPlayerManager plays,
 * and stopping resets the title and clears every album's playing mark.
 */
package com.valtanor.pedometer.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valtanor.pedometer.activity.RunNoTargetActivityTest;
import com.valtanor.pedometer.been.MusicItemBeen;
import com.valtanor.pedometer.start.Session;
import com.valtanor.pedometer.util.AppUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPopupViewTest {

    @Test
    public void anAlbumChosenDuringARunIsKeptAndPlaysAndATrackAndStopShowInTheTitle() throws Exception {
        Session phone = new Session().boot().login("13971200007");
        phone.run("start RunNoTargetActivity");
        assertTrue(phone.until(() -> RunNoTargetActivityTest.countedDown(phone), 8000));
        phone.run("click layout_music");
        assertTrue(phone.until(() -> ((ListView) phone.find("list_album", 0)).getCount() > 1, 3000));
        // text1 with index 1 is the second album row.
        phone.run("click text1 1");
        List<MusicItemBeen> saved = AppUtil.getMusicAlbum(phone.current());
        assertTrue(saved.get(1).isPlay());
        ListView tracks = (ListView) phone.find("list_track", 0);
        assertTrue(phone.until(() -> tracks.getCount() > 2, 3000));
        assertTrue(phone.until(() -> tracks.getItemAtPosition(0).equals(phone.text("txt_music")), 3000));

        // The click goes through the list's own handler with the third row's view, position and
        // id, as a tap would.
        tracks.performItemClick(tracks.getChildAt(2), 2, 2);
        // settle runs the posted work so the title is updated before it is compared.
        phone.settle();
        assertEquals(tracks.getItemAtPosition(2), phone.text("txt_music"));
        // the player has the track list again and plays the chosen one (what the user hears)
        XmPlayerManager player = XmPlayerManager.getInstance(phone.current());
        assertTrue(phone.until(() -> player.isPlaying() && player.getCurrentIndex() == 2, 3000));

        phone.run("click txt_music_stop");
        assertEquals("音乐", phone.text("txt_music"));
        assertTrue(AppUtil.getMusicAlbum(phone.current()).stream().noneMatch(MusicItemBeen::isPlay));
    }
}
