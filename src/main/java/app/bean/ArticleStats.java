/*
 * Carries the engagement figures for one article: comment, like and forward counts, whether the
 * user has liked it, and a list of comments. There are only getters, so values are assigned
 * through the public fields.
 */
package app.bean;

import com.edu.eduapp.http.bean.CommentList;

import java.util.List;

public class ArticleStats {
    public List<CommentList> commentList;//评论列表（随机）
    public int commentNum;//	消息评论量
    public int fabulousNum;//	消息点赞量
    public int forwardNum;//消息转发量
    public int isFabulous;//	用户是否已点赞0-未 1-已

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getFabulousNum() {
        return fabulousNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public int getIsFabulous() {
        return isFabulous;
    }
}
