/*
 * Plain holder for five values (apkurl, des, version_num, new_version, force_update), read and
 * written only through getters and setters with no checks or logic between them.
 */
package com.alvevia.shop.bean;

public class VersionData {

    String apkurl;
    String des;

    public int getVersion_num() {
        return version_num;
    }

    public void setVersion_num(int version_num) {
        this.version_num = version_num;
    }

    int version_num;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getApkurl() {
        return apkurl;
    }


    String new_version;
    /**
     * Defaults to false, and version_num to 0, when never set, since the class has only the
     * implicit no-argument constructor.
     */
    boolean force_update;


    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
