package com.fentazo.weihuobao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
