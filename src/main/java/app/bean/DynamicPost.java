/*
 * Holds one post: its author, location and label, counters, lists of praises, forwards and
 * comments, and an optional quoted original post. It implements Serializable, so Java
 * serialization can write an instance whole; that write succeeds only if every non-null object its
 * fields hold at the time is serializable too. Every field is public, most have only a getter, and
 * six have setters.
 */
package app.bean;

import com.edu.eduapp.http.bean.DetailsPraise;
import com.edu.eduapp.http.bean.MpMessageBean;
import com.edu.eduapp.http.bean.OriDynamic;

import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape,
 * and adding or removing fields changes it.
 */
public class DynamicPost implements java.io.Serializable {


    public int actionType;
    public String address;
    public String addressDetail;
    public String campusName;
    /**
     * commentNum and commentList are independent fields; setting the count does not touch the
     * list, so the two can differ.
     */
    public int commentNum;
    public String content;
    public String createTime;
    public List<DetailsPraise> fabulousList;
    /**
     * In the same way, fabulousNum is kept apart from fabulousList and isFabulous.
     */
    public int fabulousNum;
    public long id;
    public int isMpManger;
    public MpMessageBean mpQuoteMsginfo;
    public int mpType;
    public int oriDynamicIsDelete;
    /**
     * May be null; oriDynamicIsDelete is a separate int, and nothing here ties it to whether this
     * reference is set.
     */
    public OriDynamic oriDynamic;
    public List<DynamicForward> forwardList;
    public int forwardNum;
    public int isFabulous;
    public int lableId;
    public String mpImid;
    public String lableName;
    public String latitude;
    public String longitude;
    public String nickName;
    public String photo;
    public long userId;
    public int userType;
    public List<CommentInfo> commentList;
    /**
     * Read through getCreateDateStemp, whose name differs from this field.
     */
    public long createTimeStemp;
    public String image;

    public int getActionType() {
        return actionType;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getCampusName() {
        return campusName;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns createTimeStemp, a long, while createTime holds a separate string.
     */
    public long getCreateDateStemp() {
        return createTimeStemp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<DetailsPraise> getFabulousList() {
        return fabulousList;
    }

    public int getFabulousNum() {
        return fabulousNum;
    }

    public List<DynamicForward> getForwardList() {
        return forwardList;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsFabulous() {
        return isFabulous;
    }

    public int getIsMpManger() {
        return isMpManger;
    }

    public int getLableId() {
        return lableId;
    }

    public String getLableName() {
        return lableName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMpImid() {
        return mpImid;
    }

    public MpMessageBean getMpQuoteMsginfo() {
        return mpQuoteMsginfo;
    }

    public int getMpType() {
        return mpType;
    }

    public String getNickName() {
        return nickName;
    }

    public OriDynamic getOriDynamic() {
        return oriDynamic;
    }

    public int getOriDynamicIsDelete() {
        return oriDynamicIsDelete;
    }

    public String getPhoto() {
        return photo;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Changes only the counter; the list and isFabulous keep their values.
     */
    public void setFabulousNum(int fabulousNum) {
        this.fabulousNum = fabulousNum;
    }

    public void setIsMpManger(int isMpManger) {
        this.isMpManger = isMpManger;
    }

    public void setMpImid(String mpImid) {
        this.mpImid = mpImid;
    }

    public void setMpQuoteMsginfo(MpMessageBean mpQuoteMsginfo) {
        this.mpQuoteMsginfo = mpQuoteMsginfo;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }
}
