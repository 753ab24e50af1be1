package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

/**
 * Response wrapper that adds a UserInfo payload and the login token to the BaseEntity fields.
 */
public class UserInfoEntity extends BaseEntity {
    private UserInfo data;
    private String token;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
