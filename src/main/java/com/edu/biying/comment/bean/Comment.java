/*
 * Comment bean holding its replies. getFeedback and getReplyNameLen both use only the first reply,
 * which lets a view style the leading name. For name "Li" and content "ok", getFeedback gives
 * "Li：ok" and getReplyNameLen gives 3: the name length plus one for the full-width colon.
 */
package com.edu.biying.comment.bean;

import android.text.TextUtils;

import com.albemex.base.bean.BaseBean;

import java.util.List;

public class Comment extends BaseBean {

     public int commentId;
     public int level;
     public String content;
     public long createTime;
     public String nickName;
     public int userId;
     public String headImageUrl;

     public List<CommentReply> replyList;

     /**
      * 有回复时才会不为空
      */
     public String getFeedback() {
          if (replyList == null || replyList.size() < 1) {
               return null;
          }

          //只取第一条回复
          String content = replyList.get(0).content;
          // Empty or null content is returned unchanged, even when a name is present.
          if (!TextUtils.isEmpty(content)) {
               String realName = replyList.get(0).realName;
               // Without a name only the content shows, as getReplyNameLen gives 0.
               String feedback = TextUtils.isEmpty(realName) ? content : realName + "：" + content; //冒号是 中文的
               return feedback;
          }
          return content;

     }

     public int getReplyNameLen() {
          if (replyList == null || replyList.size() < 1) {
               return 0;
          }

          String realName = replyList.get(0).realName;
          if (!TextUtils.isEmpty(realName)) {
               return realName.length() + 1;
          }
          return 0;
     }
}
