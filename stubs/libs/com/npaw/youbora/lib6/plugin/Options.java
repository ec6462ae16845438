/*
 * Stand-in for Youbora (NPAW lib6) Options, which no registry here serves: the settings the app fills in, as plain
 * fields.
 */
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

public class Options {
    public String accountCode;
    public String username;
    public String appReleaseVersion;
    public boolean autoDetectBackground = true;
    public boolean offline;
    public String networkConnectionType;
    public String contentResource;
    public String contentTitle;
    public String contentEpisodeTitle;
    public String contentPackage;
    public String contentSaga;
    public String contentGenre;
    public String contentType;
    public String contentCdn;
    public String contentId;
    public Boolean contentIsLive;
    public String contentCustomDimension1;
    public String contentCustomDimension2;
    public String contentCustomDimension3;
    public String contentCustomDimension4;
    public String contentCustomDimension5;
    public Bundle contentMetrics;
    public Bundle sessionMetrics;
}
