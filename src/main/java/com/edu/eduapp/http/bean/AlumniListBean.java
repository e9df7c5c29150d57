package com.edu.eduapp.http.bean;

import app.bean.DynamicForward;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the alumni feed: the fields of the DynamicPost record, but with the feed's comment
 * rows (CommentList, as getActionStats and CommentAdapter carry them). type marks the list's own
 * rows (-1000 user header, -2000 tip, -2001 error, -3000 empty) and tips their text.
 */
public class AlumniListBean implements Serializable {

    public int actionType;
    public String address;
    public String addressDetail;
    public String campusName;
    public int commentNum;
    public List<CommentList> commentList;
    public String content;
    public String createTime;
    public long createTimeStemp;
    public List<DetailsPraise> fabulousList;
    public int fabulousNum;
    public List<DynamicForward> forwardList;
    public int forwardNum;
    /** The forward chain "//@nickname：content" of a forwarded post (actionType 5), newest first. */
    public List<DynamicForward> forwardUserList;
    public long id;
    public String image;
    public int isFabulous;
    public int isMpManger;
    public int lableId;
    public String lableName;
    public String latitude;
    public String longitude;
    public String mpImid;
    public MpMessageBean mpQuoteMsginfo;
    public int mpType;
    public String nickName;
    public OriDynamic oriDynamic;
    public int oriDynamicIsDelete;
    public String photo;
    public long userId;
    public int userType;

    public int type;
    public String tips;
    /** Height in px of an empty-state row; 0 keeps the layout's own size. */
    public int height;
    /** The profile shown by the header row (type -1000) of a user's page. */
    public AlumniUserBean userBean;
    /** Whether the whole text is unfolded in the list. */
    public boolean isShowAllContent;

    public long getId() {
        return id;
    }

    /** The property name, createDateStemp, differs from the field it reads, as in DynamicPost. */
    public long getCreateDateStemp() {
        return createTimeStemp;
    }

    public long getUserId() {
        return userId;
    }

    public int getIsMpManger() {
        return isMpManger;
    }

    public AlumniUserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(AlumniUserBean userBean) {
        this.userBean = userBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
