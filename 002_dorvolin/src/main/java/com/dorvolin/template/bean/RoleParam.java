/*
 * Carries one role event from the game to the SDK, built with chained setters that each return the
 * object. The type field picks the event, and the role, server and level fields are what the
 * server receives. SdkJobsTest shows the SDK keeps the last role uploaded, so a later pay order
 * carries that role's level.
 */
package com.dorvolin.template.bean;

/**
 * A game role and the event it is uploaded for (type: enterServer, createRole, levelUp, exitServer).
 */
public class RoleParam {
    /**
     * Event name. In SdkJobsTest, enterServer, createRole and levelUp each reach their own
     * endpoint (serverLogin, createRole and roleLevel). After exitServer and an empty type are
     * also uploaded, each of those three endpoints still holds exactly one request.
     */
    private String type;
    private int balanceId;
    private String balanceName;
    private int balanceNum;
    private String chapter;
    private String partyName;
    private int partyId;
    private int partyProfessionId;
    private String partyProfessionName;
    private String roleId;
    /**
     * Sent to the server as role_name.
     */
    private String roleName;
    /**
     * Sent as role_level on role uploads. Once a role has been uploaded, pay orders carry it too:
     * after a levelUp at level 7 the order has role_level 7. With no role uploaded it has 1.
     */
    private int roleLevel;
    /**
     * Sent as server_id.
     */
    private String serverId;
    private String serverName;
    private int roleOtherLevel;
    private long roleCTime;
    private long roleLevelUpTime;
    /**
     * Sent as role_vip_level.
     */
    private int vipLevel;
    private String gender;
    private String profession;
    private int professionId;
    private long power;
    private boolean fromH5;

    /**
     * Each setter stores its value and returns this, so one expression can set many fields. A
     * field left unset stays 0, false or null.
     */
    public RoleParam setType(String type) {
        this.type = type;
        return this;
    }

    public RoleParam setBalanceId(int balanceId) {
        this.balanceId = balanceId;
        return this;
    }

    public RoleParam setBalanceName(String balanceName) {
        this.balanceName = balanceName;
        return this;
    }

    public RoleParam setBalanceNum(int balanceNum) {
        this.balanceNum = balanceNum;
        return this;
    }

    public RoleParam setChapter(String chapter) {
        this.chapter = chapter;
        return this;
    }

    public RoleParam setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public RoleParam setPartyId(int partyId) {
        this.partyId = partyId;
        return this;
    }

    public RoleParam setPartyProfessionId(int partyProfessionId) {
        this.partyProfessionId = partyProfessionId;
        return this;
    }

    public RoleParam setPartyProfessionName(String partyProfessionName) {
        this.partyProfessionName = partyProfessionName;
        return this;
    }

    public RoleParam setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleParam setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleParam setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public RoleParam setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleParam setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RoleParam setRoleOtherLevel(int roleOtherLevel) {
        this.roleOtherLevel = roleOtherLevel;
        return this;
    }

    public RoleParam setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
        return this;
    }

    public RoleParam setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
        return this;
    }

    public RoleParam setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public RoleParam setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public RoleParam setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public RoleParam setProfessionId(int professionId) {
        this.professionId = professionId;
        return this;
    }

    public RoleParam setPower(long power) {
        this.power = power;
        return this;
    }

    public String getType() {
        return type;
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

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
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
