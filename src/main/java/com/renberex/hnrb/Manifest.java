/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.renberex.hnrb;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.renberex.hnrb.permission.JPUSH_MESSAGE";
    }
}
