/*
 * An immutable role snapshot that the game passes to HuaWeiSDK.submitExtraData; the level is kept
 * as a string. The tests build one with server S1, level 12 and role Hero, and expect these saved
 * as the area, rank and role of the player info.
 */
package com.braverel.sdk;

/**
 * The game's role data; data type 3 marks entering the game.
 */
public class UserExtraData {
    private final int    dataType;
    private final String serverName;
    private final String roleLevel;
    private final String roleName;

    public UserExtraData(int dataType, String serverName, String roleLevel, String roleName) {
        this.dataType = dataType;
        this.serverName = serverName;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
    }

    public int getDataType() {
        return dataType;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }
}
