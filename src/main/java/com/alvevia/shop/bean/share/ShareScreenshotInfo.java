/*
 * Serializable holder for a set of share images, a receiving account and a spare remark field,
 * each kept as a String with plain accessors and no checks.
 */
package com.alvevia.shop.bean.share;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and copies written before the change can no longer be read back.
 */
public class ShareScreenshotInfo implements Serializable{

    /**
     * A boxed Long, so it is null until set rather than 0.
     */
    private Long _id;

    private String pyqSamPic; //朋友圈原图

    private String wxqSamPic; //微信群图片

    private String pyqUpPics; //朋友圈缩略图

    private String wxqUpPics; //微信群缩略图

    private String coinAccount; //店铺收款账户

    private String remark;  //预留

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getPyqSamPic() {
        return pyqSamPic;
    }

    public void setPyqSamPic(String pyqSamPic) {
        this.pyqSamPic = pyqSamPic;
    }

    public String getWxqSamPic() {
        return wxqSamPic;
    }

    public void setWxqSamPic(String wxqSamPic) {
        this.wxqSamPic = wxqSamPic;
    }

    public String getPyqUpPics() {
        return pyqUpPics;
    }

    public void setPyqUpPics(String pyqUpPics) {
        this.pyqUpPics = pyqUpPics;
    }

    public String getWxqUpPics() {
        return wxqUpPics;
    }

    public void setWxqUpPics(String wxqUpPics) {
        this.wxqUpPics = wxqUpPics;
    }

    public String getCoinAccount() {
        return coinAccount;
    }

    public void setCoinAccount(String coinAccount) {
        this.coinAccount = coinAccount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
