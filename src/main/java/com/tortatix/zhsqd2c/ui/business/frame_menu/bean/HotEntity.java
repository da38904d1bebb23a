/*
 * Holds one entry of the hot-data list, its children and, under each child, its hot items, as a
 * three-level tree of plain beans. MenuHotFragment matches the top-level id against its code,
 * labels each child row with the child's name and id, and hands the child's hot list to
 * MenuHotAdapter. That adapter shows each item's dataname, and a tap passes the item's dataCode
 * on. HotEntity and ChildrenBean declare the same set of fields apart from the list they end in.
 * Both hold only values: every method is a plain getter or setter except toString.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单页中热点的实体类
 */
public class HotEntity {
    /**
     * Prints all 27 fields in declaration order, quoting only parentid, type, nameA,
     * sortColumnsString, id, name and datapath; a null field prints as null. The three nested bean
     * types and ChildrenBean do not override toString, so they appear as class name plus hash
     * code, and children prints as a bracketed list of those.
     */
    @Override
    public String toString() {
        return "HotEntity{" +
                "firstResult=" + firstResult +
                ", updatetime=" + updatetime +
                ", filemd5=" + filemd5 +
                ", parentid='" + parentid + '\'' +
                ", sortedConditions=" + sortedConditions +
                ", type='" + type + '\'' +
                ", sortColumns=" + sortColumns +
                ", nameA='" + nameA + '\'' +
                ", maxResults=" + maxResults +
                ", sortColumnsString='" + sortColumnsString + '\'' +
                ", topCount=" + topCount +
                ", message=" + message +
                ", id='" + id + '\'' +
                ", downloadurl=" + downloadurl +
                ", cmd=" + cmd +
                ", addtime=" + addtime +
                ", time=" + time +
                ", dynamicProperties=" + dynamicProperties +
                ", imagepath=" + imagepath +
                ", listorder=" + listorder +
                ", description=" + description +
                ", name='" + name + '\'' +
                ", queryDynamicConditions=" + queryDynamicConditions +
                ", isaddmarker=" + isaddmarker +
                ", success=" + success +
                ", datapath='" + datapath + '\'' +
                ", children=" + children +
                '}';
    }

    /**
     * The int fields start at 0 and the object fields at null until set; only children starts
     * non-null.
     */
    private int firstResult;
    private int updatetime;
    private String filemd5;
    private String parentid;
    private SortedConditionsBean sortedConditions;
    private String type;
    private String sortColumns;
    private String nameA;
    private int maxResults;
    private String sortColumnsString;
    private String topCount;
    private String message;
    /**
     * Compared by MenuHotFragment through mCode.equals(id), so a null id here never matches.
     */
    private String id;
    private String downloadurl;
    private String cmd;
    private String addtime;
    private String time;
    private DynamicPropertiesBean dynamicProperties;
    private String imagepath;
    /**
     * 0 until set. The fragment does not order entries by it; it takes the first match in list
     * order.
     */
    private int listorder;
    private String description;
    private String name;
    private QueryDynamicConditionsBean queryDynamicConditions;
    private int isaddmarker;
    private String success;
    private String datapath;
    /**
     * Starts as an empty list, so a fresh bean has no children rather than null. setChildren can
     * still store null, which is why MenuHotFragment checks for both.
     */
    private List<ChildrenBean> children = new ArrayList<>();

    public int getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public SortedConditionsBean getSortedConditions() {
        return sortedConditions;
    }

