package com.edu.eduapp.http.bean;

import app.bean.DynamicPost;

/**
 * A post of the alumni feed (the DynamicPost record). type marks the list's own rows (-2000 tip,
 * -2001 error, -3000 empty) and tips their text.
 */
public class AlumniListBean extends DynamicPost {

    public int type;
    public String tips;
    /** Whether the whole text is unfolded in the list. */
    public boolean isShowAllContent;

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
