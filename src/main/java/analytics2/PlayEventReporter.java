/*
 * Reports each player error as a "player_play" action on UmsTracker.INSTANCE. The action's string
 * map holds the player type given at construction and the error's message, first-buffer time,
 * rebuffer count and seek count, plus the URI when the error has one.
 */
package analytics2;

import analytics.UmsTracker;

import com.liulishuo.lingoplayer.PlayerError;
import com.liulishuo.lingoplayer.PlayerErrorListener;

import java.util.HashMap;
import java.util.Map;

public class PlayEventReporter implements PlayerErrorListener {
    private String playerType;
    public PlayEventReporter(String playerType) {
        this.playerType = playerType;
    }

    @Override
    public void onPlayerError(PlayerError error) {
        Map<String, String> data = new HashMap<>();
        // A null error still sends the action, just with an empty map.
        if (error != null) {
            data.put("type", playerType);
            data.put("error", error.getErrorMessage());
            data.put("firstBufferMs", String.valueOf(error.getFirstBufferMs()));
            data.put("reBuffingCount", String.valueOf(error.getRebufferCount()));
            data.put("seekCount", String.valueOf(error.getSeekCount()));

            if (error.getUri() != null) {
                data.put("uri", error.getUri().toString());
            }
        }

        UmsTracker.INSTANCE.trackAction("player_play", data);
    }
}
