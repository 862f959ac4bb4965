/*
 * Holds the display text, counts, flags and nested lists for one row, with no logic beyond plain
 * getters and setters. The three flags enabled, visible and selected start false and note starts
 * null. tags has package access, unlike the other fields, so code in the same package can read or
 * replace it without the accessors. The setters for the list fields store the caller's list
 * reference as is, so later changes the caller makes to that list show through the getters.
 */
package cn.telleto.android.digitize.model2;

import java.util.List;

/**
 * 一行条目信息。
 */
public class ItemInfo {

    /**
     * 排序号。
     */
    private int sortOrder;

    /**
     * 标题。
     */
    private String title;

    /**
     * 图标。
     */
    private String icon;

    /**
     * 概要说明。
     */
    private String summary;

    /**
     * 作者。
     */
    private String author;

    /**
     * 出版商。
     */
    private String publisher;

    /**
     * 标签。
     */
    List tags;

    /**
     * 版本号。
     */
    private int version;

    /**
     * 数量。
     */
    private int count;

    /**
     * 是否可用。
     */
    private boolean enabled = false;

    /**
     * 是否显示。
     */
    private boolean visible = false;

    /**
     * 是否已被选择。
     */
    private boolean selected = false;

    /**
     * 选项。
     */
    private List options;

    /**
     * 下一级的选择项。
     */
    private List choices;

    /**
     * 备注。
     */
    private String note = null;

    /**
     * sortOrder, version and count start at 0 until they are set.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * This returns the stored reference, so changes made through it alter this item's options.
     */
    public List getOptions() {
        return options;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * choices is the list of next-level choices, stored by reference like options.
     */
    public List getChoices() {
        return choices;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getVersion() {
        return version;
    }

    public void setChoices(List choices) {
        this.choices = choices;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * Same-package code can also reach this list through the package-access field, bypassing the
     * setter.
     */
    public List getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * This is false until setVisible(true) is called.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setOptions(List options) {
        this.options = options;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Selection state is plain data here; nothing in this class changes it apart from the setter.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNote() {
        return note;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
