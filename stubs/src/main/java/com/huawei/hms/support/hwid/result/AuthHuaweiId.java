// Stand-in for the HMS Core signed-in account (com.huawei.hms.support.hwid.result), which no
// registry serves. The game player, its ids and its real-name state come from this account; the
// caller sets the real-name and adult flags.
package com.huawei.hms.support.hwid.result;

import java.io.Serializable;

public class AuthHuaweiId implements Serializable {
    public final String openId;
    public final String unionId;
    public final String playerId;
    public int          level    = 1;
    public boolean      realName = true;
    public boolean      adult    = true;

    public AuthHuaweiId(String openId) {
        this.openId = openId;
        this.unionId = "union-" + openId;
        this.playerId = "player-" + openId;
    }
}
