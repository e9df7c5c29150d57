package com.edu.eduapp.xmpp.xmpp.mucfile.bean;

/**
 * Download progress of one file. state: 0 未下载 1 下载中 2 暂停 3 等待 4 失败 5 完成.
 */
public class DownBean {
    public final String url;
    public long cur;
    public long max;
    public int state;

    public DownBean(String url, long cur, long max, int state) {
        this.url = url;
        this.cur = cur;
        this.max = max;
        this.state = state;
    }
}
