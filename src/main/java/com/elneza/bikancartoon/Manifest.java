/*
 * Holds the custom push-messaging permission names, each prefixed with this app's package.
 */
package com.elneza.bikancartoon;

public final class Manifest {
    public static final class permission {
        /**
         * 推送权限
         */
        public static final String JPUSH_MESSAGE = "com.elneza.bikancartoon.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.elneza.bikancartoon.permission.MIPUSH_RECEIVE";
    }
}
