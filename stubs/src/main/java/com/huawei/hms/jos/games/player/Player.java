// Stand-in for the HMS Core game player (com.huawei.hms.jos.games.player), which no registry
// serves. It comes from the signed-in account and is signed at the time it is made.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public class Player {
    private final AuthHuaweiId account;
    private final String       accessToken = UUID.randomUUID().toString();
    private final String       signTs      = String.valueOf(System.currentTimeMillis());

    public Player(AuthHuaweiId account) {
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return account.openId;
    }

    public String getUnionId() {
        return account.unionId;
    }

    public String getOpenId() {
        return account.openId;
    }

    public String getPlayerId() {
        return account.playerId;
    }

    public int getLevel() {
        return account.level;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return Integer.toHexString((account.playerId + signTs + accessToken).hashCode());
    }
}
