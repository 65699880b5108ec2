/*
 * Holds a response code, message and an Obj carrying privContent, all in public fields.
 */
package com.bridalia.qiqi.entity;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;
    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }

}
