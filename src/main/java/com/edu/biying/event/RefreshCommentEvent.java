/*
 * Carries one Comment in a public field, set by the constructor.
 */
package com.edu.biying.event;

import com.edu.biying.comment.bean.Comment;

public class RefreshCommentEvent {

    public Comment newComment;

    public RefreshCommentEvent(Comment newComment) {
        this.newComment = newComment;
    }

}
