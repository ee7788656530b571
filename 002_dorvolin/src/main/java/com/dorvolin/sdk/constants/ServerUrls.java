/*
 * Base addresses for the user, pay and partner hosts, the H5 index page and two document pages,
 * all held as final literals. SdkConstants.UrlConstants spells these hosts out again on its own,
 * so editing a base here does not change those endpoints.
 */
package com.dorvolin.sdk.constants;

public class ServerUrls {

    public static final String FLAVOR = "ft";


    public static final String URL_SDK_H5_INDEX = "https://static.sdkvendor.example/sdkh5/new/sdk/index.html";


    public static final String URL_USER_BASE = "https://user.sdkvendor.example/";

    public static final String URL_CZ_BASE = "https://pay.sdkvendor.example/";

    public static final String URL_PARTNER_BASE = "https://partner.sdkvendor.example/";


    public static final String URL_AGREEMENT_XY = "https://user.sdkvendor.example/xy/app.html";

    public static final String URL_PRIVACY_YS = "https://user.sdkvendor.example/ys/app.html";
}
