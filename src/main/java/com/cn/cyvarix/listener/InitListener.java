/*
 * Callback contract reporting an integer status code with an arbitrary payload object.
 */
package com.cn.cyvarix.listener;

public interface InitListener {
  public    void initCallBack(int status, Object object);
}
