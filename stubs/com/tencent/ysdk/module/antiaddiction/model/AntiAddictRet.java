package com.tencent.ysdk.module.antiaddiction.model;

/** Stand-in for YSDK: an anti-addiction instruction; type 1 and 2 end the game, type 3 shows the page at url. */
public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
