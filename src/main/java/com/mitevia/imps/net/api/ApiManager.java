/*
 * Shares one ApiService process-wide; the nested holder class builds it on the first getInstance
 * call, and JVM class initialization keeps that thread-safe.
 */
package com.mitevia.imps.net.api;

public class ApiManager {

    private ApiService apiService;

    public static ApiManager getInstance() {
        return InstanceHolder.instance;
    }

    private ApiManager() {
        apiService = new ApiService();
    }

    public ApiService getApiService() {
        return apiService;
    }

    private static final class InstanceHolder {
        static final ApiManager instance = new ApiManager();
    }
}
