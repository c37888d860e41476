/*
 * Base address that every HttpUtils URL starts with, taken from the api.base system property.
 */
package com.elretra.manager.commonmodule.net;

public class ApiConfig {

    /**
     * Read once, when the class initializes. Setting api.base after that does not change it.
     */
    public static final String BASE_URL = System.getProperty("api.base", "http://localhost:8080/");
}
