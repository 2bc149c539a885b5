package com.cn.evsadex.bean;

/**
 * Goods category, from the server or the built-in list. select is local state of the choice list.
 */
public class GoodsCategoryBean {
    private String id;
    private String name;
    private boolean select; //是否选中

    public GoodsCategoryBean() {
    }

    /**
     * A category of the built-in list, which has a name but no id.
     */
    public GoodsCategoryBean(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
