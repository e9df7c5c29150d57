/*
 * Holds the data for the service home screen: articles, notices, banners, services, agency
 * entries, term details and layout settings. Most fields are public and have plain accessors.
 * getRecommendService is the only method with logic. It returns a new list of recommended services
 * without any entry already present in serviceData or serviceInfo, matched by service id. The list
 * is capped at ten entries, and the stored recommendService list is not changed.
 */
package app.home.service.main;

import com.edu.eduapp.http.bean.MyServiceBean;
import com.edu.eduapp.http.bean.NoticeBean;
import com.edu.eduapp.http.bean.ServiceInfoBean;

import app.bean.AgencyBean;
import app.bean.ArticleInfo;
import app.bean.BannerBean;
import app.bean.WaitMeHandleBean;
import app.view.model.EmptyViewConfig;

import java.util.ArrayList;
import java.util.List;

public class ServiceHomeData extends EmptyViewConfig {

    public String cardId;
    public List<ArticleInfo> specialList;
    public List<NoticeBean> noticeList;

    public List<BannerBean> bannerBeans;
    public List<ServiceInfoBean> serviceInfo;
    public List<MyServiceBean> serviceData;
    public List<MyServiceBean> recommendService;
    public List<AgencyBean> agencyData;

    /**
     * Kept as strings; this class does no parsing or checking of them.
     */
    public String weekNum, schoolYear, semester;
    public String nextUrl, serviceTitle;

    public WaitMeHandleBean waitMeHandleBean;
    /**
     * Stored and returned as given; this class attaches no meaning to either setting.
     */
    public int serviceHomeRow;
    public boolean twoTows;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public List<ArticleInfo> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<ArticleInfo> specialList) {
        this.specialList = specialList;
    }

    public List<NoticeBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeBean> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Returns null only when recommendService is null. A null serviceData or serviceInfo just
     * skips that filter step.
     */
    public List<MyServiceBean> getRecommendService() {
        if(this.recommendService == null) {
            return null;
        }
        // Working on a copy keeps recommendService intact across repeated calls.
        List<MyServiceBean> list = new ArrayList<>(this.recommendService);
        if(serviceData != null) {
            // The loop runs from the end, so removing index i cannot shift entries that are still
            // to be checked. break ends the inner scan at the first match. Each id is compared
            // with equals, so a recommended entry whose id is null throws NullPointerException
            // when the other list is non-empty.
            for (int i = list.size() - 1; i >= 0; i--) {
                for (MyServiceBean bean : serviceData) {
                    // serviceData entries match through their nested service info id.
                    if (list.get(i).getServiceInfoVO().getId().equals(bean.getServiceInfoVO().getId())) {
                        list.remove(i);
                        break;
                    }
                }
            }
        }
        if (serviceInfo != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                for (ServiceInfoBean bean : serviceInfo) {
                    // serviceInfo entries match on their own id.
                    if (list.get(i).getServiceInfoVO().getId().equals(bean.getId())) {
                        list.remove(i);
                        break;
                    }
                }
            }
        }
        // Removes entries from the end until index 9 is the last. For example, 14 entries leave
        // indexes 0 to 9, and a list of 10 or fewer hits break at once and stays unchanged.
        for (int i = list.size() - 1; i >= 0; i--) {
            if(i > 9) {
                list.remove(i);
            }
            else {
                break;
            }
        }
        return list;
    }

    public void setRecommendService(List<MyServiceBean> recommendService) {
        this.recommendService = recommendService;
    }

    public List<MyServiceBean> getServiceData() {
        return serviceData;
    }

    public void setServiceData(List<MyServiceBean> serviceData) {
        this.serviceData = serviceData;
    }

    public List<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public List<ServiceInfoBean> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<ServiceInfoBean> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public List<AgencyBean> getAgencyData() {
        return agencyData;
    }

    public void setAgencyData(List<AgencyBean> agencyData) {
        this.agencyData = agencyData;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public WaitMeHandleBean getWaitMeHandleBean() {
        return waitMeHandleBean;
    }

    public void setWaitMeHandleBean(WaitMeHandleBean waitMeHandleBean) {
        this.waitMeHandleBean = waitMeHandleBean;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public int getServiceHomeRow() {
        return serviceHomeRow;
    }

    public void setServiceHomeRow(int serviceHomeRow) {
        this.serviceHomeRow = serviceHomeRow;
    }

    public boolean isTwoTows() {
        return twoTows;
    }

    public void setTwoTows(boolean twoTows) {
        this.twoTows = twoTows;
    }
}
