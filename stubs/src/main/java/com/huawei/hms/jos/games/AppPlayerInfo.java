// Stand-in for the HMS Core player info (com.huawei.hms.jos.games), which no registry serves.
package com.huawei.hms.jos.games;

public class AppPlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
    public String playerId;
}
