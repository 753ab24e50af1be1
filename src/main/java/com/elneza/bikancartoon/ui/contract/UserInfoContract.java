/*
 * Declares the account View/Presenter pair: user info, verification codes, registration, password
 * login, third-party login, binding, password changes, level, activity status and avatar upload.
 * Most requests take a string map. The View has a generic onSuccess taking data of any type with
 * an int request, and a failure callback keyed the same way.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface UserInfoContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T data , int request);
        /**
         * Receives an int status with the same int request, and no message or bean.
         */
        void onFailStatus(int status,int request);

    }

    interface Presenter extends BaseContract.BasePresenter {

        void getUserInfo(Map<String, String> params);

        void getVerifyCode(Map<String, String> params);

        void register(Map<String, String> params);

        void login(Map<String, String> params);

        void findPassWord(Map<String, String> params);

        void exitLogin(Map<String, String> params);
        /**
         * Takes a string map like the other account requests.
         */
        void editUserInfo(Map<String, String> params);
        void sendRegisterId(Map<String, String> params);

        void checkBind(Map<String, String> params);

        void bindAccount(Map<String, String> params);
        void unBindAccount(Map<String, String> params);

        void bindPhone(Map<String, String> params);
        void changePassword(Map<String, String> params);

        /**
         * Separate from login, with its own string map of parameters.
         */
        void thirdLogin(Map<String, String> params);

        void getActivityStatus(Map<String, String> params);

        void cancelMonthlyPay(Map<String, String> params);

        void getUserLevel(Map<String, String> params);

        /**
         * Unlike the other requests, the parameters are OkHttp RequestBody values, and the file
         * goes as one MultipartBody.Part, a multipart form upload.
         */
        void uploadAvatar(Map<String, RequestBody> map, MultipartBody.Part part);

    }
}
