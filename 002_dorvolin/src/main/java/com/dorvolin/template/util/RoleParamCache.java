/*
 * Keeps the last RoleParam in one static field shared by the whole process; setting null, as
 * SdkTestBase does before each test, clears it.
 */
package com.dorvolin.template.util;

import android.content.Context;

import com.dorvolin.template.bean.RoleParam;

/**
 * The role the game uploaded last.
 */
public class RoleParamCache {
    private static RoleParam roleParam;

    public static RoleParam getRoleParam(Context context) {
        return roleParam;
    }

    public static void setRoleParam(Context context, RoleParam param) {
        roleParam = param;
    }
}
