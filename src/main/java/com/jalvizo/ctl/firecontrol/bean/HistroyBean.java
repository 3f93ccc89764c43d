/*
 * Describes a reply made of a success flag, a message and a list of application entries, each
 * entry being an ApplyDetails that holds text fields plus two nested lists. Every field is public
 * and also has a get and set pair, so callers may use either route. Nothing validates, copies or
 * defaults any value. ApplyDetails is an inner class rather than a static nested one, so each of
 * its instances is tied to an enclosing HistroyBean.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.List;

public class HistroyBean {
    /**
     * The success flag is text rather than boolean, so callers must compare strings; null means it
     * was never set.
     */
    public String IsSuccess;
    /**
     * Null until set. The setter stores the list reference it is given, so later changes to that
     * list show through this bean.
     */
    public List<ApplyDetails> ApplyList;
    public String Message;

    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * The parameter starts with a lower-case letter, so the bare name on the left resolves to the
     * field. If the parameter were renamed to match the field, this line would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public List<ApplyDetails> getApplyList() {
        return ApplyList;
    }

    public void setApplyList(List<ApplyDetails> applyList) {
        ApplyList = applyList;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    //申请列表
    public class ApplyDetails {
        /**
         * Because ApplyDetails is an inner class, creating one outside a HistroyBean instance
         * needs an enclosing object, as in outer.new ApplyDetails(). Code that builds instances
         * reflectively must also pass that outer instance to the constructor.
         */
        public String ID;
        public String Code;//编码
        public String ApplyType;//申请类型
        public String ReceiveDate;//申请日期
        public String InputDate;//创建日期
        public String InputUser;//申请人
        public String AtDate;//查岗时间
        public String SiteDesc;//地址
        public String DataSource;//人员来源
        public String SpecificPosition;//人员具体位置
        public String Status;//状态

        /**
         * Stored by reference and null until set, so an entry with nothing attached may hold null
         * rather than an empty list; readers should test for both.
         */
        public List<Attachment> AttachmentList;
        public String ItemID;//巡查项目设置ID
        public String Area;//区域
        public String ItemCode;//巡查项目编码
        public String ItemName;//巡查项目名称
        public String ItemDesc;//巡查项目描述
        public String ItemType;//项目类型
        public String LastUpdateDate;
        public String LastUpdateUser;
        public String ItemStatus;
        /**
         * The check cycle and the last check date stay as text; nothing here parses or checks
         * them.
         */
        public String CheckCyc;
        public String LastCheckDate;

        /**
         * Like AttachmentList, this starts as null and is replaced as a whole by its setter.
         */
        public List<CodeInfo> CodeInfoList;

        public String getID() {
            return ID;
        }

        /**
         * Unlike the other setters, this one names the field through this, because its parameter
         * has the same spelling as the field.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCode() {
            return Code;
        }

        /**
         * Same pattern as the outer setters: the lower-case parameter lets the bare field name on
         * the left refer to the field.
         */
        public void setCode(String code) {
            Code = code;
        }

        public String getReceiveDate() {
            return ReceiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            ReceiveDate = receiveDate;
        }

        public String getAtDate() {
            return AtDate;
        }

        public void setAtDate(String atDate) {
            AtDate = atDate;
        }

        public String getSiteDesc() {
            return SiteDesc;
        }


        public void setSiteDesc(String siteDesc) {
            SiteDesc = siteDesc;
        }

        public String getDataSource() {
            return DataSource;
        }

        public void setDataSource(String dataSource) {
            DataSource = dataSource;
        }

        public String getSpecificPosition() {
            return SpecificPosition;
        }

        public void setSpecificPosition(String specificPosition) {
            SpecificPosition = specificPosition;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public List<Attachment> getAttachmentList() {
            return AttachmentList;
        }

        public void setAttachmentList(List<Attachment> attachmentList) {
            AttachmentList = attachmentList;
        }

        public String getItemID() {
            return ItemID;
        }

        public void setItemID(String itemID) {
            ItemID = itemID;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String area) {
            Area = area;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String itemCode) {
            ItemCode = itemCode;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public String getItemDesc() {
            return ItemDesc;
        }

        public void setItemDesc(String itemDesc) {
            ItemDesc = itemDesc;
        }

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String itemType) {
            ItemType = itemType;
        }

        public String getLastUpdateDate() {
            return LastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            LastUpdateDate = lastUpdateDate;
        }

        public String getLastUpdateUser() {
            return LastUpdateUser;
        }

        public void setLastUpdateUser(String lastUpdateUser) {
            LastUpdateUser = lastUpdateUser;
        }

        public String getItemStatus() {
            return ItemStatus;
        }

        public void setItemStatus(String itemStatus) {
            ItemStatus = itemStatus;
        }

        public String getCheckCyc() {
            return CheckCyc;
        }

        public void setCheckCyc(String checkCyc) {
            CheckCyc = checkCyc;
        }

        public String getLastCheckDate() {
            return LastCheckDate;
        }

        public void setLastCheckDate(String lastCheckDate) {
            LastCheckDate = lastCheckDate;
        }

        public List<CodeInfo> getCodeInfoList() {
            return CodeInfoList;
        }

        public void setCodeInfoList(List<CodeInfo> codeInfoList) {
            CodeInfoList = codeInfoList;
        }

        /**
         * The accessors for ApplyType, InputDate and InputUser come after the rest, out of field
         * order; this order has no effect on behaviour.
         */
        public String getApplyType() {
            return ApplyType;
        }

        public void setApplyType(String applyType) {
            ApplyType = applyType;
        }

        public String getInputDate() {
            return InputDate;
        }

        public void setInputDate(String inputDate) {
            InputDate = inputDate;
        }

        public String getInputUser() {
            return InputUser;
        }

        public void setInputUser(String inputUser) {
            InputUser = inputUser;
        }
    }

}
