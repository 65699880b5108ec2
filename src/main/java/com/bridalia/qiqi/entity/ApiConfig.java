package com.bridalia.qiqi.entity;

public class ApiConfig {

    // The system property qiqi.api points runs and tests at a server on this machine.
    private  static final String ip = System.getProperty("qiqi.api", "http://203.0.113.10");
    /**
     * baseUrl ends in a slash and the paths below start without one, so baseUrl + getPolicyInfo
     * ends in "/m/api/getPolicyInfo" with a single separator.
     */
    public  static final String baseUrl = ip + "/m/";


    public static final String getPolicyInfo = "api/getPolicyInfo";
    public static final String queryAdIdByPackage = "api/queryAdIdByPackage";


}
