/*
 * Holds one notice with its title, content, creation time and read flag.
 */
package com.edu.biying.home.bean;

import com.albemex.base.bean.BaseBean;

public class Notice extends BaseBean {

    public int noticeId;
    public String title;
    public String content;
    public long createTime;
    public int userRead;
}
