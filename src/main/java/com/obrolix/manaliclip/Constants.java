/*
 * Holds shared constants: the server API and image base addresses, an external folder path and its
 * folder name, and two action label strings.
 */
package com.obrolix.manaliclip;

public interface Constants  {
    String baseurl = "http://videoapp.example/manaliclip/api/";
    String imageurl = "http://videoapp.example/manaliclip/images/";
    public static final String Ext_dir = "/sdcard/Video Song Status/";
    public static final String dir_name = "/Video Song Status";

    public static final String CT_ACTION_NAME = "Action Name";
    public static final String CT_LOGOUT = "Logout Clicked";
}
