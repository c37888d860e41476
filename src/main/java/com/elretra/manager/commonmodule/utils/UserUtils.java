/*
 * Loads the user that CacheUtils saved under the key "user", or null if none was cached.
 * getInstance makes a new, stateless object on every call.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

public class UserUtils {

    public static UserUtils getInstance() {
        return new UserUtils();
    }

    public User getUser(Context context) {
        return CacheUtils.read(context, "user", User.class);
    }

    public static class User {
        /**
         * A User can nest another User, so cached JSON shaped like {details:{name:...}} is read
         * through getDetails().getName().
         */
        private User details;
        private String name;

        public User getDetails() { return details; }
        public String getName() { return name; }
    }
}
