// Stand-in for the HMS Core players client (com.huawei.hms.jos.games), which no registry serves.
// Players come from the signed-in account; the client keeps the saved player info and the events.
package com.huawei.hms.jos.games;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayersClient {
    /** Status of a call made before the game service was initialised. */
    public static final int    NOT_INITIALIZED      = 7018;
    /** The action of the real-name certification page. */
    public static final String CERTIFICATION_ACTION = "com.huawei.hms.jos.games.CERTIFICATION";

    public static AppPlayerInfo      savedPlayerInfo;
    /** Each event as "type playerId id"; a GAMEBEGIN's id is the transaction id it answered. */
    public static final List<String> events = new ArrayList<>();

    public Task<Player> getGamePlayer() {
        if (HuaweiIdAuthManager.account == null) {
            return Task.forException(new ApiException(new Status(HuaweiIdAuthService.SIGN_IN_REQUIRED, null)));
        }
        return Task.forResult(new Player(HuaweiIdAuthManager.account));
    }

    public Task<Player> getCurrentPlayer() {
        if (JosAppsClient.initParams == null) {
            return Task.forException(new ApiException(new Status(NOT_INITIALIZED, null)));
        }
        return getGamePlayer();
    }

    public Task<Void> savePlayerInfo(AppPlayerInfo info) {
        savedPlayerInfo = info;
        return Task.forResult(null);
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        if ("GAMEBEGIN".equals(eventType)) {
            String transactionId = UUID.randomUUID().toString();
            events.add(eventType + " " + playerId + " " + transactionId);
            return Task.forResult("{\"transactionId\":\"" + transactionId + "\"}");
        }
        events.add(eventType + " " + playerId + " " + eventId);
        return Task.forResult(eventId);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (HuaweiIdAuthManager.account == null) {
            return Task.forException(new ApiException(new Status(HuaweiIdAuthService.SIGN_IN_REQUIRED, null)));
        }
        return Task.forResult(new PlayerExtraInfo(HuaweiIdAuthManager.account));
    }

    public void setGameTrialProcess(GameTrialProcess process) {
    }

    public Task<Intent> getPlayerCertificationIntent() {
        return Task.forResult(new Intent(CERTIFICATION_ACTION));
    }
}
