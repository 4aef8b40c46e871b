/*
 * Holds one constant base URL string for API clients.
 */
package com.taltato.boke52.user.retrofit;

public class HDApiConfig {

    public static final String BASE_URL = "http://192.168.10.53/GIT/";

}
