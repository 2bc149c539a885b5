package com.cn.brisarex.luban;

/**
 * Decides per picture whether Luban compresses it; a picture it rejects is returned unchanged.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
