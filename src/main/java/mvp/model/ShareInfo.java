/*
 * Mutable holder with a name, an integer count and a remark; it has DeviceInfo's two fields plus
 * remark, all null or 0 until set.
 */
package mvp.model;

public class ShareInfo {
    private String name;
    private int count;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
