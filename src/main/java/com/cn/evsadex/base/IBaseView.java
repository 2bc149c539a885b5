/*
 * Dialog contract shared by LiveDataActivity and LiveDataFragment, which forwards to its host.
 */
package com.cn.evsadex.base;

import com.cn.evsadex.dialog.CustomPromptDialog;

public interface IBaseView {


    CustomPromptDialog.Builder initPromptDialog();


    void closePromptDialog();

    void showErrorDialog(int type, String msg);

}
