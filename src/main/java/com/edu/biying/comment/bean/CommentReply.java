/*
 * A single reply; Comment reads only its content and realName.
 */
package com.edu.biying.comment.bean;

import com.albemex.base.bean.BaseBean;

public class CommentReply extends BaseBean {

     public int replyId;
     public String content;
     public long createTime;

     public String realName;

     public int accountId;
     public String account;
}
