/*
 * Carries a patrol item's detail as the server returns it, and the apply record built for it. The
 * public fields are named exactly like the JSON keys, so Gson fills and writes them by name. The
 * nested CodeInfo subclass gives Gson a no-argument constructor for each code entry. The inner
 * Apply class collects values set one by one before it is sent.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.List;

/**
 * 设备信息 (GetItemDetailInfo), and the apply (SubmitApply) made for it.
 */
public class SheBeiInfomationBean {
    public String ID;
    public String Area;//区域
    public String ItemCode;//巡查项目编码
    public String ItemName;//巡查项目名称
    public String ItemDesc;//巡查项目描述
    public String ItemType;//项目类型
    public String Status;//状态
    public List<CodeInfo> CodeInfoList;

    public String getID() {
        return ID;
    }

    public String getArea() {
        return Area;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getItemDesc() {
        return ItemDesc;
    }

    public String getItemType() {
        return ItemType;
    }

    public String getStatus() {
        return Status;
    }

    public List<CodeInfo> getCodeInfoList() {
        return CodeInfoList;
    }

    /**
     * The no-argument constructor passes eight nulls to the parent constructor, so every inherited
     * field starts null until Gson overwrites the ones present in the reply.
     */
    public static class CodeInfo extends com.jalvizo.ctl.firecontrol.bean.CodeInfo {
        public CodeInfo() {
            super(null, null, null, null, null, null, null, null);
        }

        /**
         * Returns the Name field inherited from the parent CodeInfo.
         */
        public String getName() {
            return Name;
        }
    }

    //申请
    public class Apply {
        /**
         * Apply is a non-static inner class, so each instance needs an enclosing
         * SheBeiInfomationBean and is created as bean.new Apply(); its setters store values with
         * no checks.
         */
        public String ItemID;//巡查项目设置ID
        public String Code;//编码
        public String ApplyType;//申请类型
        public String ReceiveDate;//申请日期
        public String AtDate;//查岗时间
        public String SiteDesc;//地址
        public String DataSource;//人员来源
        public String SpecificPosition;//人员具体位置
        public String Status;//状态
        /**
         * Null until setAttachmentList is called.
         */
        public List<Attachment> AttachmentList;

        public void setItemID(String itemID) {
            ItemID = itemID;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getApplyType() {
            return ApplyType;
        }

        public void setApplyType(String applyType) {
            ApplyType = applyType;
        }

        public void setReceiveDate(String receiveDate) {
            ReceiveDate = receiveDate;
        }

        public void setAtDate(String atDate) {
            AtDate = atDate;
        }

        public void setSiteDesc(String siteDesc) {
            SiteDesc = siteDesc;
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

        public void setStatus(String status) {
            Status = status;
        }

        public List<Attachment> getAttachmentList() {
            return AttachmentList;
        }

        public void setAttachmentList(List<Attachment> attachmentList) {
            AttachmentList = attachmentList;
        }
    }
}
