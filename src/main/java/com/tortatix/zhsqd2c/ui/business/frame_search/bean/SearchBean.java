package com.tortatix.zhsqd2c.ui.business.frame_search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortatix.zhsqd2c.other.utils.XTypeUtil;
import com.zxmap.zxmapsdk.geometry.LatLng;

import java.util.List;

/**
 * One search result (querySearch). searchType says which part is filled and is also the adapter's
 * item type: 0 placeholder, 1 poi, 2 and 6 area, 4 macro (data file), 5 element. select and index
 * (the number shown before points and elements) are the list's own state; data is the
 * placeholder's text.
 */
public class SearchBean implements MultiItemEntity {
    private int searchType;
    private String data;
    private boolean select;
    private int index;
    private PoiBean poi;
    private AreaBean area;
    private MacroBean macro;
    private ElementBean element;

    @Override
    public int getItemType() {
        return searchType;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PoiBean getPoi() {
        return poi;
    }

    public AreaBean getArea() {
        return area;
    }

    public MacroBean getMacro() {
        return macro;
    }

    public ElementBean getElement() {
        return element;
    }

    /**
     * A point of interest; geopoint is [longitude, latitude].
     */
    public static class PoiBean {
        private String uuid;
        private String name;
        private String address;
        private List<Double> geopoint;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public List<Double> getGeopoint() {
            return geopoint;
        }
    }

    /**
     * An administrative area; a 6-character areacode is a district.
     */
    public static class AreaBean {
        private String areacode;
        private String areaname;
        private String address;
        private List<AreaTargetBean> areaTarget;

        public String getAreacode() {
            return areacode;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getAddress() {
            return address;
        }

        public List<AreaTargetBean> getAreaTarget() {
            return areaTarget;
        }

        /**
         * cityTarget uses "|ZX|" as its line break.
         */
        public static class AreaTargetBean {
            private String cityTarget;

            public String getCityTarget() {
                return cityTarget;
            }
        }
    }

    /**
     * A data file found for an area and year. filedsData uses "|ZX|" as its separator; data is the
     * file itself.
     */
    public static class MacroBean {
        private String areaCode;
        private String areaName;
        private String name;
        private String year;
        private String filedsData;
        private DataBean data;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public String getFiledsData() {
            return filedsData;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The file: type is the numeric kind (tens digit 2 means a file, otherwise a folder),
         * datapath a style path under ApiUrls.MAP_URL.
         */
        public static class DataBean {
            private String id;
            private String name;
            private String datapath;
            private int type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDatapath() {
                return datapath;
            }

            public int getType() {
                return type;
            }

            public XTypeUtil.XTypeBean getXType() {
                return XTypeUtil.getxType(type);
            }
        }
    }

    /**
     * A map element (shape). geojson is GeoJSON text; geopoint is [longitude, latitude] or null,
     * in which case the centre is computed from geojson. geoLatlng is set on the client and is not
     * part of the reply.
     */
    public static class ElementBean {
        private String uuid;
        private String name;
        private String desc;
        private String geojson;
        private List<Double> geopoint;
        private transient LatLng geoLatlng;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getGeojson() {
            return geojson;
        }

        public List<Double> getGeopoint() {
            return geopoint;
        }

        public LatLng getGeoLatlng() {
            return geoLatlng;
        }

        public void setGeoLatlng(LatLng geoLatlng) {
            this.geoLatlng = geoLatlng;
        }
    }
}
