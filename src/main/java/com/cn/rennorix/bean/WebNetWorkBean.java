/*
 * Turns a NetworkUtils.NetworkType into a network label. Wired, Wi-Fi and 2G to 4G get fixed code
 * strings, while unknown and no network get localized strings from resources.
 */
package com.cn.rennorix.bean;

import com.blankj.utilcode.util.NetworkUtils;
import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

public class WebNetWorkBean {

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    private String network;

    public WebNetWorkBean(NetworkUtils.NetworkType networkType){
        // There is no default branch, so any constant not listed leaves network null. A null
        // networkType throws NullPointerException at the switch.
        switch (networkType){
            case NETWORK_ETHERNET:
                // This label is upper case while the mobile and Wi-Fi labels are lower case, so
                // code comparing labels must match exactly.
                network="ETHERNET";
                break;
            case NETWORK_WIFI:
                network="wifi";
                break;
            case NETWORK_4G:
                network="4g";
                break;
            case NETWORK_3G:
                network="3g";
                break;
            case NETWORK_2G:
                network="2g";
                break;
            case NETWORK_UNKNOWN:
                network= ResourcesUtils.getString(R.string.un_know_network);
                break;
            case NETWORK_NO:
                network= ResourcesUtils.getString(R.string.not_network);
                break;
        }
    }
}
