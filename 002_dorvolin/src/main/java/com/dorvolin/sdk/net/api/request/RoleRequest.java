/*
 * Copies a role's server, role, level and profession fields into the params for whichever endpoint
 * URL the caller passes.
 */
package com.dorvolin.sdk.net.api.request;

import android.content.Context;

import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.core.bean.RoleData;

/**
 * Reports a role to the endpoint of its event (enter server, create role, level up).
 */
public class RoleRequest extends BaseRequest {
    public RoleRequest(Context context, String url, RoleData role) {
        super(context, url);
        // A null string field is stored as a null value and then left out of the posted body.
        params.put(SdkConstants.ParamKeys.PARAM_SERVER_ID, role.getServerId());
        params.put(SdkConstants.ParamKeys.PARAM_SERVER_NAME, role.getServerName());
        params.put(SdkConstants.ParamKeys.PARAM_ROLE_ID, role.getRoleId());
        params.put(SdkConstants.ParamKeys.PARAM_ROLE_NAME, role.getRoleName());
        // The three levels go as decimal strings, as 12 becomes "12".
        params.put(SdkConstants.ParamKeys.PARAM_ROLE_LEVEL, String.valueOf(role.getRoleLevel()));
        params.put(SdkConstants.ParamKeys.PARAM_ROLE_OTHER_LEVEL, String.valueOf(role.getRoleOtherLevel()));
        params.put(SdkConstants.ParamKeys.PARAM_ROLE_VIP_LEVEL, String.valueOf(role.getVipLevel()));
        params.put("profession", role.getProfession());
        // The boolean goes as "1" or "0".
        params.put("from_h5", role.isFromH5() ? "1" : "0");
    }
}
