/*
 * Stores an image string and a title as a row through LitePalSupport.
 */
package com.bridalia.qiqi.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {

    public String image;
    public String title;


}
