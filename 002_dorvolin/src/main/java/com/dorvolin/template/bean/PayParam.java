/*
 * Holds what the game passes to pay, built with chained setters that each return the same object,
 * so one expression such as new PayParam().setCount(2).setPrice(600) fills it. Fields it never
 * sets stay 0 or null.
 */
package com.dorvolin.template.bean;

/**
 * What the game pays for: price in fen, count, product, role, server and order.
 */
public class PayParam {
    /**
     * Number of items bought; the order total is price times count.
     */
    private int count;
    /**
     * Price of one item in fen. In SdkJobsTest, price 600 with count 2 makes 2 x 600 = 1200 fen,
     * which the order sends as money 12.0. Price 10 with count 3 makes 30 fen, sent as 0.3.
     */
    private int price;
    private String serverName;
    private String serverID;
    private String roleName;
    private String roleID;
    private String productDesc;
    private String productName;
    private String productId;
    /**
     * The game's own order number; SdkJobsTest sees 20001 come back as the order's cp_trade_sn.
     */
    private String cpOrderId;
    /**
     * Free text the game passes along; the order sends it as extinfo, as in r1_p6_s1.
     */
    private String extend;

    public PayParam setCount(int count) {
        this.count = count;
        return this;
    }

    public PayParam setPrice(int price) {
        this.price = price;
        return this;
    }

    public PayParam setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public PayParam setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public PayParam setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public PayParam setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public PayParam setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public PayParam setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public PayParam setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PayParam setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public PayParam setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public String getServerID() {
        return serverID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtend() {
        return extend;
    }
}
