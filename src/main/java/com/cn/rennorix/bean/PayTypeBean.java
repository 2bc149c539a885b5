/*
 * Describes one payment option for display: type code, enabled flag, drawable icon and localized
 * name. The constructor maps type codes 1 to 5 to an icon resource and a name read through
 * ResourcesUtils. Any other code leaves icon at 0 and name null. There are no setters for icon or
 * name, so they are fixed at construction.
 */
package com.cn.rennorix.bean;

import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

/**
 * desc: 支付方式bean类
 */
public class PayTypeBean {
    // 1微信2支付宝3扫码4余额5银联
    private boolean isEnabled = true;   // 是否可用，默认都可用
    private int type;       // 支付方式
    private int icon;       // 支付方式图标
    private String name;    // 支付名字


    public PayTypeBean(int type, boolean isEnabled) {
        this.type = type;
        this.isEnabled = isEnabled;
        // For example, new PayTypeBean(4, false) gives icon R.mipmap.pay_balance, the name from
        // R.string.balance_pay, and a disabled option.
        switch (type) {
            case 1:
                this.icon = R.drawable.weixin_pay_select;
                this.name = ResourcesUtils.getString(R.string.weixin_pay);
                break;
            case 2:
                this.icon = R.drawable.ali_pay_select;
                this.name = ResourcesUtils.getString(R.string.ali_pay);
                break;
            case 3:
                this.icon = R.drawable.sweep_pay_select;
                this.name = ResourcesUtils.getString(R.string.sweep_pay);
                break;
            case 4:
                this.icon = R.mipmap.pay_balance;
                this.name = ResourcesUtils.getString(R.string.balance_pay);
                break;
            case 5:
                this.icon = R.mipmap.union_pay;
                this.name = ResourcesUtils.getString(R.string.union_pay);
                break;

            // Unknown codes leave icon 0 and name null, so code that displays them must guard
            // against both.
            default:
                break;
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Only the enabled flag can change after construction.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
