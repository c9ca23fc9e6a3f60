/*
 * Holds shared constants: a signature algorithm name, the success code as a string, and -1
 * sentinels.
 */
package com.miderix.modle.http.configs;

/**
 *  常用配置
 */
public class Config {
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    public static final String REQUEST_SUCCESS_CODE = "200";
    public static final int INVALID_ID = -1;
    public static final int INVALID_INDEX = -1;

 }
