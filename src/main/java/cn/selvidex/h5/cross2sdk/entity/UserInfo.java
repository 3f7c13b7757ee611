/*
 * Holds one account's profile as a plain Serializable value: openid, promote account, nickname,
 * phone, sex, ID card number and a real-name flag. Getters and setters read and write each field
 * with no checks. equals, hashCode and toString all cover the same seven fields, so two instances
 * with matching fields compare equal and hash alike. Because every field is mutable, changing one
 * while the object sits in a hash-based set or map key moves its hash and the entry can no longer
 * be found.
 */
package cn.selvidex.h5.cross2sdk.entity;

import java.io.Serializable;

/**
 * 当前使用账号(用户）信息
 */

public class UserInfo implements Serializable {
    private String openid;
    private String promoteAccount;
    private String nickname;
    private String phone;
    private String sex;
    private String idcard;
    /**
     * The no-argument and two-argument constructors leave this false.
     */
    private boolean realName;

    public String getIdcard() {
        return idcard;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getPromoteAccount() {
        return promoteAccount;
    }

    public String getSex() {
        return sex;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPromoteAccount(String promoteAccount) {
        this.promoteAccount = promoteAccount;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        // The labels promote_account and isRealName differ from the field names, and phone and
        // idcard are printed as they are.
        return "UserInfo{" +
                "openid='" + openid + '\'' +
                ", promote_account='" + promoteAccount + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", sex='" + sex + '\'' +
                ", idcard='" + idcard + '\'' +
                ", isRealName=" + realName +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument fails this instanceof test and returns false, and a subclass instance
        // with the same fields can compare equal.
        if (!(o instanceof UserInfo)) return false;

        UserInfo userInfo = (UserInfo) o;

        if (realName != userInfo.realName) return false;
        // Each string comparison treats two nulls as equal and null against non-null as unequal,
        // matching the 0 that hashCode uses for a null field.
        if (openid != null ? !openid.equals(userInfo.openid) : userInfo.openid != null) return false;
        if (promoteAccount != null ? !promoteAccount.equals(userInfo.promoteAccount) : userInfo.promoteAccount != null) return false;
        if (nickname != null ? !nickname.equals(userInfo.nickname) : userInfo.nickname != null) return false;
        if (phone != null ? !phone.equals(userInfo.phone) : userInfo.phone != null) return false;
        if (sex != null ? !sex.equals(userInfo.sex) : userInfo.sex != null) return false;
        return idcard != null ? idcard.equals(userInfo.idcard) : userInfo.idcard == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, or 0 for
        // null. With every string null and realName true, the result stays 0 through the six
        // strings and ends as 31*0+1 = 1; with realName false it is 0.
        int result = openid != null ? openid.hashCode() : 0;
        result = 31 * result + (promoteAccount != null ? promoteAccount.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (idcard != null ? idcard.hashCode() : 0);
        result = 31 * result + (realName ? 1 : 0);
        return result;
    }

    /**
     * Leaves every string null and realName false.
     */
    public UserInfo() {
    }

    public UserInfo(String openid, String promoteAccount, String nickname, String phone, String sex, String idcard, boolean isRealName) {
        this.openid = openid;
        this.promoteAccount = promoteAccount;
        this.nickname = nickname;
        this.phone = phone;
        this.sex = sex;
        this.idcard = idcard;
        this.realName = isRealName;
    }

    /**
     * promoteAccount, phone, sex and idcard stay null and realName stays false.
     */
    public UserInfo(String openid, String nickname) {
        this.openid = openid;
        this.nickname = nickname;
    }
}