    public void setSortedConditions(SortedConditionsBean sortedConditions) {
        this.sortedConditions = sortedConditions;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortColumns() {
        return sortColumns;
    }

    public void setSortColumns(String sortColumns) {
        this.sortColumns = sortColumns;
    }

    public String getNameA() {
        return nameA;
    }

    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public String getSortColumnsString() {
        return sortColumnsString;
    }

    public void setSortColumnsString(String sortColumnsString) {
        this.sortColumnsString = sortColumnsString;
    }

    public String getTopCount() {
        return topCount;
    }

    public void setTopCount(String topCount) {
        this.topCount = topCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DynamicPropertiesBean getDynamicProperties() {
        return dynamicProperties;
    }

    public void setDynamicProperties(DynamicPropertiesBean dynamicProperties) {
        this.dynamicProperties = dynamicProperties;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public int getListorder() {
        return listorder;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QueryDynamicConditionsBean getQueryDynamicConditions() {
        return queryDynamicConditions;
    }

    public void setQueryDynamicConditions(QueryDynamicConditionsBean queryDynamicConditions) {
        this.queryDynamicConditions = queryDynamicConditions;
    }

    public int getIsaddmarker() {
        return isaddmarker;
    }

    public void setIsaddmarker(int isaddmarker) {
        this.isaddmarker = isaddmarker;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getDatapath() {
        return datapath;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Stores the reference given, including null; no copy is made.
     */
    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Declares no fields, so an instance holds no data. The same holds for the two empty types
     * below.
     */
    public static class SortedConditionsBean {
    }

    public static class DynamicPropertiesBean {
    }

    public static class QueryDynamicConditionsBean {
    }

    /**
     * One child category of a HotEntity; MenuHotFragment builds one header and one grid for each,
     * in list order. It repeats the parent's fields, typed with its own empty X beans, and ends in
     * the hot item list instead of children.
     */
    public static class ChildrenBean {
        private int firstResult;
        private int updatetime;
        private String filemd5;
        private String parentid;
        private SortedConditionsBeanX sortedConditions;
        private String type;
        private String sortColumns;
        private String nameA;
        private int maxResults;
        private String sortColumnsString;
        private String topCount;
        private String message;
        /**
         * Stored as the header view's tag and passed to showDetailFrame when the header is tapped.
         */
        private String id;
        private String downloadurl;
        private String cmd;
        private String addtime;
        private String time;
        private DynamicPropertiesBeanX dynamicProperties;
        private String imagepath;
        private int listorder;
        private String description;
        /**
         * Shown as the header text inside square brackets: a name "A" shows as "[A]", and a null
         * name shows as "[null]".
         */
        private String name;
        private QueryDynamicConditionsBeanX queryDynamicConditions;
        private int isaddmarker;
        private String success;
        private String datapath;
        /**
         * Typed as ArrayList, not List, and also starts empty. MenuHotFragment passes this list
         * object to MenuHotAdapter as the grid's data, and neither class sorts it, so cells follow
         * the list order.
         */
        private ArrayList<HotBean> hot = new ArrayList<>();

        public int getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        public String getFilemd5() {
            return filemd5;
        }

        public void setFilemd5(String filemd5) {
            this.filemd5 = filemd5;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTopCount() {
            return topCount;
        }

        public void setTopCount(String topCount) {
            this.topCount = topCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getListorder() {
            return listorder;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SortedConditionsBeanX getSortedConditions() {
            return sortedConditions;
        }

        public void setSortedConditions(SortedConditionsBeanX sortedConditions) {
            this.sortedConditions = sortedConditions;
        }

        public String getNameA() {
            return nameA;
        }

        public void setNameA(String nameA) {
            this.nameA = nameA;
        }

        public String getSortColumns() {
            return sortColumns;
        }

        public void setSortColumns(String sortColumns) {
            this.sortColumns = sortColumns;
        }

        public int getMaxResults() {
            return maxResults;
        }

        public void setMaxResults(int maxResults) {
            this.maxResults = maxResults;
        }

        public String getSortColumnsString() {
            return sortColumnsString;
        }

        public void setSortColumnsString(String sortColumnsString) {
            this.sortColumnsString = sortColumnsString;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public DynamicPropertiesBeanX getDynamicProperties() {
            return dynamicProperties;
        }

        public void setDynamicProperties(DynamicPropertiesBeanX dynamicProperties) {
            this.dynamicProperties = dynamicProperties;
        }

        public int getIsaddmarker() {
            return isaddmarker;
        }

        public void setIsaddmarker(int isaddmarker) {
            this.isaddmarker = isaddmarker;
        }

        public QueryDynamicConditionsBeanX getQueryDynamicConditions() {
            return queryDynamicConditions;
        }

        public void setQueryDynamicConditions(QueryDynamicConditionsBeanX queryDynamicConditions) {
            this.queryDynamicConditions = queryDynamicConditions;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getDatapath() {
            return datapath;
        }

        public void setDatapath(String datapath) {
            this.datapath = datapath;
        }

        /**
         * Returns the stored list, the same object the grid adapter is given. The grid tap handler
         * indexes it by the clicked position.
         */
        public ArrayList<HotBean> getHot() {
            return hot;
        }

        /**
         * Stores the reference given. The grid tap handler calls getHot() at tap time, so it reads
         * whatever list is stored then.
         */
        public void setHot(ArrayList<HotBean> hot) {
            this.hot = hot;
        }

        /**
         * Like the empty types of HotEntity, these three declare no fields and carry no data.
         */
        public static class SortedConditionsBeanX {
        }

        public static class DynamicPropertiesBeanX {
        }

        public static class QueryDynamicConditionsBeanX {
        }

        /**
         * One cell of a child's grid: MenuHotAdapter shows dataname and a tap sends dataCode. id,
         * parentsCode and listorder are kept but read by neither the adapter nor the fragment.
         */
        public static class HotBean {
            private String id;
            private String parentsCode;
            /**
             * Passed to menuFragment.showDetailFrame(dataCode, false) when its cell is tapped; a
             * null value is passed as is.
             */
            private String dataCode;
            /**
             * Shown in the cell; MenuHotAdapter turns null or empty into "".
             */
            private String dataname;
            /**
             * Plain int, 0 until set; cell order comes from the list, not from this value.
             */
            private int listorder;

            public String getParentsCode() {
                return parentsCode;
            }

            public void setParentsCode(String parentsCode) {
                this.parentsCode = parentsCode;
            }

            public String getDataname() {
                return dataname;
            }

            public void setDataname(String dataname) {
                this.dataname = dataname;
            }

            public String getDataCode() {
                return dataCode;
            }

            public void setDataCode(String dataCode) {
                this.dataCode = dataCode;
            }

            public int getListorder() {
                return listorder;
            }

            public void setListorder(int listorder) {
                this.listorder = listorder;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
