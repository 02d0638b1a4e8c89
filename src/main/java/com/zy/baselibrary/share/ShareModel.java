/*
 * Share data class with no fields, only a public no-argument constructor.
 */
package com.zy.baselibrary.share;

/**
 * <b>功能描述：</b>分享实体类 <br />
 */
public class ShareModel {
    public ShareModel() {
    }

}
