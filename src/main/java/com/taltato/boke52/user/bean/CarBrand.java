/*
 * Models a three-level car catalogue in which a brand holds a list of XiLiesBean and each
 * XiLiesBean holds a list of ModelsBean. All three levels implement the picker library's
 * IPickerViewData and answer getPickerViewText with their name, so the same objects can feed
 * linked picker columns level by level. All identifiers and flags are held as Strings, even where
 * the sample in the field comments shows numbers.
 */
package com.taltato.boke52.user.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

public class CarBrand implements IPickerViewData {
    /**
     * brandID : 1000002
     * validFlag : 0
     * name : 宝马
     * prefix : B
     * xiLies : [{"brandID":1000002,"validFlag":0,"name":"宝马3系峇厘","xiLieID":1000003,"models":[{"modelID":2000000,"validFlag":0,"name":"骏牌 MG","faDongJi":"停产","xiLieID":1000003,"bianSuQi":"CVT"}]}]
     */

    private String brandID;
    private String validFlag;
    private String name;
    private String prefix;
    /**
     * The getter returns this same list object, not a copy, so adding or removing through it
     * changes the brand's contents; it stays null until set.
     */
    private ArrayList<XiLiesBean> xiLies;

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public ArrayList<XiLiesBean> getXiLies() {
        return xiLies;
    }

    public void setXiLies(ArrayList<XiLiesBean> xiLies) {
        this.xiLies = xiLies;
    }

    /**
     * Supplies the label the picker shows for this brand; a null name gives a null label, and two
     * brands with the same name look identical in the list.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Middle level of the tree: it repeats brandID so an entry can be traced to its parent brand
     * without a back reference, and carries its own xiLieID that each ModelsBean repeats.
     */
    public static class XiLiesBean implements IPickerViewData{
        /**
         * brandID : 1000002
         * validFlag : 0
         * name : 宝马3系峇厘
         * xiLieID : 1000003
         * models : [{"modelID":2000000,"validFlag":0,"name":"骏牌 MG","faDongJi":"停产","xiLieID":1000003,"bianSuQi":"CVT"}]
         */

        private String brandID;
        private String validFlag;
        private String name;
        private String xiLieID;
        /**
         * Returned by reference, like the brand's list; a null or empty list gives this entry no
         * children.
         */
        private ArrayList<ModelsBean> models;

        public String getBrandID() {
            return brandID;
        }

        public void setBrandID(String brandID) {
            this.brandID = brandID;
        }

        public String getValidFlag() {
            return validFlag;
        }

        public void setValidFlag(String validFlag) {
            this.validFlag = validFlag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getXiLieID() {
            return xiLieID;
        }

        public void setXiLieID(String xiLieID) {
            this.xiLieID = xiLieID;
        }

        public ArrayList<ModelsBean> getModels() {
            return models;
        }

        public void setModels(ArrayList<ModelsBean> models) {
            this.models = models;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Leaf level: it holds no list, links upward only through the repeated xiLieID, and keeps
         * faDongJi and bianSuQi as given text.
         */
        public static class ModelsBean  implements IPickerViewData{
            /**
             * modelID : 2000000
             * validFlag : 0
             * name : 骏牌 MG
             * faDongJi : 停产
             * xiLieID : 1000003
             * bianSuQi : CVT
             */

            private String modelID;
            private String validFlag;
            private String name;
            private String faDongJi;
            private String xiLieID;
            private String bianSuQi;

            public String getModelID() {
                return modelID;
            }

            public void setModelID(String modelID) {
                this.modelID = modelID;
            }

            public String getValidFlag() {
                return validFlag;
            }

            public void setValidFlag(String validFlag) {
                this.validFlag = validFlag;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFaDongJi() {
                return faDongJi;
            }

            public void setFaDongJi(String faDongJi) {
                this.faDongJi = faDongJi;
            }

            public String getXiLieID() {
                return xiLieID;
            }

            public void setXiLieID(String xiLieID) {
                this.xiLieID = xiLieID;
            }

            public String getBianSuQi() {
                return bianSuQi;
            }

            public void setBianSuQi(String bianSuQi) {
                this.bianSuQi = bianSuQi;
            }

            /**
             * Same label rule as the other two levels: the picker text is name, unchanged.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
