package com.bridalia.qiqi.entity;

public class ApiConfig {

    private  static final String ip = "http://203.0.113.10";
    /**
     * baseUrl ends in a slash and the paths below start without one, so baseUrl + getPolicyInfo
     * ends in "/m/api/getPolicyInfo" with a single separator.
     */
    public  static final String baseUrl = ip + "/m/";


    public static final String getPolicyInfo = "api/getPolicyInfo";
    public static final String queryAdIdByPackage = "api/queryAdIdByPackage";


}
