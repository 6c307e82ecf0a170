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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
