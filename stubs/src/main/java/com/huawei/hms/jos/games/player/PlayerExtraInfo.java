// Stand-in for the HMS Core player real-name info (com.huawei.hms.jos.games.player), which no
// registry serves. It comes from the signed-in account.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayerExtraInfo {
    private final AuthHuaweiId account;

    public PlayerExtraInfo(AuthHuaweiId account) {
        this.account = account;
    }

    public boolean getIsRealName() {
        return account.realName;
    }

    public boolean getIsAdult() {
        return account.adult;
    }

    public String getPlayerId() {
        return account.playerId;
    }

    public int getPlayerDuration() {
        return 0;
    }
}
