/*
 * param of user/editAppUser: the user id and the one field being changed (name, signature, avatar,
 * sex or birthday); fields left null are not sent and stay as they are.
 */
package com.renrevel.mine.entities;

public class EditAppUserRequest {
    private String id;
    private String name;
    private String signature;
    private String avatar;
    private Integer sex;
    private String birthday;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
