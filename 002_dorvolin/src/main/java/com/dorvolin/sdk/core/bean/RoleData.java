/*
 * Carries one role's fields into the role reports that AccountManager sends to its three
 * endpoints; every field except fromH5 is fixed at construction.
 */
package com.dorvolin.sdk.core.bean;

/**
 * A game role as it is reported to the server.
 */
public class RoleData {
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final int roleOtherLevel;
    private final int vipLevel;
    private final String profession;
    /**
     * This is the only mutable field, and it stays false until setFromH5 is called.
     */
    private boolean fromH5;

    /**
     * Nothing is checked here: null ids or names and negative levels are stored as given.
     */
    public RoleData(String serverId, String serverName, String roleId, String roleName, int roleLevel, int roleOtherLevel, int vipLevel, String profession) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleOtherLevel = roleOtherLevel;
        this.vipLevel = vipLevel;
        this.profession = profession;
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getRoleOtherLevel() {
        return roleOtherLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getProfession() {
        return profession;
    }

    public boolean isFromH5() {
        return fromH5;
    }
}
