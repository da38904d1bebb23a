/*
 * Models the table's grouped data and flattens it into the row list the vertical adapter shows.
 * Each TRItem is a group with a title and a list of CellItem rows. excuteData walks the groups in
 * order and, for each one, emits a Title row followed by its data rows, padding or trimming every
 * data row to the header's column count. The input CellItems are changed in place (type, data list
 * and index) and placed in the output rather than copied.
 */
package com.tortatix.zhsqd2c.other.widget.table;

import java.util.ArrayList;
import java.util.List;

public class TRItem {

    private String title;
    private String id;
    private List<CellItem> smallItems;

    public static List<CellItem> excuteData(List<TRItem> dataList, List<String> headList){
        // The header list already includes the area name at index 0, so itemSize counts the name
        // column too: an area plus 3 labels gives 4.
        int itemSize = headList.size();
        List<CellItem> cellItems = new ArrayList<>();
        for(int i = 0; i<dataList.size(); i++){
            // A fresh copy is made for each group, so writing the group title into index 0 leaves
            // the shared header list and other title rows untouched.
            List<String> tempHeadList = new ArrayList<>();
            tempHeadList.addAll(headList);
            TRItem trItem = dataList.get(i);
            CellItem titleCellItem = new CellItem(TRItem.ItemType.Title);
            titleCellItem.setHorTitle(trItem.getTitle());
            tempHeadList.set(0,trItem.getTitle());
            titleCellItem.setDatas(tempHeadList);
            titleCellItem.setIndex(i);
            cellItems.add(titleCellItem);
            for(int j = 0; j < trItem.getCellItems().size(); j++){
                CellItem itemCellItem = trItem.getCellItems().get(j);
                itemCellItem.setItemType(TRItem.ItemType.Item);
                // Prepends the row title as column 0, so the row's data list must already be set
                // and mutable.
                itemCellItem.getDatas().add(0,itemCellItem.getHorTitle());
                // Example: with itemSize 4, a title plus 5 values gives cellSize 6 and the 2 last
                // values are removed. A title plus 1 value gives cellSize 2 and two empty strings
                // are appended. Either way the row ends with exactly 4 entries.
                int cellSize = itemCellItem.getDatas().size();
                if(cellSize > itemSize){
                    for(int k = 0; k< (cellSize - itemSize); k++){
                        itemCellItem.getDatas().remove(itemCellItem.getDatas().size()-1);
                    }
                }else{
                    if(cellSize < itemSize){
                        for(int k = 0; k< (itemSize - cellSize); k++){
                            itemCellItem.getDatas().add("");
                        }
                    }
                }
                // Data rows carry the same index as their group's title row, so the index
                // identifies the group, not the row.
                itemCellItem.setIndex(i);
                cellItems.add(itemCellItem);
            }
        }
        return cellItems;
    }

    /**
     * Builds a header row whose first column is empty. It inserts into the caller's list, so that
     * list must be mutable and gains one entry.
     */
    public static CellItem makeHeadItem(List<String> headDatas){
        CellItem headItem = new CellItem(TRItem.ItemType.Head);
        headDatas.add(0,"");
        headItem.setDatas(headDatas);
        return headItem;
    }

    public TRItem(String title, String id){
        this.setTitle(title);
        this.setId(id);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CellItem> getCellItems() {
        return smallItems;
    }

    public void setCellItems(List<CellItem> smallItems) {
        this.smallItems = smallItems;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class CellItem{
        private String horTitle;//item按行排列时Item标题
        private String area;
        private String id;
        private List<String> datas;

        /**
         * Stays -1 until excuteData assigns the group index.
         */
        private int index = -1;
        private ItemType itemType;

        /**
         * Private, so only code inside TRItem creates untitled rows; here these are the Title and
         * Head rows.
         */
        private CellItem(ItemType itemType){
            this.itemType = itemType;
        }

        /**
         * Rows built here have no type and no data list; the caller must set datas before
         * excuteData, which sets the type to Item.
         */
        public CellItem(String horTitle,String area, String id){
            this.setHorTitle(horTitle);
            this.area = area;
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<String> getDatas() {
            return datas;
        }

        public void setDatas(List<String> datas) {
            this.datas = datas;
        }

        public String getHorTitle() {
            return horTitle;
        }

        public void setHorTitle(String horTitle) {
            this.horTitle = horTitle;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public void setItemType(ItemType itemType) {
            this.itemType = itemType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public enum ItemType{
        Title(0),
        Item(1),
        Head(2)
        ;
        /**
         * These numbers are the view types TRVerAdapter reports for each row kind.
         */
        private int value = 0;

        private ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
