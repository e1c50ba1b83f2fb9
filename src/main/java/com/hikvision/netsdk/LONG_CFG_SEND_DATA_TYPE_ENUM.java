/*
 * Integer codes for the kinds of data that can be sent over a long configuration link, from
 * vehicle checks through to JSON. The codes run 1 to 11 with no gaps, and callers pass them as
 * plain ints.
 */
package com.hikvision.netsdk;

public class LONG_CFG_SEND_DATA_TYPE_ENUM {
    public static final int ENUM_DVR_VEHICLE_CHECK = 1;
    public static final int ENUM_MSC_SEND_DATA = 2;
    public static final int ENUM_ACS_SEND_DATA = 3;
    public static final int ENUM_TME_CARD_SEND_DATA = 4;
    public static final int ENUM_TME_VEHICLE_SEND_DATA = 5;
    public static final int ENUM_DVR_DEBUG_CMD = 6;
    public static final int ENUM_DVR_SCREEN_CTRL_CMD = 7;
    public static final int ENUM_CVR_PASSBACK_SEND_DATA = 8;
    public static final int ENUM_ACS_INTELLIGENT_IDENTITY_DATA = 9;
    public static final int ENUM_VIDEO_INTERCOM_SEND_DATA = 10;
    public static final int ENUM_SEND_JSON_DATA = 11;
}
