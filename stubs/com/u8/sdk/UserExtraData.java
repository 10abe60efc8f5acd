// Stand-in for the U8 channel SDK's game data report.
package com.u8.sdk;

public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    private String power;

    public void setDataType(int dataType){ this.dataType = dataType; }
    public void setRoleID(String roleID){ this.roleID = roleID; }
    public void setRoleName(String roleName){ this.roleName = roleName; }
    public void setRoleLevel(String roleLevel){ this.roleLevel = roleLevel; }
    public void setServerID(int serverID){ this.serverID = serverID; }
    public void setServerName(String serverName){ this.serverName = serverName; }
    public void setMoneyNum(int moneyNum){ this.moneyNum = moneyNum; }
    public void setRoleCreateTime(long roleCreateTime){ this.roleCreateTime = roleCreateTime; }
    public void setRoleLevelUpTime(long roleLevelUpTime){ this.roleLevelUpTime = roleLevelUpTime; }
    public void setVip(String vip){ this.vip = vip; }
    public void setPower(String power){ this.power = power; }

    /**
     * Getters exist for only six fields here, while the U8 SDK's own class has one for each field.
     */
    public String getRoleLevel(){ return roleLevel; }
    public int getServerID(){ return serverID; }
    public String getServerName(){ return serverName; }
    public long getRoleCreateTime(){ return roleCreateTime; }
    public long getRoleLevelUpTime(){ return roleLevelUpTime; }
    public String getVip(){ return vip; }
}
